/*
 * Rolls the sparse drops of broken debris once, at construction.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.loot;

import com.badlogic.gdx.math.MathUtils;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Paper;

public class DebrisLoot extends Loot {

    public DebrisLoot() {
        // The integer draw runs from 0 to 100 inclusive, so values 0 through 9 add a paper.
        if (MathUtils.random(100) < 10f) {
            items.add(new Paper());
        }
        addPicklock(2.5f);
        addRandomPotion(2.5f);
        addRandomPotion(2.5f);
    }

}
