/*
 * Describes a paper item with a grey name, flavour text, no attribute lines and a transmute value
 * of 2; it extends Item directly, so it declares no slot or stat modifier.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class Paper extends Item {

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-paper");
	}


	@Override
	protected Color getNameColor() {
		return GREY;
	}


	@Override
	public String getName() {
		return "Paper";
	}


	@Override
	protected String getText() {
		// The two literals are joined with + into one tooltip string.
		return "Nice! I always wanted a paper with text in Spanish on it! " +
				"-Usted no debe ser capaz de leer esto. Si puedes, por favor, actuar como si realmente gracioso-";
	}


	@Override
	protected Attribute[] getAttributes() {
		// null, not an empty array, marks that there are no attribute lines.
		return null;
	}

	@Override
	public int getTransmuteValue() {
		return 2;
	}

}
