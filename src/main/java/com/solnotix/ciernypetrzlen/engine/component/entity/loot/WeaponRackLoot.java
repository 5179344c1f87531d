/*
 * Drops at most one random equipment piece, with a 33 percent chance.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.loot;

public class WeaponRackLoot extends Loot {

    public WeaponRackLoot() {
        addRandomEquipment(33f);
    }
}
