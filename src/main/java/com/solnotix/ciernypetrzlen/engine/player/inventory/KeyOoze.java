/*
 * A second key item with no attribute lines. Its tooltip shows only a coloured name and a short
 * description.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class KeyOoze extends Item{
    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-key-ooze");
    }

    @Override
    protected Color getNameColor() {
        // A new Color object is created on every call instead of using one of Item's shared
        // colours.
        return new Color(0.215f, 0.839f, 0.047f, 1);
    }

    @Override
    public String getName() {
        return "Ooze Covered Key";
    }

    @Override
    protected Attribute[] getAttributes() {
        // Returning null makes Item.renderTooltip skip the whole attribute block.
        return null;
    }

    @Override
    protected String getText() {
        return "Oh ble!";
    }

    @Override
    public int getTransmuteValue() {
        // Returns -1, the same as the other key; every other item gives a positive amount.
        return -1;
    }
}
