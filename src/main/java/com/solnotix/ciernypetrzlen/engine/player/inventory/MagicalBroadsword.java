/*
 * Defines the magical broadsword for the sword slot: +10 attack, a blue name, one red attribute
 * line and a transmute value of 20.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class MagicalBroadsword extends Equipment {
	
	private Attribute[] attributes;
	
	public MagicalBroadsword() {
		super(Slot.SWORD);
		attributes = new Attribute[1];
		// Keep this label in step with the 10 that getStatModifier returns, because that method
		// supplies the actual bonus.
		attributes[0] = new Attribute("+10 Attack", Color.RED);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-weapon-magicsword");
	}

	@Override
	protected Color getNameColor() {
		return BLUE;
	}

	@Override
	public String getName() {
		return "Magical Broadsword";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "Oh wow, this looks expensive!";
	}

	@Override
	public int getStatModifier(StatType type) {
		if (type == StatType.ATTACK) return 10;
		// Only attack is raised; all other stat types fall through to 0.
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 20;
	}
}
