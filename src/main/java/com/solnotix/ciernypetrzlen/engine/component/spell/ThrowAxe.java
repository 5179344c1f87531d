/*
 * A ranged targeted spell. Casting launches an axe projectile from a copy of the caster's position
 * toward the target's position and plays the throw sound at once. Damage is applied only when the
 * projectile arrives. Damage and mana cost are looked up by level in the static tables, whose four
 * entries cover levels 0 to 3.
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
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.AxeProjectile;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Projectile;

public class ThrowAxe extends Spell{
	
	public ThrowAxe() {
		super( new int[]{3, 29, 52}, Type.TARGET );
	}

	@Override
	public void cast(final Engine.Controls engineControls, final Attackable caster, final Attackable target) {
		engineControls.addEntity( new AxeProjectile( target.getPosition(), caster.getPosition().cpy(), engineControls, new Projectile.Callback() {
			
			@Override
			public void onProjectileCrashed(Vector2 pos) {
				
			}
			
			@Override
			public void onProjectileArrived(Vector2 pos) {
				// MathUtils.random(5) returns 0 to 5 inclusive, so the bonus is 5 to 30 in steps
				// of 5, and at level 2 the hit deals 135 to 160. level is read on arrival, not at
				// cast time.
				int damage = damageLevels[ level ] + ( 1 + MathUtils.random(5) ) * 5; 
				target.getHit( damage, caster );
				if ( caster instanceof Unit ) {
					Unit u = (Unit) caster;
					if ( u.getActionListener() != null )
						u.getActionListener().damageDealtSpell(damage, target);
				}
			}
			
		} ) );
		SoundData.playSound( "throw-axe", 1);
	}

	@Override
	public boolean inRange(Vector2 position, Vector2 target) {
		// The comparison is strict, so a target exactly 5 units away is out of range.
		return position.dst(target) < RANGE;
	}

	@Override
	public int getManaCost( ) {
		return manaLevels[level];
	}

	private static final float RANGE = 5;
	
	private static int[] manaLevels = new int[]{15, 15, 26, 40};
	private static int[] damageLevels = new int[]{30, 30, 130, 230};

	@Override
	public TextureRegion getIcon() {
		return DrawableData.textureAtlas.findRegion("icon-spell-throw");
	}

	@Override
	public String getName() {
		return "Throw Axe";
	}

	@Override
	public String getText() {
		return "Warrior throws axe in range of 5 meters at the target causing around " + damageLevels[ level ] +  " damage.";
	}
	
}
