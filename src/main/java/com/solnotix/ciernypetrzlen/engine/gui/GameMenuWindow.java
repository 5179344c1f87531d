/*
 * Shows a pause menu of four stacked buttons and runs the matching action when one is clicked. An
 * input processor is placed first in the engine's input multiplexer. It sets mousePressed on a
 * press and, on release, runs the callback of the button under the pointer. Each frame renderUI
 * reads that same flag to draw a button as pressed or as hovered. All input and drawing is gated
 * on visible, and dispose must be called to take the processor out of the multiplexer.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.player.Player;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

import java.util.ArrayList;

public class GameMenuWindow extends UIWindow implements Disposable {
	/**
	 * The atlas region holds two button states stacked vertically: the top SIZE_X by SIZE_Y block
	 * is the raised state and the block below it is the pressed state.
	 */
	private TextureRegion textureButtonUp = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, 0, MenuButton.SIZE_X, MenuButton.SIZE_Y);
	private TextureRegion textureButtonDown = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-menu-button"), 0, MenuButton.SIZE_Y, MenuButton.SIZE_X, MenuButton.SIZE_Y);
	private TextureRegion textureSolidWhite = DrawableData.textureAtlas.findRegion("solid-white");
	private InputHandler inputHandler;
	private ArrayList<Button> buttons = new ArrayList<>();

	/**
	 * Shared between the input handler and renderUI; it is set only while the window is visible
	 * and cleared on the next release.
	 */
	private boolean mousePressed = false;

	public GameMenuWindow(Player player, Engine.Controls engineControls) {
		super(player, engineControls, 128, 159);

		inputHandler = new InputHandler();
		// Inserting at index 0 lets this handler see events before the processors already
		// registered.
		engineControls.getMainControls().getInputMultiplexer().addProcessor(0, inputHandler);

		// The buttons sit 37 units apart (32 high plus a 5-unit gap): 16, 53, 90, 127. The last
		// one ends at 159, which is the window height passed to super.
		buttons.add(new MenuButton(0, 16, "Resume", new ButtonCallback() {
			@Override
			public void onClick() {
				player.hideUI();
			}
		}));
		buttons.add(new MenuButton(0, 53, "Inventory (E)", new ButtonCallback() {
			@Override
			public void onClick() {
				player.showInventory();
			}
		}));
		buttons.add(new MenuButton(0, 90, "Character (W)", new ButtonCallback() {
			@Override
			public void onClick() {
				player.showCharacter();
			}
		}));
		buttons.add(new MenuButton(0, 127, "Exit To Menu", new ButtonCallback() {
			@Override
			public void onClick() {
				engineControls.goToMainMenu();
			}
		}));
	}

	public void tick() {
		if(visible) {
		}
	}

	public void renderUI() {
		if(visible) {
			float mouseX = Gdx.input.getX();
			float mouseY = Gdx.input.getY();
			DrawableData.font.setScale(getFontScale()*2);
			// The title is centred on the window's horizontal middle (64 is half the 128-unit
			// width) and bottom-aligned to the window's top edge.
			RenderUtils.blitText("PAUSE MENU", getWindowTopLeftX() + 64 * sizeScale, getWindowTopLeftY(), RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM);
			for(Button b: buttons) {
				// A button shows its pressed texture only while the mouse is held over it; a
				// button the pointer merely hovers gets highlighted after it is drawn.
				if(mousePressed && b.hits(mouseX, mouseY)) {
					b.clicked = true;
				}
				else {
					b.clicked = false;
				}
				b.render();
				if(!mousePressed && b.hits(mouseX, mouseY)) {
					b.highlight();
				}
			}
		}
	}

	@Override
	public void dispose() {
		engineControls.getMainControls().getInputMultiplexer().removeProcessor(inputHandler);
	}

	private class InputHandler extends InputAdapter {
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if(visible) {
				mousePressed = true;
			}
			// The press is never consumed, so later processors also receive it.
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			if(visible) {
				// A callback fires only if the press began while the window was visible. The first
				// button hit consumes the release.
				if(mousePressed) {
					for(Button b: buttons) {
						if(b.hits(screenX, screenY)) {
							b.callback.onClick();
							mousePressed = false;
							return true;
						}
					}
				}
				// Releasing anywhere except over a button cancels the press without running an
				// action.
				mousePressed = false;
			}
			return false;
		}
	}

	protected interface ButtonCallback {
		void onClick();
	}

	protected abstract class Button {
		public int posx, posy;
		public boolean clicked = false;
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

	protected class MenuButton extends Button{
		private static final int SIZE_X = 128;
		private static final int SIZE_Y = 32;

		public String text;


		public MenuButton(int posx, int posy, String text, ButtonCallback callback) {
			super (posx, posy, callback);
			this.posx = posx;
			this.posy = posy;
			this.text = text;
			this.callback = callback;
		}

		public void render() {
			int newX = getWindowTopLeftX() + posx * sizeScale;
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int sizeX = SIZE_X * sizeScale;
			int sizeY = SIZE_Y * sizeScale;

			if(!clicked) {
				RenderUtils.blit(textureButtonUp, newX, newY, sizeX, sizeY, 0, false);
			}
			else {
				RenderUtils.blit(textureButtonDown, newX, newY, sizeX, sizeY, 0, false);
			}
			DrawableData.font.setScale(getFontScale()*2);
			RenderUtils.blitText(text, newX + sizeX/2, newY + sizeY/2, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);
		}

		public void highlight() {
			// The hover overlay is inset 2 units on every side and drawn as 10% white. The batch
			// colour is then restored so later draws are not tinted.
			int newX = getWindowTopLeftX() + (posx + 2) * sizeScale;
			int newY = getWindowTopLeftY() + (posy + 2) * sizeScale;
			int sizeX = (SIZE_X - 4) * sizeScale;
			int sizeY = (SIZE_Y - 4) * sizeScale;

			DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.1f);
			DrawableData.spriteBatch.draw(textureSolidWhite, newX, newY, sizeX, sizeY);
			DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
		}

		public boolean hits(float x, float y) {
			int newX = getWindowTopLeftX() + posx * sizeScale;
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int sizeX = SIZE_X * sizeScale;
			int sizeY = SIZE_Y * sizeScale;

			// The bounds are strict, so the edge pixels don't count. For example, with sizeScale 2
			// and posy 16, only y strictly between top+32 and top+96 hits.
			if(x > newX && x < newX + sizeX && y > newY && y < newY + sizeY) {
				return true;
			}
			else {
				return false;
			}
		}
	};


}
