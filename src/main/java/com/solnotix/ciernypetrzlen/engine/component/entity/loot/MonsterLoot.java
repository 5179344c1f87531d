/*
 * Scales monster drops by level: higher levels get more rolling rounds and a magical-equipment
 * chance.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.loot;

public class MonsterLoot extends Loot{

    public MonsterLoot(int level) {
        // Level 7 gives 3 rounds and a 1 percent magical chance; below level 5 that chance is 0,
        // which never passes.
        int lootLevel = Math.max(1, level / 2);
        int magicalLootLevel = level / 5;

        for (int i = 0; i < lootLevel; i++) {
            addRandomFood(5f, level);
            addPicklock(1f);
            addRandomPotion(2f);
            addRandomPotion(2f);
            addRandomEquipment(0.5f);
        }
        addRandomMagicalEquipment(magicalLootLevel);

    }

}
