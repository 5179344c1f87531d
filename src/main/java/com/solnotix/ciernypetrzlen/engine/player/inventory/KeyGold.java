/*
 * A key item with no attributes. Its tooltip shows only the name, in a custom colour, and the
 * description.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class KeyGold extends Item {
    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-key-gold");
    }

    @Override
    protected Color getNameColor() {
        // A new Color is built on each call, unlike the shared constants in Item.
        return new Color(1f, 0.847f, 0f, 1);
    }

    @Override
    public String getName() {
        return "Gold Key";
    }

    @Override
    protected Attribute[] getAttributes() {
        return null;
    }

    @Override
    protected String getText() {
        return "Oh shiny!";
    }

    @Override
    public int getTransmuteValue() {
        // Returns -1, whereas the potions, food and equipment all return positive values.
        return -1;
    }
}
