/*
 * Shield-slot equipment that adds 8 defense and nothing else. It shows a single BLUE attribute
 * line and a GREEN name.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class IronShield extends Equipment {
    /**
     * This string is displayed as written and is not computed from the 8 returned below.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+8 Defense", BLUE),
    };

    public IronShield() {
        super(Slot.SHIELD);
    }

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-shield-iron");
    }

    @Override
    protected Color getNameColor() {
        return GREEN;
    }

    @Override
    public String getName() {
        return "Iron Shield";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "Romans would be proud.";
    }

    @Override
    public int getStatModifier(StatType type) {
        // Only DEFENSE returns a bonus, so attack and vitality stay unchanged.
        if(type == StatType.DEFENSE){
            return 8;
        }
        return 0;
    }

    @Override
    public int getTransmuteValue() {
        return 16;
    }
}
