/*
 * Defines leather chest armour for the chest slot that gives +2 defence and +2 vitality, shows
 * matching coloured tooltip lines and has a transmute value of 8.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class LeatherChest extends Equipment {
	
	private Attribute[] attributes;
	
	public LeatherChest() {
		super(Slot.CHEST);
		// The attribute lines are display text only; the numbers come from getStatModifier, so
		// both must be changed together.
		attributes = new Attribute[2];
		attributes[0] = new Attribute("+2 Defense", BLUE);
		attributes[1] = new Attribute("+2 Vitality", GREEN);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-chest-leather");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Leather Chest";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Nice and comfortable leather chest armor.";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.DEFENSE) return 2;
		if (type == StatType.VITALITY) return 2;
		// Any stat other than defense and vitality gets 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 8;
	}
}
