/*
 * Defines magical chest armour for the chest slot that raises defence by 7 and vitality by 8, with
 * a blue name and a transmute value of 30.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class MagicalChest extends Equipment {
	
	private Attribute[] attributes;
	
	public MagicalChest() {
		super(Slot.CHEST);
		// There are two lines, in the same order as the checks in getStatModifier; the labels are
		// text and do not drive the numbers.
		attributes = new Attribute[2];
		attributes[0] = new Attribute("+7 Defense", BLUE);
		attributes[1] = new Attribute("+8 Vitality", GREEN);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-chest-magic");
	}

	@Override
	protected Color getNameColor() {
		return BLUE;
	}

	@Override
	public String getName() {
		return "Magical Chest";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Wearing this is like horse riding you. Ouch.";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.DEFENSE) return 7;
		if (type == StatType.VITALITY) return 8;
		// Other stats, attack included, get 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 30;
	}
}
