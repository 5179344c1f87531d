/*
 * Defines a small health potion that can be used on any Unit: using it adds 50 health and plays
 * the sound named potion. It also supplies its picture, white name, one green attribute line and a
 * transmute value of 3.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;

public class SmallHealthPotion extends Usable {

	private Attribute[] attributes;


	public SmallHealthPotion() {
		attributes = new Attribute[1];
		attributes[0] = new Attribute("+50 Health", Color.GREEN);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-potion-small-health");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Small Health Potion";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "This potion was brewed in some of the darkest dungeons in the world. " +
				"That's why it consumes light around it.";
	}


	@Override
	public void use(Unit user) {
		// Heals by passing +50 to the user's changeHealth; the sound follows the change on every
		// use.
		user.changeHealth(50);
		SoundData.playSound("potion", 1f);
	}


	@Override
	public int getTransmuteValue() {
		return 3;
	}
}
