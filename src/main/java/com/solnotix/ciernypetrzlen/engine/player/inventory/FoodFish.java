/*
 * A food item that adds an EatingBuff with the fish icon as its image and plays the eat sound. It
 * has four tooltip lines, one more than the chicken because it adds a mana line.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.component.spell.EatingBuff;

public class FoodFish extends Usable {
    private Attribute[] attributes = new Attribute[]{
            new Attribute("10 Health every second", Color.YELLOW),
            new Attribute("5 Mana every second", Color.YELLOW),
            new Attribute("Duration: 30 second", Color.YELLOW),
            new Attribute("Any damage taken cancels the effect", Color.RED),
    };

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-food-fish");
    }

    @Override
    protected Color getNameColor() {
        return WHITE;
    }

    @Override
    public String getName() {
        return "Roasted Fish";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        // The description is empty, so the tooltip ends visually after the attribute block.
        return "";
    }

    @Override
    public void use(Unit user) {
        // The literals 10, 5 and 30 are separate from the attribute strings above, so a change to
        // either side must be mirrored by hand in the other.
        user.addBuff(new EatingBuff(user, 10, 5, 30, DrawableData.textureAtlas.findRegion("item-food-fish")));
        SoundData.playSound("eat", 1);
    }

    @Override
    public int getTransmuteValue() {
        return 6;
    }
}
