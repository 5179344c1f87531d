/*
 * Draws the main menu as a 128 by 170 unit window with a title and four stacked buttons, and no
 * player or engine attached. An input processor placed at the front of the shared multiplexer
 * records presses and, on release, fires the callback of each enabled button under the pointer.
 * Each frame, renderUI reads the same press flag to choose the pressed or released button face and
 * to add a hover highlight. Callbacks either switch to a game screen, toggle the global sound
 * flag, or exit. dispose must be called to take the processor back out of the multiplexer.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.MainApplicationListener;
import com.solnotix.ciernypetrzlen.engine.PersistentData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.screens.MainGameScreen;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

import java.util.ArrayList;

public class MainMenuWindow extends UIWindow implements Disposable {
    /**
     * Only the top-left 64 by 16 texels of the title region are used; renderUI stretches them to
     * 128 by 32 window units, so the title spans the window width above the first button at y 37.
     */
    private TextureRegion textureTitle = new TextureRegion(DrawableData.textureAtlas.findRegion("title"), 0, 0, 64, 16);
    /**
     * The button sheet holds two 128 by 32 faces stacked vertically: the released face in rows 0
     * to 31 and the pressed face starting at row 32.
     */
    private TextureRegion textureButtonUp = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, 0, MenuButton.SIZE_X, MenuButton.SIZE_Y);
    private TextureRegion textureButtonDown = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, MenuButton.SIZE_Y, MenuButton.SIZE_X, MenuButton.SIZE_Y);
    private TextureRegion textureSolidWhite = DrawableData.textureAtlas.findRegion("solid-white");

    private InputHandler inputHandler;
    
    private MainApplicationListener.Controls mainControls;
    private PersistentData data;
    
    private MenuButton soundButton;

    private ArrayList<Button> buttons;
    
    /**
     * True from a touchDown to the next touchUp while the window is visible; written by the input
     * handler and read by renderUI.
     */
    private boolean mousePressed;

    public MainMenuWindow(MainApplicationListener.Controls mainControls, PersistentData data) {
        super(null, null, 128, 170);
        
        this.buttons = new ArrayList<Button>();
        this.mousePressed = false;
        this.mainControls = mainControls;
        this.data = data;
        
        this.inputHandler = new InputHandler();
        // Index 0 puts this handler ahead of processors already registered; both handlers return
        // false, so events still reach the others.
        mainControls.getInputMultiplexer().addProcessor(0, inputHandler);

        MenuButton continueButton = new MenuButton(0, 37, "Continue Game", new ButtonCallback() {
            @Override
            public void onClick() {
                MainMenuWindow.this.mainControls.setScreen(new MainGameScreen(MainMenuWindow.this.mainControls, MainMenuWindow.this.data), true);
            }
        });
        // With no saved data there is nothing to continue, so this button shows the pressed face,
        // never highlights and never hits.
        continueButton.disabled = data == null;
        buttons.add(continueButton);

        buttons.add(new MenuButton(0, 74, "New Game", new ButtonCallback() {
            public void onClick() {
                MainMenuWindow.this.mainControls.setScreen(new MainGameScreen(MainMenuWindow.this.mainControls, PersistentData.loadNew()), true);
            }
        }));

        // The label names the action a click will perform, which is the opposite of the current
        // SoundData.SOUND_IS_ON state.
        this.soundButton = new MenuButton(0, 111, "Turn Sound " + (SoundData.SOUND_IS_ON ? "OFF" : "ON"), new ButtonCallback() {
            public void onClick() {
                if (SoundData.SOUND_IS_ON) {
                    SoundData.SOUND_IS_ON = false;
                    soundButton.text = "Turn Sound ON";
                } else {
                    SoundData.SOUND_IS_ON = true;
                    soundButton.text = "Turn Sound OFF";
                }
                // Runs after either branch, once the flag already holds its new value.
                MainMenuWindow.this.mainControls.playMenuMusic();
            }
        });
        buttons.add(soundButton);

        buttons.add(new MenuButton(0, 148, "Quit Game", new ButtonCallback() {
            public void onClick() {
                Gdx.app.exit();
            }
        }));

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
        
        // These are raw pointer coordinates with y measured from the top of the screen, as libgdx
        // input reports it; hits compares them against the same top-left based window offsets.
        float mouseX = Gdx.input.getX();
        float mouseY = Gdx.input.getY();

        RenderUtils.blit(textureTitle, this.getWindowTopLeftX(),
                this.getWindowTopLeftY(), 128 * sizeScale, 32 * sizeScale, 0.0f, false);

        // Buttons are drawn in list order. A button shows pressed only while a press is held and
        // the pointer is still over it, so dragging off restores the released face. The hover
        // highlight goes on top of the face after render, and only when nothing is pressed.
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
    }

    public void dispose() {
        mainControls.getInputMultiplexer().removeProcessor(inputHandler);        
    }

    private class InputHandler extends InputAdapter {
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Presses are ignored while the window is hidden, so a later release cannot fire a
            // button.
            if (MainMenuWindow.this.visible) {
                mousePressed = true;
            }
            
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (MainMenuWindow.this.visible) {
                // Callbacks fire for buttons under the release point, not the press point, so
                // pressing anywhere and releasing over a button fires that button.
                if (mousePressed) {
                    for (Button b : buttons) {
                        if (b.hits(screenX, screenY) && !b.disabled) {
                            b.callback.onClick();
                        }
                    }
                }
                // The flag is cleared even when no button was hit, so every release while visible
                // ends the press.
                mousePressed = false;
            }            
            return false;
        }
    }

    /**
     * Position is in unscaled window units from the window's top-left corner. clicked selects the
     * face to draw; disabled forces the pressed face and blocks highlight and hits.
     */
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
            // Example: on an 800 by 600 screen findScale gives 2 and the window corner is at (272,
            // 130), so the New Game button at y 74 covers x 272 to 528 and y 278 to 342.
            int newX = MainMenuWindow.this.getWindowTopLeftX() + posx * sizeScale;
            int newY = MainMenuWindow.this.getWindowTopLeftY() + posy * sizeScale;
            int sizeX = SIZE_X * sizeScale;
            int sizeY = SIZE_Y * sizeScale;
            if (!clicked && !this.disabled) {
                RenderUtils.blit(textureButtonUp, newX, newY, sizeX, sizeY, 0, false);
            } else {
                RenderUtils.blit(textureButtonDown, newX, newY, sizeX, sizeY, 0, false);
            }
            // Labels use twice the window font scale, and the shared font keeps that scale after
            // this call.
            DrawableData.font.setScale(getFontScale() * 2.0f);
            RenderUtils.blitText(this.text, newX + sizeX / 2 , 
                    newY + sizeY / 2, RenderUtils.TextAlligment.MIDDLE, 
                    RenderUtils.TextAlligment.MIDDLE);   
        }
        public void highlight() {
            if (!disabled) {
                // The overlay is inset 2 units on every side and drawn at 10% white. The batch
                // colour is then reset to opaque white so later draws are not tinted.
                int newX = MainMenuWindow.this.getWindowTopLeftX() + (posx + 2) * sizeScale;
                int newY = MainMenuWindow.this.getWindowTopLeftY() + (posy + 2) * sizeScale;
                int sizeX = (SIZE_X-4) * sizeScale;
                int sizeY = (SIZE_Y-4) * sizeScale;
                DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.1f);
                DrawableData.spriteBatch.draw(textureSolidWhite, newX, newY, sizeX, sizeY);
                DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
            }
        }
        public boolean hits(float x, float y) {
            int newX = MainMenuWindow.this.getWindowTopLeftX() + posx * sizeScale;
            int newY = MainMenuWindow.this.getWindowTopLeftY() + posy * sizeScale;
            int sizeX = SIZE_X * sizeScale;
            int sizeY = SIZE_Y * sizeScale;
            // The strict comparisons exclude the edges, and a disabled button never reports a hit.
            return (x > newX && x < newX + sizeX && y > newY && y < newY + sizeY && !this.disabled);
        }
    }

    protected interface ButtonCallback {
        public void onClick();
    }

}
