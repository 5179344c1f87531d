/*
 * Describes the picklock, a plain item with one yellow attribute line and tooltip text, worth 3
 * when transmuted.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class Picklock extends Item {

	private Attribute[] attributes;
	
	public Picklock() {
		attributes = new Attribute[1];
		// The attribute line is text only; nothing in this class counts or uses up door openings.
		attributes[0] = new Attribute("Opens 1 locked door", Color.YELLOW);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-picklock");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Picklock";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		// The two literals form one string; the leading space on the second keeps the sentences
		// apart.
		return "Use this to open locks on some sturdy old doors." +
				" But be careful, this set can manage only one door!";
	}

	@Override
	public int getTransmuteValue() {
		return 3;
	}
}
