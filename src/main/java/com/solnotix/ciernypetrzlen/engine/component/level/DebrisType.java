/*
 * Catalogues each kind of level furniture with the data Debris needs to build it: which atlas
 * region and sub-rectangle to draw, its world size, whether hits damage it, its health, its
 * display name and the loot class it drops. Level looks up a constant by its exact name from a
 * script line, and the Debris constructor reads the fields and asks getLoot for a loot object.
 */
package com.solnotix.ciernypetrzlen.engine.component.level;

import com.solnotix.ciernypetrzlen.engine.component.entity.loot.ChestLoot;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.DebrisLoot;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.EmptyLoot;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.Loot;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.WeaponRackLoot;

public enum DebrisType {

    /**
     * Arguments in order: region name, texture x, y, width and height, world width and height,
     * attackable, health, walkable, display name, and the simple name of a loot class that must
     * sit in the loot package for getLoot to find it.
     */
    TABLE("debris-table", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Table", DebrisLoot.class.getSimpleName()),
    TABLE_BOOKS("debris-table-books", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Table", DebrisLoot.class.getSimpleName()),
    TABLE_LETTER("debris-table-letter", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Table", DebrisLoot.class.getSimpleName()),
    CHAIR_RIGHT("debris-chair-right", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Chair", DebrisLoot.class.getSimpleName()),
    CHAIR_LEFT("debris-chair-left", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Chair", DebrisLoot.class.getSimpleName()),
    BOX("debris-box", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Wooden Box", DebrisLoot.class.getSimpleName()),
    CHEST("debris-chest", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Chest", ChestLoot.class.getSimpleName()),
    LIBRARY("debris-library", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Library", DebrisLoot.class.getSimpleName()),
    VASE("debris-vase", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Vase", DebrisLoot.class.getSimpleName()),
    WEAPON_RACK("debris-weapon-rack", 0, 0, 16, 16, 1f, 1f, true, 15, false, "Weapon Rack", WeaponRackLoot.class.getSimpleName());
    
    public String textureName;
    
    public int texBeginX;
    public int texBeginY;
    public int texSizeX;
    public int texSizeY;
    
    public float sizeX;
    public float sizeY;
    
    public boolean attackable;
    public int health;
    
    public boolean walkable;
    
    public String debrisName;
    
    private String lootClassName;

    private DebrisType(String textureName, int texBeginX, int texBeginY, int texSizeX, int texSizeY, float sizeX, float sizeY, boolean attackable, int health, boolean walkable, String debrisName, String lootClassName) {
        this.textureName = textureName;
        this.texBeginX = texBeginX;
        this.texBeginY = texBeginY;
        this.texSizeX = texSizeX;
        this.texSizeY = texSizeY;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.attackable = attackable;
        this.health = health;
        this.walkable = walkable;
        this.debrisName = debrisName;
        this.lootClassName = lootClassName;
    }
    
    /**
     * Builds a new loot object by reflection on each call, so two debris of one type never share
     * loot; the class needs a public no-argument constructor, and any failure to find or create it
     * is printed and answered with an EmptyLoot.
     */
    public Loot getLoot() {
        try {
            Class clazz = Class.forName("com.solnotix.ciernypetrzlen.engine.component.entity.loot." + lootClassName);
            return (Loot) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return new EmptyLoot();
    }
}
