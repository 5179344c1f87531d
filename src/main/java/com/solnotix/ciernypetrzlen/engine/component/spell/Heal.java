/*
 * Self-cast spell that immediately restores the level's health amount to the caster, spawns a heal
 * particle at the caster and plays the spell sound.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.particle.ParticleSpellHeal;

public class Heal extends Spell {
	
	private static int[] manaLevels = new int[] {24, 24, 36, 45};
	/**
	 * Indexed by level; levels 0 and 1 both heal 30.
	 */
	private static int[] healAmount = new int[] {30, 30, 120, 250};

	public Heal() {
		// Three upgrade costs, one per step from level 0 up to the cap of 3 enforced in
		// Spell.upgrade.
		super(new int[] {5, 32, 48}, Type.SELF);
	}
	
	public void cast(Engine.Controls engineControls, Attackable caster) {
		caster.changeHealth(healAmount[level]);
		engineControls.addEntity(new ParticleSpellHeal(caster.getPosition(), 1f, engineControls));
		SoundData.playSound("spell", 1f);
	}
	
	public boolean inRange(Vector2 position, Vector2 target) {
		// Self-cast needs no range check, so any target position passes.
		return true; 
	}
	
	public int getManaCost() {
		return manaLevels[level];
	}
	
	public TextureRegion getIcon() {
		return DrawableData.textureAtlas.findRegion("icon-spell-heal");
	}

	@Override
	public String getName() {
		return "Heal";
	}

	@Override
	public String getText() {
		return "Warrior uses his holy powers to restore " + healAmount[level] + " of his health.";
	}
}
