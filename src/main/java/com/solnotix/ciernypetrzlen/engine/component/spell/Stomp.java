/*
 * Self-cast area spell: every attackable on another team within pushbackRadius of the caster takes
 * damage, and those that are Units also get a StompBuff carrying a push vector pointing away from
 * the caster. Damage is reported to the caster's action listener when the caster is a Unit that
 * has one.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.component.particle.ParticleSpellStomp;

import java.util.List;

public class Stomp extends Spell {
	

	private static int[] manaLevels = new int[] {20, 20, 35, 50};
	private static int[] damageAmount = new int[] {10, 10, 60, 120};
	private static float[] pushback = new float[] {0.1f, 0.1f, 0.15f, 0.2f};
	private static float pushbackRadius = 2f;
	
	/**
	 * Scratch vector reused for each target to build the push direction.
	 */
	private Vector2 tmp = new Vector2();
	
	public Stomp() {
		super(new int[] {6, 31, 63}, Type.SELF);
	}
	
	public void cast(Engine.Controls engineControls, Attackable caster) {
		engineControls.addEntity(new ParticleSpellStomp(caster.getPosition(), 1f, engineControls));
		
		Vector2 casterPosition = caster.getPosition();
		
		Unit unitCaster = null;
		if (caster instanceof Unit)
			unitCaster = (Unit) caster;
		
		List<Attackable> attackables = engineControls.getEntityManager().getAttackableEntities(casterPosition, pushbackRadius);
		for (Attackable a : attackables) {
			if(a.getTeam() != caster.getTeam()) {
				// MathUtils.random(2) yields 0 to 2, adding 3, 6 or 9: at level 2 damage is 63 to
				// 69.
				int damage = damageAmount[level] + (1 + MathUtils.random(2)) * 3;
				a.getHit(damage, caster);
				if (unitCaster != null && unitCaster.getActionListener() != null)
					unitCaster.getActionListener().damageDealtSpell(damage, a);
				
				if (a instanceof Unit) {
					Unit u = (Unit) a;
					tmp.set(a.getPosition()).sub(casterPosition);
					// The direction is normalized, then scaled by the level's pushback, 0.15 at
					// level 2; cpy() is needed because tmp is overwritten for the next target. A
					// target exactly on the caster gives a zero vector, which nor() leaves at
					// zero.
					u.addBuff(new StompBuff(u, tmp.nor().scl(pushback[level]).cpy(), 20, engineControls.getCollisionMap()));
				}
			}
		}
		
		SoundData.playSound("stomp", 0.5f);
	}
	
	public boolean inRange(Vector2 position, Vector2 target) {
		return true;
	}
	
	public int getManaCost() {
		return manaLevels[level];
	}
	
	public TextureRegion getIcon() {
		return DrawableData.textureAtlas.findRegion("icon-spell-stomp");
	}

	@Override
	public String getName() {
		return "Stomp";
	}

	@Override
	public String getText() {
		return "Warrior brutally stomps ground which pushes all of the units away from him and causing around " + damageAmount[level] + " damage.";
	}

}
