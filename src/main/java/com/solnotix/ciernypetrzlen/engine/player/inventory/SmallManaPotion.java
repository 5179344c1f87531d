/*
 * Defines a small mana potion: when used, a Hero gains 30 mana, and the potion sound plays for any
 * user. It also supplies its picture, white name, one blue attribute line and a transmute value of
 * 3.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Hero;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;

public class SmallManaPotion extends Usable {

	private Attribute[] attributes;


	public SmallManaPotion() {
		attributes = new Attribute[1];
		attributes[0] = new Attribute("+30 Mana", BLUE);
	}

	@Override
	public TextureRegion getTexture() {
		return DrawableData.textureAtlas.findRegion("item-potion-small-mana");
	}

	@Override
	protected Color getNameColor() {
		return WHITE;
	}

	@Override
	public String getName() {
		return "Small Mana Potion";
	}

	@Override
	protected Attribute[] getAttributes() {
		return attributes;
	}

	@Override
	protected String getText() {
		return "*blah blah blah*";
	}

	@Override
	public void use(Unit user) {
		// Mana is added only when the user is a Hero, because changeMana is reached through that
		// cast; other units get no effect, but the potion sound still plays.
		if (user instanceof Hero)
			((Hero)user).changeMana(30);
		SoundData.playSound("potion", 1f);
	}


	@Override
	public int getTransmuteValue() {
		return 3;
	}
}
