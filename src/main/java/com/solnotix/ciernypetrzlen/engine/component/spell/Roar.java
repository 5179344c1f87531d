/*
 * Self-cast buff spell: casting spawns a roar particle, attaches a new RoarBuff to the caster and
 * plays a roar sound. The buff lasts 600 ticks and multiplies attack speed and movement speed by
 * the level's factor while leaving other stats neutral.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.particle.ParticleSpellRoar;

public class Roar extends Spell {

	private static int[] manaLevels = new int[] {16, 16, 32, 41};
	/**
	 * Whole-percent form of modifierLevels, used only in the tooltip text; the two arrays must
	 * stay in step.
	 */
	private static int[] modifierLevelsText = new int[] {20, 20, 25, 30};
	private static float[] modifierLevels = new float[] {1.20f, 1.20f, 1.25f, 1.3f};

	public Roar() {
		super(new int[] {4, 34, 47}, Type.SELF);
	}

	@Override
	public void cast(Engine.Controls engineControls, Attackable caster) {
		engineControls.addEntity(new ParticleSpellRoar(caster.getPosition(), 1f, engineControls));
		caster.addBuff(new RoarBuff());
		SoundData.playSound("roar", 1f);
	}

	public boolean inRange(Vector2 position, Vector2 target) {
		return true; 
	}

	public int getManaCost() {
		return manaLevels[level];
	}

	public TextureRegion getIcon() {
		return DrawableData.textureAtlas.findRegion("icon-spell-roar");
	}

	@Override
	public String getName() {
		return "Roar";
	}

	@Override
	public String getText() {
		return "Warrior roars in pure rage resulting in increased attack and movement speed by " + modifierLevelsText[level] + "% for 10 seconds.";
	}

	/**
	 * Inner class, so it reads the enclosing Roar's level on every modifier query: upgrading the
	 * spell changes buffs already running.
	 */
	public class RoarBuff extends Buff {

		/**
		 * 600 ticks matches the 10 seconds in getText when counted at 60 ticks per second, the
		 * rate EatingBuff uses.
		 */
		private static final int lifeLenght = 600;

		private int life = 0;

		public RoarBuff() {}

		@Override
		public void tick() {
			life++;
		}

		@Override
		public boolean remove() {
			return life >= lifeLenght;
		}

		@Override
		public TextureRegion getIcon() {
			return DrawableData.textureAtlas.findRegion("icon-spell-roar");
		}

		@Override
		public String getName() {
			return "Roar";
		}

		@Override
		public float getScalarModifier(Buff.Stat stat) {
			return 0;
		}

		@Override
		public float getPercentualModifier(Buff.Stat stat) {
			if (stat == Buff.Stat.ATTACK_SPEED || stat == Buff.Stat.MOVEMENT_SPEED)
				return modifierLevels[level];
			else
				return 1;
		}

		@Override
		public void refresh() {
			life = 0;
		}

		@Override
		public void damageTaken(int amount) {
			
		}
		
	}
}
