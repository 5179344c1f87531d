/*
 * Loot that drops nothing, since its item list stays empty.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.loot;

public class EmptyLoot extends Loot{

    public EmptyLoot() {
    }
}
