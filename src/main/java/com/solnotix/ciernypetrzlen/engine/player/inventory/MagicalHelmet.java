/*
 * Defines the magical helmet for the head slot: +5 defence, +10 vitality, a blue name, two
 * coloured tooltip lines and a transmute value of 30.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class MagicalHelmet extends Equipment {
	
	private Attribute[] attributes;
	
	public MagicalHelmet() {
		super(Slot.HEAD);
		// The array is built once per instance, and getAttributes hands out this same reference on
		// every call.
		attributes = new Attribute[2];
		attributes[0] = new Attribute("+5 Defense", BLUE);
		attributes[1] = new Attribute("+10 Vitality", GREEN);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-helmet-magic");
	}

	@Override
	protected Color getNameColor() {
		return BLUE;
	}

	@Override
	public String getName() {
		return "Magical Helmet";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Magical items are not really nice, they smell like old socks.";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.DEFENSE) return 5;
		if (type == StatType.VITALITY) return 10;
		// Attack and any other stat return 0 for this helmet.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 30;
	}
}
