/*
 * A weapon-slot equipment piece that adds 7 attack. Its "+7 Attack" tooltip line is a fixed
 * string, kept separate from the value getStatModifier returns.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class Broadsword extends Equipment {
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+7 Attack", Color.RED),
    };

    public Broadsword() {
        // Slot.SWORD appears in tooltips as "<Weapon>" through Slot.toString.
        super(Slot.SWORD);
    }

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-weapon-broadsword");
    }

    @Override
    protected Color getNameColor() {
        return GREEN;
    }

    @Override
    public String getName() {
        return "Broadsword";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "Nice, well-balanced broadsword for everyday use.";
    }

    @Override
    public int getStatModifier(StatType type) {
        // Any stat other than ATTACK gets 0, so defense and vitality are unchanged.
        if(type == StatType.ATTACK){
            return 7;
        }
        return 0;
    }

    @Override
    public int getTransmuteValue() {
        return 14;
    }
}
