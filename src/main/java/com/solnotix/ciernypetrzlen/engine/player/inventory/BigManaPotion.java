/*
 * A consumable that gives 120 mana and plays the potion sound. Only Hero users have changeMana, so
 * for any other unit use just plays the sound.
 */
package com.solnotix.ciernypetrzlen.engine.player.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Hero;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;

public class BigManaPotion extends Usable {
    /**
     * The attribute line uses Item's shared BLUE, while the item's name is drawn in GREEN.
     */
    private Attribute[] attributes = new Attribute[]{
            new Attribute("+120 Mana", BLUE),
    };

    @Override
    public TextureRegion getTexture() {
        return DrawableData.textureAtlas.findRegion("item-potion-big-mana");
    }

    @Override
    protected Color getNameColor() {
        return GREEN;
    }

    @Override
    public String getName() {
        return "Big Mana Potion";
    }

    @Override
    protected Attribute[] getAttributes() {
        return attributes;
    }

    @Override
    protected String getText() {
        return "*blah blah blah* -BIG PACKAGE-";
    }

    @Override
    public void use(Unit user) {
        // The instanceof check is needed because changeMana belongs to Hero, not Unit. The sound
        // plays either way.
        if(user instanceof Hero){
            ((Hero) user).changeMana(120);
        }
        SoundData.playSound("potion", 1);
    }

    @Override
    public int getTransmuteValue() {
        return 5;
    }
}
