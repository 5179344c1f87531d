/*
 * Head-slot armour that adds 3 defense and 7 vitality. Its tooltip uses the same colour scheme as
 * the Iron Chest.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class IronHelmet extends Equipment {
    /**
     * The tooltip strings here must be kept in step with the values returned by getStatModifier.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+3 Defense", BLUE),
            new Attribute("+7 Vitality", GREEN),
    };

    public IronHelmet() {
        super(Slot.HEAD);
    }

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-helmet-iron");
    }

    @Override
    protected Color getNameColor() {
        return GREEN;
    }

    @Override
    public String getName() {
        return "Iron Helmet";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "-Limited edition of 500 000 pcs-";
    }

    @Override
    public int getStatModifier(StatType type) {
        // DEFENSE gives 3 and VITALITY gives 7, while any other stat gives 0.
        if(type == StatType.DEFENSE){
            return 3;
        }else if(type == StatType.VITALITY){
            return 7;
        }
        return 0;
    }

    @Override
    public int getTransmuteValue() {
        return 20;
    }
}
