/*
 * Manages a 128-unit inventory window with four equipment slots, a 6 by 4 item grid and a
 * transmute slot. At construction, slot contents are rebuilt from saved class names, and
 * getPersistenceData writes them back the same way. The input handler moves items by pick and
 * place: a left click selects a slot into picked, and a second left click swaps contents with the
 * target slot. Clicking outside the window drops the carried item into the world; a right click
 * uses a usable item, and T moves the hovered item into the transmute slot. tick sums equipment
 * stats into the player's StatsPack and turns a transmutable item into gold. renderUI draws every
 * slot, the carried item and a tooltip from the same picked state.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.PickableItem;
import com.solnotix.ciernypetrzlen.engine.player.Player;
import com.solnotix.ciernypetrzlen.engine.player.StatsPack;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Equipment;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Usable;
import com.solnotix.ciernypetrzlen.util.HorizontalAlignment;
import com.solnotix.ciernypetrzlen.util.RenderUtils;
import com.solnotix.ciernypetrzlen.util.VerticalAlignment;

public class InventoryWindow extends UIWindow implements Disposable {
	private TextureRegion textureInventory = DrawableData.textureAtlas.findRegion("gui-inventory");
	private TextureRegion textureSolidWhite = DrawableData.textureAtlas.findRegion("solid-white");
	private InputHandler inputHandler;
	private StatsPack statsPack;

	/**
	 * Indexed like equipmentSlots: slot i accepts only Equipment whose getSlot() equals entry i.
	 * With the posx/posy arrays, sword and shield sit in the left column and head and chest in the
	 * right.
	 */
	private Equipment.Slot[] equipmentTypes = new Equipment.Slot[] {
			Equipment.Slot.SWORD,
			Equipment.Slot.SHIELD,
			Equipment.Slot.HEAD,
			Equipment.Slot.CHEST
	};
	/**
	 * Holds the slot whose item is being carried. The item stays in that slot until a swap or drop
	 * moves it, so clearing picked loses nothing.
	 */
	private ItemSlot picked = null;
	private ItemSlot[] equipmentSlots;
	private ItemSlot[][] inventory;
	private ItemSlot transmuteSlot;

	public InventoryWindow(Player player, Engine.Controls engineControls, InventoryWindow.PersistenceData data) {
		super(player, engineControls, 128, 128);

		inputHandler = new InputHandler();
		engineControls.getMainControls().getInputMultiplexer().addProcessor(0, inputHandler);

		statsPack = player.getStatsPack();
		int[] posx = new int[]{11, 11, 69, 69};
		int[] posy = new int[]{6, 27, 6, 27};
		equipmentSlots = new ItemSlot[posx.length];
		for(int i = 0; i < posx.length; i++) {
			equipmentSlots[i] = new ItemSlot(posx[i], posy[i]);
			// When data is non-null, its equipment array must have at least four entries. That
			// access sits outside the try, so a shorter array throws.
			if(data != null && data.equipment[i] != null) {
				try {
					// Each item is rebuilt through its public no-argument constructor. On any
					// failure the error is logged and the slot is left empty.
					Class clazz = Class.forName(data.equipment[i]);
					equipmentSlots[i].item = (Item) clazz.newInstance();
				}
				catch(Exception e) {
					System.err.println("Loading an item (" + data.equipment[i] + ") has failed.");
					e.printStackTrace(System.err);
				}
			}
		}

		transmuteSlot = new ItemSlot(99, 6);
		if(data != null && data.transmuteSlot != null) {
			try {
				Class clazz = Class.forName(data.transmuteSlot);
				transmuteSlot.item = (Item) clazz.newInstance();
			}
			catch(Exception e) {
				System.err.println("Loading an item (" + data.transmuteSlot + ") has failed.");
				e.printStackTrace(System.err);
			}
		}

		int startx = 11;
		int starty = 51;
		int rows = 4;
		int columns = 6;
		int delta = 18;

		// Indexed [column][row], and slot origins step by 18 units (16-unit icon plus 2-unit gap).
		// For example, column 2, row 1 sits at (11+36, 51+18) = (47, 69).
		inventory = new ItemSlot[columns][rows];
		for(int x = 0; x < columns; x++) {
			for(int y = 0; y < rows; y++) {
				inventory[x][y] = new ItemSlot(startx + x * delta, starty + y * delta);
				if(data != null && data.inventory[x][y] != null) {
					try {
						Class clazz = Class.forName(data.inventory[x][y]);
						inventory[x][y].item = (Item) clazz.newInstance();
					}
					catch(Exception e) {
						System.err.println("Loading an item (" + data.inventory[x][y] + ") has failed.");
						e.printStackTrace(System.err);
					}
				}
			}
		}
	}

	public void tick() {
		if(visible) {
			// Equipment bonuses are recomputed only while the window is visible.
			statsPack.setEquipmentPointsAttack(getEquipmentStatModifier(Equipment.StatType.ATTACK));
			statsPack.setEquipmentPointsDefense(getEquipmentStatModifier(Equipment.StatType.DEFENSE));
			statsPack.setEquipmentPointsVitality(getEquipmentStatModifier(Equipment.StatType.VITALITY));
		}

		// Transmuting runs whether or not the window is visible. An item with a value of zero or
		// less stays in the slot.
		if(transmuteSlot.item != null && transmuteSlot.item.getTransmuteValue() > 0) {
			statsPack.changeGold(transmuteSlot.item.getTransmuteValue());
			transmuteSlot.item = null;
			SoundData.playSound("transmute", 0.5f);
		}
	}


	public void renderUI() {
		if(visible) {
			RenderUtils.blit(textureInventory, HorizontalAlignment.MIDDLE, 0, VerticalAlignment.MIDDLE, 0,128 * sizeScale, 128 * sizeScale, 0, false);

			DrawableData.font.setScale(getFontScale());
			// The gold total is right-aligned so it grows leftward from x 119.
			RenderUtils.blitText(Integer.toString(statsPack.getGold()), getWindowTopLeftX() + 119 * sizeScale, getWindowTopLeftY() + 44 * sizeScale, RenderUtils.TextAlligment.RIGHT, RenderUtils.TextAlligment.MIDDLE);

			player.getHero().renderCharacter2D(getWindowTopLeftX() + 34 * sizeScale, getWindowTopLeftY() + 11 * sizeScale, 28 * sizeScale);

			float mouseX = Gdx.input.getX();
			float mouseY = Gdx.input.getY();

			// Slots are checked in drawing order, and each hit overwrites the last, so the last
			// hovered slot supplies the tooltip.
			Item tooltipItem = null;
			for(ItemSlot s: equipmentSlots) {
				s.render();
				if(s.hits(mouseX, mouseY)) {
					s.highlight();
					tooltipItem = s.item;
				}
			}
			for(int j = 0; j < inventory.length; j++) {
				for(int i = 0; i < inventory[j].length; i++) {
					inventory[j][i].render();
					if(inventory[j][i].hits(mouseX, mouseY)) {
						inventory[j][i].highlight();
						tooltipItem = inventory[j][i].item;
					}
				}
			}

			transmuteSlot.render();
			if(transmuteSlot.hits(mouseX, mouseY)) {
				transmuteSlot.highlight();
				tooltipItem = transmuteSlot.item;
			}

			// The carried item is centred on the pointer, offset by half of its 16-unit size.
			if(picked != null && picked.item != null) {
				picked.item.render(mouseX - 8*sizeScale, mouseY - 8*sizeScale, 16*sizeScale);
			}

			if(tooltipItem != null) {
				tooltipItem.renderTooltip(mouseX, mouseY, sizeScale);
			}
		}
		else {
			// Hiding the window ends the carry; the item is still in its slot.
			picked = null;
		}
	}

	@Override
	public void dispose() {
		engineControls.getMainControls().getInputMultiplexer().removeProcessor(inputHandler);
	}

	//PUBLIC METHODS

	public int getItemX(Item item) {
		for(int j = 0; j < inventory.length; j++) {
			for(int i = 0; i < inventory[j].length; i++) {
				if(inventory[j][i].item == item) {
					return j;
				}
			}
		}
		return -1;
	}

	public int getItemY(Item item) {
		for(int j = 0; j < inventory.length; j++) {
			for(int i = 0; i < inventory[j].length; i++) {
				if(inventory[j][i].item == item) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * There is no bounds check: x must be 0 to 5 and y 0 to 3.
	 */
	public Item getItem(int x, int y) {
		return inventory[x][y].item;
	}

	/**
	 * Returns the first item, in column-major order, whose simple class name matches, or null if
	 * none does.
	 */
	public Item getItem(String simpleClassName) {
		for(int j = 0; j < inventory.length; j++) {
			for(int i = 0; i < inventory[j].length; i++) {
				if(inventory[j][i].item != null && inventory[j][i].item.getClass().getSimpleName().equals(simpleClassName)) {
					return inventory[j][i].item;
				}
			}
		}
		return null;
	}

	/**
	 * Fills row by row: the whole top row, left to right, comes before row 1. It returns false
	 * only when all 24 slots are occupied.
	 */
	public boolean addItemToInventory(Item item) {
		for(int j = 0; j < inventory[0].length; j++) {
			for(int i = 0; i < inventory.length; i++) {
				if(inventory[i][j].item == null) {
					inventory[i][j].item = item;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The match is by reference, and break leaves only the current row's loop.
	 */
	public void removeItem(Item item) {
		for(int j = 0; j < inventory[0].length; j++) {
			for(int i = 0; i < inventory.length; i++) {
				if(inventory[i][j].item == item) {
					inventory[i][j].item = null;
					break;
				}
			}
		}
	}

	/**
	 * The first pass counts matches so the second can fill an array of exactly that size, in
	 * column-major order.
	 */
	public Usable[] getUsableItems() {
		int count = 0;
		for(ItemSlot[] row: inventory) {
			for(ItemSlot i: row) {
				if(i.item != null && i.item instanceof Usable) {
					count++;
				}
			}
		}
		Usable[] out = new Usable[count];
		int index = 0;
		for(ItemSlot[] row: inventory) {
			for(ItemSlot i: row) {
				if(i.item != null && i.item instanceof Usable) {
					out[index++] = (Usable) i.item;
				}
			}
		}
		return out;
	}

	public int getEquipmentStatModifier(Equipment.StatType type) {
		int modifier = 0;
		for(ItemSlot i: equipmentSlots) {
			// instanceof is false for an empty slot, so empty slots add nothing.
			if(i.item instanceof Equipment) {
				modifier += ((Equipment) i.item).getStatModifier(type);
			}
		}

		return modifier;
	}

	private boolean fitsEquipmentSlot(Item item, int slot) {
		return item instanceof Equipment && ((Equipment) item).getSlot() == equipmentTypes[slot];
	}


	//INNER CLASSES
	private class InputHandler extends InputAdapter {
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			if(visible) {
				if(button == Input.Buttons.LEFT) {
					//check if mouse hits the UI, if not, drop the item
					float topLeftX = getWindowTopLeftX();
					float topLeftY = getWindowTopLeftY();
					if(screenX >= topLeftX && screenX < topLeftX + 128 * sizeScale &&
							screenY >= topLeftY && screenY < topLeftY + 128 * sizeScale) {
						// With nothing carried, a click picks the first non-empty slot hit,
						// checking equipment first, then the grid, then the transmute slot.
						if(picked == null) {
							for(ItemSlot s : equipmentSlots) {
								if(s.hits(screenX, screenY) && s.item != null) {
									picked = s;
									return true;
								}
							}
							for(int j = 0; j < inventory.length; j++) {
								for(int i = 0; i < inventory[j].length; i++) {
									if(inventory[j][i].hits(screenX, screenY) && inventory[j][i].item != null) {
										picked = inventory[j][i];
										return true;
									}
								}
							}
							if(transmuteSlot.hits(screenX, screenY) && transmuteSlot.item != null) {
								picked = transmuteSlot;
								return true;
							}
						}
						else {
							// An equipment slot is a valid target only when the carried item fits
							// that slot's type.
							ItemSlot found = null;
							for(int i = 0; i < equipmentSlots.length; i++) {
								if(equipmentSlots[i].hits(screenX, screenY) && picked != null && fitsEquipmentSlot(picked.item, i)) {
									found = equipmentSlots[i];
								}
							}
							for(int j = 0; j < inventory.length; j++) {
								for(int i = 0; i < inventory[j].length; i++) {
									if(inventory[j][i].hits(screenX, screenY)) {
										found = inventory[j][i];
									}
								}
							}
							if(transmuteSlot.hits(screenX, screenY)) {
								found = transmuteSlot;
							}
							//an equipped item swaps only with an item of its own slot
							for(int i = 0; i < equipmentSlots.length; i++) {
								if(picked == equipmentSlots[i] && found != null && found.item != null && !fitsEquipmentSlot(found.item, i)) {
									found = null;
								}
							}

							if(found != null) {
								//same slot puts the item back, any other slot swaps contents
								if(picked == found) {
									picked = null;
								}
								else {
									// If the target was empty, the picked slot is now empty and
									// the carry ends. Otherwise the slot keeps the target's former
									// item and stays picked. For example, dropping a new sword on
									// an equipped sword equips it and leaves the old sword
									// carried.
									Item item = picked.item;
									picked.item = found.item;
									found.item = item;
									if(picked.item == null) {
										picked = null;
									}
								}
								return true;
							}
						}
					}
					else {
						// A click outside the window drops the carried item near the hero. The
						// hero's position is truncated to whole units, then shifted by a random
						// offset between 0 and 1 on each axis.
						if(picked != null && picked.item != null) {
							Vector2 pos = player.getHero().getPosition().cpy();
							pos.set((int) pos.x, (int) pos.y);
							pos.add(MathUtils.random(1f), MathUtils.random(1f));
							engineControls.addEntity(new PickableItem(pos, picked.item, engineControls));
							picked.item = null;
							picked = null;
						}
					}
				}
				else if(button == Input.Buttons.RIGHT) {
					for(int j = 0; j < inventory.length; j++) {
						for(int i = 0; i < inventory[j].length; i++) {
							// A right click reads the pointer from Gdx.input rather than from the
							// event, and a used item is removed from its slot.
							if(inventory[j][i].hits(Gdx.input.getX(), Gdx.input.getY()) && inventory[j][i].item != null && inventory[j][i].item instanceof Usable) {
								((Usable) inventory[j][i].item).use(player.getHero());
								inventory[j][i].item = null;
							}
						}
					}

				}
			}
			// Right clicks, drops and clicks inside the window that hit no valid target all report
			// the event as unhandled.
			return false;
		}

		@Override
		public boolean keyDown(int keycode) {
			// T swaps the hovered grid item with the transmute slot's content. Any previous
			// content goes back into that grid slot, and the next tick converts the new item if it
			// has a positive value.
			if(visible && keycode == Input.Keys.T) {
				float mouseX = Gdx.input.getX();
				float mouseY = Gdx.input.getY();
				for(int j = 0; j < inventory.length; j++) {
					for(int i = 0; i < inventory[j].length; i++) {
						if(inventory[j][i].item != null && inventory[j][i].hits(mouseX, mouseY)) {
							Item swap = transmuteSlot.item;
							transmuteSlot.item = inventory[j][i].item;
							inventory[j][i].item = swap;
							return true;
						}
					}
				}
			}

			return false;
		}
	}

	protected class ItemSlot {
		public int posx, posy;
		public Item item = null;

		public ItemSlot(int posx, int posy) {
			this.posx = posx;
			this.posy = posy;
		}

		public void render() {
			// The picked slot's item is skipped here because renderUI draws it at the pointer.
			if(item != null && picked != this) {
				int newX = getWindowTopLeftX() + posx * sizeScale;
				int newY = getWindowTopLeftY() + posy * sizeScale;
				int size = 16 * sizeScale;

				item.render(newX, newY, size);
			}
		}

		public void highlight() {
			int newX = getWindowTopLeftX() + posx * sizeScale;
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;

			DrawableData.spriteBatch.setColor(1f, 1f, 1f, 0.3f);
			DrawableData.spriteBatch.draw(textureSolidWhite, newX, newY, size, size);
			DrawableData.spriteBatch.setColor(1f, 1f, 1f, 1f);
		}

		public boolean hits(float x, float y) {
			int newX = getWindowTopLeftX() + posx * sizeScale;
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;
			// The bounds are strict, so a pointer exactly on a slot edge misses.
			if(x > newX && x < newX + size && y > newY && y < newY + size) {
				return true;
			}
			else {
				return false;
			}
		}
	}


	/**
	 * Stores fully qualified class names, or null for an empty slot. inventory uses the same
	 * [column][row] layout as the window's grid.
	 */
	public static class PersistenceData {
		public String[] equipment;
		public String[][] inventory;
		public String transmuteSlot;
	}

	public PersistenceData getPersistenceData() {
		PersistenceData out = new PersistenceData();

		out.equipment = new String[equipmentSlots.length];
		for(int i = 0; i < equipmentSlots.length; i++) {
			if(equipmentSlots[i].item != null)
				out.equipment[i] = equipmentSlots[i].item.getClass().getName();
			else
				out.equipment[i] = null;
		}

		out.inventory = new String[inventory.length][inventory[0].length];
		for(int j = 0; j < inventory.length; j++) {
			for (int i = 0; i < inventory[j].length; i++) {
				if(inventory[j][i].item != null)
					out.inventory[j][i] = inventory[j][i].item.getClass().getName();
				else
					out.inventory[j][i] = null;
			}
		}

		if(transmuteSlot.item != null)
			out.transmuteSlot = transmuteSlot.item.getClass().getName();
		else
			out.transmuteSlot = null;

		return out;
	}
}
