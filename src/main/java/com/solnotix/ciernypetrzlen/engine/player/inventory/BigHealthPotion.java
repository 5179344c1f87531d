/*
 * A consumable that adds 200 health to whichever unit uses it and plays the potion sound at volume
 * 1. Its tooltip colour, line and description come from the Item overrides below.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;

public class BigHealthPotion extends Usable {
    /**
     * The tooltip line is a fixed string, separate from the 200 passed in use, so both must be
     * edited together.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+200 Health", Color.GREEN),
    };

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-potion-big-health");
    }

    @Override
    protected Color getNameColor() {
        return GREEN;
    }

    @Override
    public String getName() {
        return "Big Health Potion";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "-BIG PACKAGE-";
    }

    @Override
    public void use(Unit user) {
        // This works on any Unit, not only heroes.
        user.changeHealth(200);
        SoundData.playSound("potion", 1);
    }

    @Override
    public int getTransmuteValue() {
        return 5;
    }
}
