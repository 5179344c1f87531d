/*
 * Chest-slot armour that adds 4 defense and 5 vitality. Its name is drawn in GREEN, and its two
 * attribute lines are coloured BLUE and GREEN.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class IronChest extends Equipment {
    /**
     * These strings are shown in the tooltip and are separate from the numbers returned by
     * getStatModifier below.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+4 Defense", BLUE),
            new Attribute("+5 Vitality", GREEN),
    };

    public IronChest() {
        super(Slot.CHEST);
    }

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-chest-iron");
    }

    @Override
    protected Color getNameColor() {
        return GREEN;
    }

    @Override
    public String getName() {
        return "Iron Chest";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "-Limited edition of 1 000 000 pcs-";
    }

    @Override
    public int getStatModifier(StatType type) {
        // DEFENSE gives 4 and VITALITY gives 5, while ATTACK falls through to 0.
        if(type == StatType.DEFENSE){
            return 4;
        }else if(type == StatType.VITALITY){
            return 5;
        }
        return 0;
    }

    @Override
    public int getTransmuteValue() {
        return 18;
    }
}
