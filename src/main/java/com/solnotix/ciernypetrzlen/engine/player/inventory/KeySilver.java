/*
 * Describes the silver key item: its atlas picture, a grey name, its tooltip text, no attribute
 * lines and a transmute value of -1.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public class KeySilver extends Item {

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-key-silver");
	}


	@Override
	protected Color getNameColor() {
		// Builds a new opaque grey Color on every call, with each RGB channel at .733 on libGDX's
		// 0 to 1 scale.
		return new Color(.733f, .733f, .733f, 1f);
	}


	@Override
	public String getName() {
		return "Silver Key";
	}


	@Override
	protected String getText() {
		return "Oh not-so-shiny!";
	}


	@Override
	protected Attribute[] getAttributes() {
		return null;
	}


	@Override
	public int getTransmuteValue() {
		// -1 is the only negative transmute value among these items.
		return -1;
	}

}
