/*
 * Base for floating text effects. It fixes the world position, the text and its measured size, and
 * leaves ticking, drawing, lifetime, collision participation and screen placement to subclasses
 * such as DamageText.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;

public abstract class TextEffect {

    protected Engine.Controls engineControls;
    protected Vector3 gamePosition;
    protected String text;
    protected BitmapFont.TextBounds bounds;

    public TextEffect(Engine.Controls engineControls, Vector3 gamePosition, String text) {
        this.engineControls = engineControls;
        this.gamePosition = gamePosition;
        this.text = text;
        DrawableData.font.setScale(2.0f);
        // Measured at scale 2, the scale subclasses draw at. The bounds are copied so later
        // getBounds calls on the shared font cannot overwrite them.
        bounds = new BitmapFont.TextBounds(DrawableData.font.getBounds(text));
    }

    public BitmapFont.TextBounds getBounds() {
        return bounds;
    }

    public abstract void tick();

    public abstract void renderUI();

    public abstract boolean remove();

    public abstract void onRemove();

    public abstract boolean shouldCheckCollision();

    public abstract Vector3 getCameraPosition();

    public abstract void setPos(float x, float y);

}
