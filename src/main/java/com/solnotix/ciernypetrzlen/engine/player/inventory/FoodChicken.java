/*
 * A food item whose use adds an EatingBuff to the user, passing the chicken icon as the buff's
 * image, and plays the eat sound. The three tooltip lines describe that buff as fixed strings.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.component.spell.EatingBuff;

public class FoodChicken extends Usable {
    /**
     * The cancellation line is red to set it apart from the yellow effect lines.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("5 Health every second", Color.YELLOW),
            new Attribute("Duration: 30 second", Color.YELLOW),
            new Attribute("Any damage taken cancels the effect", Color.RED),
    };

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-food-chicken");
    }

    @Override
    protected Color getNameColor() {
        return WHITE;
    }

    @Override
    public String getName() {
        return "Roasted Chicken";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "Om nom nom nom nom delicious!";
    }

    @Override
    public void use(Unit user) {
        // The 5, 0 and 30 are literals with no link to the attribute strings, so changing them
        // means editing the tooltip text as well.
        user.addBuff(new EatingBuff(user, 5, 0, 30, DrawableData.textureAtlas.findRegion("item-food-chicken")));
        SoundData.playSound("eat", 1);
    }

    @Override
    public int getTransmuteValue() {
        return 2;
    }
}
