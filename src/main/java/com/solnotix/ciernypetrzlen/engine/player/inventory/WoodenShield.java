/*
 * Defines the wooden shield for the shield slot, which adds 4 defence, with a white name, one blue
 * line and a transmute value of 8.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class WoodenShield extends Equipment {
	
	private Attribute[] attributes;
	
	public WoodenShield() {
		super(Slot.SHIELD);
		attributes = new Attribute[1];
		// The +4 label is display only; getStatModifier returns the number itself.
		attributes[0] = new Attribute("+4 Defense", BLUE);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-shield-wooden");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Wooden Shield";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Vikings would be proud.";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.DEFENSE) return 4;
		// Every stat but defense returns 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 8;
	}
}
