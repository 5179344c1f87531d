/*
 * Defines a sword-slot weapon named Skeleton Slayer 3000 that adds 15 attack, with a purple name,
 * one red attribute line and a transmute value of 30.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class SwordSkeletonSlayer extends Equipment {
	
	private Attribute[] attributes;
	
	public SwordSkeletonSlayer() {
		super(Slot.SWORD);
		attributes = new Attribute[1];
		attributes[0] = new Attribute("+15 Attack", Color.RED);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-weapon-skeletonslayer");
	}

	@Override
	protected Color getNameColor() {
		return PURPLE;
	}

	@Override
	public String getName() {
		return "Skeleton Slayer 3000";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		// The tooltip text is kept as written; it is joined from two literals, with a trailing
		// space on the first.
		return "TY VOLE! TOTO JE TAKY BRUTAL " +
				"SWORD, KOKOS! RIADNE NALOZIS TYM SKELETONOM!";
	}

	@Override
	public int getStatModifier(StatType type) {
		// 15 is the highest attack among the weapons shown; every other stat yields 0.
		if (type == StatType.ATTACK) return 15;
		return 0;
	}

	@Override
	public int getTransmuteValue() {
		return 30;
	}
}
