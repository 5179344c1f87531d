/*
 * Position-targeted spell: casting spawns a cast particle at the caster and a projectile flying
 * from a copy of the caster's position to a copy of the chosen point. Whether the projectile
 * arrives or crashes, the callback spawns an explosion and damages every attackable on another
 * team within RADIUS of the impact point, reporting damage to the caster's action listener when
 * the caster is a Unit that has one.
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
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Projectile;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.SpellFireball;
import com.solnotix.ciernypetrzlen.engine.component.particle.FireballExplosionParticle;
import com.solnotix.ciernypetrzlen.engine.component.particle.ParticleSpellFireball;

import java.util.List;

public class Fireball extends Spell {
	
	private static final float RANGE = 10f;
	private static final float RADIUS = 2f;
	
	/**
	 * Indexed by spell level 0 to 3; levels 0 and 1 share values.
	 */
	private static int[] manaLevels = new int[] {20, 20, 36, 51};
	private static int[] damageLevels = new int[] {20, 20, 100, 200};

	public Fireball() {
		super(new int[] {5, 35, 66}, Type.POSITION);
	}
	
	public void cast(final Engine.Controls engineControls, final Attackable caster, Vector2 position) {
		engineControls.addEntity(new ParticleSpellFireball(caster.getPosition(), 1f, engineControls));
		
		// Copied so later changes to the caller's vector don't move the projectile's target.
		final Vector2 target = position.cpy();
		engineControls.addEntity(new SpellFireball(target, caster.getPosition().cpy(), engineControls, new Projectile.Callback() {
			
			@Override
			public void onProjectileArrived(Vector2 pos) {
				engineControls.addEntity(new FireballExplosionParticle(pos, 1f, engineControls));

				Unit u = null;
				if (caster instanceof Unit)
					u =  ((Unit) caster);

				List<Attackable> attackables = engineControls.getEntityManager().getAttackableEntities(pos, RADIUS);
				for (Attackable a : attackables) {
					if (a.getTeam() != caster.getTeam()) {
						// level is read when the projectile lands, not at cast time.
						// MathUtils.random(2) yields 0 to 2, adding 5, 10 or 15: at level 2 damage
						// is 105 to 115.
						int damage = damageLevels[level] + (1 + MathUtils.random(2)) * 5;
						a.getHit(damage, caster);
						if (u != null && u.getActionListener() != null)
							u.getActionListener().damageDealtSpell(damage, a);
					}
				}
			}
			
			@Override
			public void onProjectileCrashed(Vector2 pos) {
				engineControls.addEntity(new FireballExplosionParticle(pos, 1f, engineControls));

				Unit u = null;
				if (caster instanceof Unit)
					u =  ((Unit) caster);

				List<Attackable> attackables = engineControls.getEntityManager().getAttackableEntities(pos, RADIUS);
				for (Attackable a : attackables) {
					// Same handling as onProjectileArrived, so a crash still damages everything
					// around the crash point.
					if (a.getTeam() != caster.getTeam()) {
						int damage = damageLevels[level] + (1 + MathUtils.random(2)) * 5;
						a.getHit(damage, caster);
						if (u != null && u.getActionListener() != null)
							u.getActionListener().damageDealtSpell(damage, a);
					}
				}
			}
		}));
		
		SoundData.playSound("spell", 1f);
	}
	
	public boolean inRange(Vector2 position, Vector2 target) {
		// Strictly less than 10 units; a target exactly 10 away is out of range.
		return position.dst(target) < RANGE; 
	}
	
	public int getManaCost() {
		return manaLevels[level];
	}
	
	public TextureRegion getIcon() {
		return DrawableData.textureAtlas.findRegion("icon-spell-fireball");
	}

	@Override
	public String getName() {
		return "Fireball";
	}

	@Override
	public String getText() {
		return "Warrior casts large fireball headed towards target location causing around " + damageLevels[level] + " damage in range 1 meter of the explosion.";
	}
}
