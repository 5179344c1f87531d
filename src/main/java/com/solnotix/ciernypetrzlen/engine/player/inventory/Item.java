/*
 * Base of every inventory item. Subclasses supply the texture, name, name colour, attribute lines,
 * description and transmute value, and Item draws both the icon and a tooltip from them. The
 * tooltip is laid out by adding each drawn line's height to a running y.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

public abstract class Item {
    /**
     * These are single static instances shared by every subclass, so changing one affects every
     * item that uses it.
     */
    protected static Color GREY = new Color(0.7f, 0.7f, 0.7f, 1f);
    protected static Color WHITE = new Color(1f, 1f, 1f, 1f);
    protected static Color GREEN = new Color(0f, 0.7f, 0f, 1f);
    protected static Color PURPLE = new Color(1f, 0f, 1f, 1f);
    protected static Color BLUE = new Color(0.1f, 0.1f, 1f, 1f);

    protected static class Attribute{
        public String text;
        public Color color;

        public Attribute(String text, Color color){
            this.text = text;
            this.color = color;
        }
    }

    public void render(float x, float y, float size){
        RenderUtils.blit(getTexture(), x, y, size, size, 0, false);
    }

    public void renderTooltip(float x, float y, int sizeScale){
        if(sizeScale > 3){
            // Large scales are reduced but kept at least 1. For example, 4 becomes round(2.67) = 3
            // and 6 becomes 4.
            sizeScale = Math.max(Math.round(sizeScale / 1.5f), 1);
        }
        float sizeX = 96 * sizeScale, sizeY = 64 * sizeScale;
        // The box is moved back by its height, then clamped to stay 5 px from the window's top and
        // right. For example, scale 2 gives a 192 by 128 box, and x 900 on a 1024-wide window
        // becomes 827.
        y -= sizeY;
        if(y < 5) y = 5;
        if(x + sizeX > Gdx.graphics.getWidth() - 5) x = Gdx.graphics.getWidth() - sizeX - 5;
        float currentY = y + 3 * sizeScale;
        float wrapX = sizeX - 10 * sizeScale;

        RenderUtils.blit(DrawableData.textureAtlas.findRegion("gui-tooltip"),
                x, y, sizeX, sizeY, 0, false);

        // The scale is 0.7 times sizeScale truncated to an int, so 2 gives 1 and 3 gives 2. Scale
        // 1 truncates to 0 and falls back to 0.5.
        DrawableData.font.setScale((int)(0.7f * sizeScale) > 0 ? (int)(0.7f * sizeScale) : 0.5f);
        DrawableData.font.setColor(getNameColor());
        currentY += DrawableData.font.drawWrapped(DrawableData.spriteBatch, getName(),
                x + 3 * sizeScale, currentY, wrapX).height;
        currentY += 3 * sizeScale;
        if(this instanceof Equipment) {
            DrawableData.font.setColor(new Color(0.87058824f, 0.7254902f, 0.4627451f, 1));
            currentY += DrawableData.font.drawWrapped(DrawableData.spriteBatch,
                    "<" + ((Equipment) this).getSlot().toString() + ">",
                    x + 3 * sizeScale, currentY, wrapX).height;
            currentY += 3 * sizeScale;
        }
        currentY += 2 * sizeScale;
        // Null attributes, as the keys return, skip this block together with its extra gap of 2 *
        // sizeScale.
        if(getAttributes() != null) {
            for (Attribute attribute : getAttributes()) {
                DrawableData.font.setColor(attribute.color);
                currentY += DrawableData.font.drawWrapped(DrawableData.spriteBatch, attribute.text,
                        x + 3 * sizeScale, currentY, wrapX).height;
                currentY += 3 * sizeScale;
            }
            currentY += 2 * sizeScale;
        }
        DrawableData.font.setColor(GREY);
        DrawableData.font.drawWrapped(DrawableData.spriteBatch, getText(),
                x + 3 * sizeScale, currentY, wrapX);
    }

    public abstract TextureRegion getTexture();
    protected abstract Color getNameColor();
    public abstract String getName();
    protected abstract Attribute[] getAttributes();
    protected abstract String getText();
    /**
     * The keys return -1 here, while the other items return positive amounts.
     */
    public abstract int getTransmuteValue();
}
