/*
 * Base for wearable items. Each one fixes its Slot in the constructor and reports a bonus per stat
 * through getStatModifier. Item's tooltip reads getSlot to print a slot line.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

public abstract class Equipment extends Item {
    public enum Slot {
        HEAD,
        CHEST,
        SWORD,
        SHIELD;

        /**
         * These are the display labels shown in tooltips, and SWORD appears as "Weapon". The
         * fallback return after the switch is required by the compiler even though all four
         * constants are covered.
         */
        public String toString(){
            switch (this){
                case HEAD: return "Head";
                case CHEST: return "Chest";
                case SWORD: return "Weapon";
                case SHIELD: return "Shield";
            }
            return super.toString();
        }
    }
    public enum StatType{
        ATTACK,
        DEFENSE,
        VITALITY,
    }

    protected Slot slot;

    public Equipment(Slot slot){
        this.slot = slot;
    }

    public Slot getSlot(){
        return slot;
    }

    /**
     * Implementations return 0 for the stats they do not change.
     */
    public abstract int getStatModifier(StatType type);
}
