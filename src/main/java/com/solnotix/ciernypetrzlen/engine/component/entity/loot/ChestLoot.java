/*
 * Rolls a chest's drops once, at construction, with each add call an independent chance.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.loot;

public class ChestLoot extends Loot {

    public ChestLoot() {
        // Level 1 gives chicken on a hit; the two level 10 rolls give fish.
        addRandomFood(10f, 1);
        addRandomFood(10f, 1);
        addRandomFood(10f, 10);
        addRandomFood(10f, 10);
        addPicklock(10f);
        addRandomPotion(10f);
        addRandomPotion(10f);
        addRandomPotion(10f);
        addRandomPotion(10f);
        addRandomEquipment(5f);
        addRandomEquipment(5f);
        addRandomEquipment(5f);
        // Any float draw falls below 101, so one magical piece always drops.
        addRandomMagicalEquipment(101f);
    }

}
