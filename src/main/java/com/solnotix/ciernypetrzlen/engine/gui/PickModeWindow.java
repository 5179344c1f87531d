/*
 * Offers a start-up choice between fullscreen and windowed display, laid out as a 128 by 170 unit
 * window with a heading and two buttons. A blinking footnote line is placed by screen alignment
 * rather than by window position. Input follows the same pattern as the main menu: a handler at
 * the front of the multiplexer sets a press flag and fires button callbacks on release, while
 * renderUI reads that flag for the pressed face and the hover highlight. Either choice replaces
 * the current screen with the main menu screen. The footnote timer advances once per renderUI
 * call, so its timing depends on the frame rate.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.MainApplicationListener;
import com.solnotix.ciernypetrzlen.screens.MainMenuScreen;
import com.solnotix.ciernypetrzlen.util.HorizontalAlignment;
import com.solnotix.ciernypetrzlen.util.RenderUtils;
import com.solnotix.ciernypetrzlen.util.VerticalAlignment;

import java.util.ArrayList;

public class PickModeWindow extends UIWindow implements Disposable {
    private TextureRegion textureButtonUp = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, 0, MenuButton.SIZE_X, MenuButton.SIZE_Y);
    private TextureRegion textureButtonDown = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, MenuButton.SIZE_Y, MenuButton.SIZE_X, MenuButton.SIZE_Y);
    private TextureRegion textureSolidWhite = DrawableData.textureAtlas.findRegion("solid-white");

    private InputHandler inputHandler;
    
    private MainApplicationListener.Controls mainControls;
    
    private ArrayList<Button> buttons;
    
    private boolean mousePressed;
    /**
     * Whether the footnote is currently drawn; it flips each time step passes 120.
     */
    private boolean showed = true;
    /**
     * Frame counter for the footnote blink, advanced only in renderUI.
     */
    private int step = 0;
    private String text;
    
    /**
     * Ten footnote lines; one is picked at random at construction and again each time the footnote
     * reappears.
     */
    private String[] texts = {"*9 z 10 kucharov odporuca jest varene jedlo", "*9 z 10 pekarov odporuca jest chleba",
            "*9 z 10 autobusarov odporuca jazdit autobusom", "*9 z 10 ucitelov odporuca byt vzdelany",
            "*9 z 10 elektrikarov odporuca zaviest si elektriku", "*9 z 10 stolarov odporuca pracovat na stole",
            "*9 z 10 politikov odporuca platit dane", "*9 z 10 programatorov odporuca kupovat softwarove produkty",
            "*9 z 10 automechanikov odporuca kupit si auto", "*9 z 10 knazov odporuca riadit sa bibliou"};
    
    /**
     * Captured once at construction, so the fullscreen button uses the desktop resolution as it
     * was then.
     */
    private Graphics.DisplayMode best = null;

    public PickModeWindow(MainApplicationListener.Controls mainControls) {
        super(null, null, 128, 170);
        
        this.buttons = new ArrayList<Button>();
        this.mousePressed = false;
        this.mainControls = mainControls;
        
        this.inputHandler = new InputHandler();
        mainControls.getInputMultiplexer().addProcessor(0, inputHandler);

        best = Gdx.graphics.getDesktopDisplayMode();

        buttons.add(new MenuButton(0, 58, "Fullscreen*", new ButtonCallback() {
            public void onClick() {
                // The display switches to fullscreen at the desktop width and height before the
                // new screen is set.
                Gdx.graphics.setDisplayMode(best.width, best.height, true);
                PickModeWindow.this.mainControls.setScreen(new MainMenuScreen(PickModeWindow.this.mainControls), true);
            }
        }));

        buttons.add(new MenuButton(0, 95, "Windowed", new ButtonCallback() {
            public void onClick() {
                PickModeWindow.this.mainControls.setScreen(new MainMenuScreen(PickModeWindow.this.mainControls), true);
            }
        }));
        
        // MathUtils.random(int) includes its bound, so passing length - 1 yields an index from 0
        // to 9.
        text = texts[MathUtils.random(texts.length-1)];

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
        
        float mouseX = Gdx.input.getX();
        float mouseY = Gdx.input.getY();

        DrawableData.font.setScale(getFontScale() * 2.0f);
        // Centred on x 64, the middle of the 128-unit window, with its bottom edge at y 42 so it
        // sits above the first button at y 58.
        RenderUtils.blitText("FULLSCREEN OR WINDOWED?", this.getWindowTopLeftX() + 64 * sizeScale, 
                this.getWindowTopLeftY() + 42 * sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM);

        // Uses the same press and hover logic as the main menu: the pressed face shows only while
        // a held press stays over the button, and the highlight shows only when nothing is
        // pressed.
        for (Button b : buttons) {
            if (this.mousePressed && b.hits(mouseX, mouseY)) {
                b.clicked = true;
            } else {
                b.clicked = false;
            }
            b.render();
            if (!this.mousePressed && b.hits(mouseX, mouseY)) {
                b.highlight();
            }
        }
        
        // The shown phase counts up by 1 and the hidden phase by 2. Starting from 0, the first
        // shown phase lasts 121 frames and leaves step at 1. The hidden phase then reaches 121
        // after 60 frames, and later shown phases last 120 frames, so the text is visible twice as
        // long as it is hidden.
        if (showed) {
            step += 1;
        } else {
            step += 2;
        }
        if (step > 120) {
            // A new line is picked only as the hidden phase ends, so the text never changes while
            // it is on screen.
            if (!showed) {
                text = texts[MathUtils.random(texts.length-1)];
            }
            // Subtracting 120 instead of resetting to 0 keeps the overshoot, so the cycle does not
            // drift.
            step = step - 120;
            showed = !showed;
        }
        if (showed) {
            // Drawn with the font scale last set by a button render, which is twice the window
            // font scale.
            RenderUtils.blitText(text, HorizontalAlignment.LEFT, 5, VerticalAlignment.BOTTOM, -8, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.TOP);
        }
    }

    public void dispose() {
        mainControls.getInputMultiplexer().removeProcessor(inputHandler);        
    }

    private class InputHandler extends InputAdapter {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Presses are ignored while hidden, so a release cannot fire a button.
            if (PickModeWindow.this.visible) {
                mousePressed = true;
            }
            
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (PickModeWindow.this.visible) {
                // Callbacks fire for buttons under the release point; the press may have started
                // anywhere while the window was visible. Each callback here replaces the current
                // screen.
                if (mousePressed) {
                    for (Button b : buttons) {
                        if (b.hits(screenX, screenY) && !b.disabled) {
                            b.callback.onClick();
                        }
                    }
                }
                // Every release while visible ends the press, whether or not a button was hit.
                mousePressed = false;
            }            
            return false;
        }
    }

    protected abstract class Button {
        public int posx;
        public int posy;
        public boolean clicked = false;
        public boolean disabled = false;
        public ButtonCallback callback;
        
        public Button(int posx, int posy, ButtonCallback callback) {
            this.posx = posx;
            this.posy = posy;
            this.callback = callback;
        }
        public abstract void render();
        public abstract void highlight();
        public abstract boolean hits(float x, float y);
    }

    /**
     * These are the same 128 by 32 unit buttons as the main menu. With scale 2 and window corner
     * (272, 130) on an 800 by 600 screen, the Windowed button at y 95 spans y 320 to 384.
     */
    protected class MenuButton extends Button {
        private static final int SIZE_X = 128;
        private static final int SIZE_Y = 32;
        
        public String text;
        
        public MenuButton(int posx, int posy, String text, ButtonCallback callback) {
            super(posx, posy, callback);
            this.posx = posx;
            this.posy = posy;
            this.text = text;
            this.callback = callback;
        }
        public void render() {
            int newX = PickModeWindow.this.getWindowTopLeftX() + posx * sizeScale;
            int newY = PickModeWindow.this.getWindowTopLeftY() + posy * sizeScale;
            int sizeX = SIZE_X * sizeScale;
            int sizeY = SIZE_Y * sizeScale;
            if (!clicked && !this.disabled) {
                RenderUtils.blit(textureButtonUp, newX, newY, sizeX, sizeY, 0, false);
            } else {
                RenderUtils.blit(textureButtonDown, newX, newY, sizeX, sizeY, 0, false);
            }
            DrawableData.font.setScale(getFontScale() * 2.0f);
            RenderUtils.blitText(this.text, newX + sizeX / 2 , 
                    newY + sizeY / 2, RenderUtils.TextAlligment.MIDDLE, 
                    RenderUtils.TextAlligment.MIDDLE);   
        }
        public void highlight() {
            if (!disabled) {
                int newX = PickModeWindow.this.getWindowTopLeftX() + (posx + 2) * sizeScale;
                int newY = PickModeWindow.this.getWindowTopLeftY() + (posy + 2) * sizeScale;
                int sizeX = (SIZE_X-4) * sizeScale;
                int sizeY = (SIZE_Y-4) * sizeScale;
                // The overlay is inset 2 units on each side and drawn at 10% white, then the
                // colour is reset to opaque white.
                DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.1f);
                DrawableData.spriteBatch.draw(textureSolidWhite, newX, newY, sizeX, sizeY);
                DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
            }
        }
        public boolean hits(float x, float y) {
            int newX = PickModeWindow.this.getWindowTopLeftX() + posx * sizeScale;
            int newY = PickModeWindow.this.getWindowTopLeftY() + posy * sizeScale;
            int sizeX = SIZE_X * sizeScale;
            int sizeY = SIZE_Y * sizeScale;
            // The strict bounds exclude the edges, and disabled buttons never hit.
            return (x > newX && x < newX + sizeX && y > newY && y < newY + sizeY && !this.disabled);
        }
    }

    protected interface ButtonCallback {
        public void onClick();
    }

}
