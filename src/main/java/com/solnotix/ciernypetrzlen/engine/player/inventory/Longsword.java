/*
 * Defines the longsword, a sword-slot weapon that adds 5 attack, shows one red tooltip line and is
 * worth 10 when transmuted.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class Longsword extends Equipment {
	
	private Attribute[] attributes;
	
	public Longsword() {
		super(Slot.SWORD);
		attributes = new Attribute[1];
		// This label is text only; the numeric +5 is the return value of getStatModifier below.
		attributes[0] = new Attribute("+5 Attack", Color.RED);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-weapon-sword");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Longsword";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Damn, this is long!";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.ATTACK) return 5;
		// Every stat but attack returns 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 10;
	}
}
