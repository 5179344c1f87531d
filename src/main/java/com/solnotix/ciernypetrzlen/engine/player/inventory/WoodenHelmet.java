/*
 * Defines the wooden helmet for the head slot: +1 defence, +3 vitality, a white name, two tooltip
 * lines and a transmute value of 8.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class WoodenHelmet extends Equipment {
	
	private Attribute[] attributes;
	
	public WoodenHelmet() {
		super(Slot.HEAD);
		// These lines follow getStatModifier's defense and vitality checks in the same order; the
		// labels themselves apply nothing.
		attributes = new Attribute[2];
		attributes[0] = new Attribute("+1 Defense", BLUE);
		attributes[1] = new Attribute("+3 Vitality", GREEN);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-helmet-wooden-bucket");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Wooden Helmet";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Actually, it's just a bucket.";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.DEFENSE) return 1;
		if (type == StatType.VITALITY) return 3;
		// Attack and all other stats return 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 8;
	}
}
