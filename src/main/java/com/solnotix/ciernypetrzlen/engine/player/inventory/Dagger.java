/*
 * A weapon-slot item that adds 3 attack. Its name is drawn in plain white, while the Broadsword's
 * is green.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class Dagger extends Equipment {
    /**
     * The tooltip text is not derived from getStatModifier, so it must be changed together with
     * the 3 below.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+3 Attack", Color.RED),
    };

    public Dagger() {
        super(Slot.SWORD);
    }

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-weapon-dagger");
    }

    @Override
    protected Color getNameColor() {
        return WHITE;
    }

    @Override
    public String getName() {
        return "Dagger";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "Tiny sharpity dagger.";
    }

    @Override
    public int getStatModifier(StatType type) {
        // Only ATTACK returns a bonus; every other stat gets 0.
        if(type == StatType.ATTACK){
            return 3;
        }
        return 0;
    }

    @Override
    public int getTransmuteValue() {
        return 6;
    }
}
