/*
 * Shows a win message and one Main Menu button; on a release over that button after a press, it
 * switches to a new main menu screen. renderUI draws the heading and the button each frame. A
 * private input handler sits first in the shared input multiplexer and keeps the pressed flag that
 * rendering reads. Drawing and hit testing use the same constants scaled by sizeScale, so the
 * picture and the clicks line up. Calling dispose takes the handler out of the multiplexer again.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.MainApplicationListener;
import com.solnotix.ciernypetrzlen.screens.MainMenuScreen;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

/**
 * Window of the won-game screen: tells the player that the game is won and leads back to the main menu.
 */
public class WonGameWindow extends UIWindow implements Disposable {
    /**
     * The button rectangle is in unscaled window units: 128 by 32, at the window's left x and 95
     * units on from its top-left y, as wide as the 128-wide window.
     */
    private static final int BUTTON_X = 0, BUTTON_Y = 95, BUTTON_SIZE_X = 128, BUTTON_SIZE_Y = 32;

    /**
     * The atlas region holds both button states stacked: the first 32 rows are the up look and the
     * next 32 rows (line below) are the pressed look.
     */
    private TextureRegion textureButtonUp = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, 0, BUTTON_SIZE_X, BUTTON_SIZE_Y);
    private TextureRegion textureButtonDown = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, BUTTON_SIZE_Y, BUTTON_SIZE_X, BUTTON_SIZE_Y);
    private TextureRegion textureSolidWhite = DrawableData.textureAtlas.findRegion("solid-white");

    private InputHandler inputHandler;

    private MainApplicationListener.Controls mainControls;

    /**
     * Set by any touch down while the window is visible and cleared by the next touch up, whatever
     * the pointer position was.
     */
    private boolean mousePressed;

    public WonGameWindow(MainApplicationListener.Controls mainControls) {
        super(null, null, 128, 170);

        this.mousePressed = false;
        this.mainControls = mainControls;

        this.inputHandler = new InputHandler();
        // Index 0 puts this handler ahead of the other processors, so it sees each touch first;
        // both of its methods return false, so the events still reach the rest.
        mainControls.getInputMultiplexer().addProcessor(0, inputHandler);
    }

    @Override
    public void tick() {
        if (!this.visible) {
            return;
        }
    }

    @Override
    public void renderUI() {
        if (!this.visible) {
            return;
        }

        // The heading uses twice the window's font scale and is centred at x 64, the middle of the
        // window; the Main Menu label below is drawn at this same doubled scale.
        DrawableData.font.setScale(getFontScale() * 2.0f);
        RenderUtils.blitText("YOU HAVE WON THE GAME!", this.getWindowTopLeftX() + 64 * sizeScale,
                this.getWindowTopLeftY() + 42 * sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM);

        int newX = this.getWindowTopLeftX() + BUTTON_X * sizeScale;
        int newY = this.getWindowTopLeftY() + BUTTON_Y * sizeScale;
        int sizeX = BUTTON_SIZE_X * sizeScale;
        int sizeY = BUTTON_SIZE_Y * sizeScale;
        // The hit test takes the raw pointer position, the same coordinates touchUp receives, so
        // the hover look, the pressed look and the click agree.
        boolean hit = buttonHits(Gdx.input.getX(), Gdx.input.getY());
        RenderUtils.blit(this.mousePressed && hit ? textureButtonDown : textureButtonUp, newX, newY, sizeX, sizeY, 0, false);
        RenderUtils.blitText("Main Menu", newX + sizeX / 2, newY + sizeY / 2, RenderUtils.TextAlligment.MIDDLE,
                RenderUtils.TextAlligment.MIDDLE);
        // Hovering without a press lays a white quad at 10% alpha over the button, inset 2 scaled
        // units on each side; the batch colour goes back to opaque white so later draws are not
        // tinted.
        if (!this.mousePressed && hit) {
            DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.1f);
            DrawableData.spriteBatch.draw(textureSolidWhite, newX + 2 * sizeScale, newY + 2 * sizeScale,
                    sizeX - 4 * sizeScale, sizeY - 4 * sizeScale);
            DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
        }
    }

    /**
     * The comparisons are strict, so a pointer exactly on the border misses. Example: with
     * sizeScale 2 and the window corner at (100, 50), the button spans x 100 to 356 and y 240 to
     * 304.
     */
    private boolean buttonHits(float x, float y) {
        int newX = this.getWindowTopLeftX() + BUTTON_X * sizeScale;
        int newY = this.getWindowTopLeftY() + BUTTON_Y * sizeScale;
        return x > newX && x < newX + BUTTON_SIZE_X * sizeScale && y > newY && y < newY + BUTTON_SIZE_Y * sizeScale;
    }

    public void dispose() {
        mainControls.getInputMultiplexer().removeProcessor(inputHandler);
    }

    private class InputHandler extends InputAdapter {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (WonGameWindow.this.visible) {
                mousePressed = true;
            }

            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (WonGameWindow.this.visible) {
                // The screen changes only for a press made while visible that ends over the
                // button; either way the flag is cleared for the next press.
                if (mousePressed && buttonHits(screenX, screenY)) {
                    mainControls.setScreen(new MainMenuScreen(mainControls), true);
                }
                mousePressed = false;
            }
            return false;
        }
    }
}
