/*
 * Defines the magical shield for the shield slot, which adds 15 defence and nothing else, is named
 * in blue and is worth 30 when transmuted.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class MagicalShield extends Equipment {
	
	private Attribute[] attributes;
	
	public MagicalShield() {
		super(Slot.SHIELD);
		attributes = new Attribute[1];
		// There is a single blue line; its figure must be kept equal by hand to the 15 in
		// getStatModifier.
		attributes[0] = new Attribute("+15 Defense", BLUE);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-shield-magic");
	}

	@Override
	protected Color getNameColor() {
		return BLUE;
	}

	@Override
	public String getName() {
		return "Magical Iron Shield";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Wizards would be proud.";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.DEFENSE) return 15;
		// All stat types other than defense yield 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 30;
	}
}
