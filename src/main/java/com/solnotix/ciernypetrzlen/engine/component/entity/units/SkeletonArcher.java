/*
 * Ranged skeleton unit. It overrides createProjectile, the hook from Monster.Ranged, and answers
 * it with a bow sound and a new Arrow entity. Its stats differ from the melee skeleton in range 5,
 * damage 2 and cooldown 80. Removal adds a bones sound and a death particle.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.units;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Monster;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Arrow;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Projectile;
import com.solnotix.ciernypetrzlen.engine.component.particle.SkeletonDeathParticle;

public class SkeletonArcher extends Monster.Ranged {
	public static final Vector2 SIZE = new Vector2(1f, 1f);
	public static final int HEALTH = 100;
	public static final float SPEED = 0.025f;
	public static final int ATTACK_DAMAGE = 2;
	public static final float ATTACK_RANGE = 5f;
	public static final int ATTACK_STEP = 5;
	public static final int ATTACK_COOLDOWN = 80;

	protected static final String textureName = "unit-skeleton-archer";
	/**
	 * Cut once when the class loads and shared by every archer.
	 */
	protected static TextureRegion[][] stand = Animation.cutAnimation3way(textureName, 32 * 0, 16, 16, 2);
	protected static TextureRegion[][] walk = Animation.cutAnimation3way(textureName, 32 * 1, 16, 16, 4);
	protected static TextureRegion[][] attack = Animation.cutAnimation3way(textureName, 32 * 3, 16, 16, 4);
	
	public SkeletonArcher(Vector2 position, int team, int level, Engine.Controls engineControls) {
		super(position, SIZE, team, engineControls, new MonsterStats(level, HEALTH, 1f, SPEED, ATTACK_DAMAGE, ATTACK_RANGE, ATTACK_STEP, ATTACK_COOLDOWN));
	}
	
	@Override
	protected TextureRegion[][] getStandAnimation() {
		return stand;
	}

	@Override
	protected TextureRegion[][] getWalkAnimation() {
		return walk;
	}

	@Override
	protected TextureRegion[][] getAttackAnimation() {
		return attack;
	}
	
	@Override
	protected void createProjectile(Attackable target, Projectile.Callback callback) {
		SoundData.playSound("bow", 1f);
		// The start point is a copy of the archer's position, so later moves of the archer don't
		// shift it. The callback passes to the arrow unchanged.
		engineControls.addEntity(new Arrow(target.getPosition(), position.cpy(), engineControls, callback));
	}
	
	@Override
	public String getName() {
		return "Skeleton Archer " + super.getName();
	}
	
	@Override
	public void onRemove() {
		super.onRemove();
		SoundData.playSound("bones", 0.25f);
		// The particle is sized by the archer's width.
		engineControls.addEntity(new SkeletonDeathParticle(position, SIZE.x, engineControls));
	}
}
