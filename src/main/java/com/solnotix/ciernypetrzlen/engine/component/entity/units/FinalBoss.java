/*
 * Final boss monster that fires projectiles at its target and spawns fire or skeletons where they
 * land. attack starts an attack only when the cooldown is zero. doAttack picks either a
 * skeleton-spawning shot or a fire shot, and every fifth attack also shows a yell. The projectile
 * callbacks count consecutive crashed main shots, and the third crash in a row starts a recovery
 * period during which isInRangeForAttack returns false until tick counts it back to zero. Attacks
 * also need line of sight on the collision map.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.units;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Fire;
import com.solnotix.ciernypetrzlen.engine.component.entity.Monster;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.FinalBossFireball;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.FinalBossSkeletonball;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Projectile;
import com.solnotix.ciernypetrzlen.engine.component.particle.FinalBossDeathParticle;
import com.solnotix.ciernypetrzlen.engine.component.spell.Buff;
import com.solnotix.ciernypetrzlen.engine.pathfinding.BresenhamCollisionChecker;
import com.solnotix.ciernypetrzlen.engine.player.YellText;

public class FinalBoss extends Monster {
	public static final Vector2 SIZE = new Vector2(1.25f, 1.25f);
	public static final int HEALTH = 5000;
	public static final float SPEED = 1f / 120f;
	public static final int ATTACK_DAMAGE = 20;
	public static final float ATTACK_RANGE = 10f;
	public static final int ATTACK_STEP = 5;
	public static final int ATTACK_COOLDOWN = 420;
	
	protected static final String textureName = "unit-boss";
	protected static TextureRegion[][] stand = 
		Animation.cutAnimation3way(textureName, 48 * 0, 24, 24, 2);
	protected static TextureRegion[][] walk = 
		Animation.cutAnimation3way(textureName, 48 * 1, 24, 24, 4);
	protected static TextureRegion[][] attack = 
		Animation.cutAnimation3way(textureName, 48 * 3, 24, 24, 4);
	
	/**
	 * Consecutive main projectiles that crashed instead of arriving; any arrival resets it to 0.
	 */
	protected int failedShots = 0;
	/**
	 * Ticks left during which the boss will not attack; tick counts it down.
	 */
	protected int failedShotsRecoveryStep = 0;
	
	protected final int maxFailedShots = 2;
	protected final int failedShotsRecoveryLength = 180;
	
	/**
	 * Cycles so that in doAttack every fifth attack yells, and the count also selects the shot
	 * type.
	 */
	protected int attacksCount = 0;
	
	public FinalBoss(Vector2 position, int team, int level, Engine.Controls engineControls) {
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
	public void tick() {
		super.tick();
		
		if (failedShotsRecoveryStep > 0) {
			failedShotsRecoveryStep--;
		}
	}

	@Override
	public boolean isInRangeForAttack(Attackable a) {
		// Besides the base range check, the straight line to the target must be clear on the
		// collision map, and no recovery period may be running.
		return super.isInRangeForAttack(a) && BresenhamCollisionChecker.isInLineOfSight(engineControls.getCollisionMap(), position.x, position.y, a.getPosition().x, a.getPosition().y) && failedShotsRecoveryStep == 0;
	}

	@Override
	public void attack(final Attackable a) {
		super.attack(a);
		
		if (attackCooldown == 0) {
			// Damage is (attackDamage + scalar ATTACK) * percentual ATTACK, truncated to int; for
			// example, 20 + 5 at 1.2 gives 30.
			setAttack(getAttackAnimation()[0].length * stats.attackStep, 3 * stats.attackStep, a, (int)((stats.attackDamage + getScalarModifier(Buff.Stat.ATTACK)) * getPercentualModifier(Buff.Stat.ATTACK)));
			// The cooldown is divided by the attack speed factors: 420 with scalar 0 and percent 1
			// stays 420, and with scalar 0.5 it becomes 280.
			attackCooldown = (int)(stats.attackCooldownLength * (1f / ((1 + getScalarModifier(Buff.Stat.ATTACK_SPEED)) * getPercentualModifier(Buff.Stat.ATTACK_SPEED))));
		}
	}

	@Override
	protected void doAttack(final int damage, final Attackable a) {
		// Trace from zero: attacks 1 to 4 give counts 1 to 4. Attack 5 reaches 5, yells and drops
		// to 0, and attack 6 gives 1 again. So the yell and the skeleton shot each come once per
		// five attacks.
		attacksCount++;
		
		if (attacksCount >= 5) {
			attacksCount -= 5;
			
			String[] yellTexts = new String[] { "YOU WILL DIE!",  "YOU CAN'T DEFEAT ME!", "I WILL CRUSH YOU!", "AHAHAHA EAT SOME FIRE!" };
			
			Vector3 yellPosition = new Vector3();
			// The yell sits at the boss's map x, at height 0, and 1.25 less on the map y axis.
			yellPosition.set(position.x, 0, position.y - SIZE.y);
			// random(n) includes n, so length - 1 covers every index of the array.
			engineControls.getPlayer().getTextEffectManager().addTextEffect(new YellText(engineControls, yellPosition, yellTexts[MathUtils.random(yellTexts.length - 1)], Color.RED));
		}
		
		final Attackable target = a;
		final int targetDamage = damage;
		// 1200, passed to every Fire this attack creates.
		final int fireLifeLength = 20 * 60;
		// Spawned skeletons are five levels below the boss but at least level 1: level 8 gives 3,
		// and level 4 gives 1.
		final int level = Math.max(1, stats.level - 5);
		
		// Count 1 picks the skeleton shot; counts 0, 2, 3 and 4 pick the fire shot.
		if (attacksCount % 4 == 1) {
			final float distance = 1.5f;
			final Vector2[] newDirections = new Vector2[] { new Vector2(distance, distance),
					new Vector2(distance, -distance),
					new Vector2(-distance, distance),
					new Vector2(-distance, -distance),
			};
			
			// Target and start positions are copied, so the shot aims at where the target stood
			// when it was fired.
			engineControls.addEntity(new FinalBossSkeletonball(target.getPosition().cpy(), position.cpy(), engineControls, new Projectile.Callback() {
				@Override
				public void onProjectileArrived(Vector2 pos) {
					
					// On arrival, four more balls fly from the landing point to the four diagonal
					// points 1.5 away on each axis.
					for (int i = 0; i < newDirections.length; i++) {					
						engineControls.addEntity(new FinalBossSkeletonball (newDirections[i].add(pos), pos.cpy(), engineControls, new Projectile.Callback() {
							@Override
							public void onProjectileArrived(Vector2 pos) {
								// Nothing is spawned where a ball lands on a tile that is not
								// walkable.
								if (engineControls.getCollisionMap().isWalkable(pos)) {
									// 0 to 99 inclusive: 0 to 32 gives a Skeleton, 33 to 65 an
									// archer, and 66 to 99 a mage.
									int random = MathUtils.random(99);
									
									Monster monster;
									
									if (random < 33) {
										monster = new Skeleton(pos, team, level, engineControls);
									} else if (random < 66) {
										monster = new SkeletonArcher(pos, team, level, engineControls);
									} else {
										monster = new SkeletonMage(pos, team, level, engineControls);
									}
									
									engineControls.addEntity(monster);
								}
							}
	
							@Override
							public void onProjectileCrashed(Vector2 pos) {
		
							}
						}));
					}
					
					failedShots = 0;
				}

				@Override
				public void onProjectileCrashed(Vector2 pos) {
					failedShots++;
					// The third consecutive crash starts the recovery period and resets the count.
					if (failedShots > maxFailedShots) {
						failedShots = 0;
						failedShotsRecoveryStep = failedShotsRecoveryLength;
					}
				}
			}));
		} else {
			// The splash spread is random for each attack, from 1.5 to 2.5 on each axis.
			final float distance = 1.5f + MathUtils.random(1f);
			final Vector2[] newDirections = new Vector2[] { new Vector2(distance, distance),
					new Vector2(distance, -distance),
					new Vector2(-distance, distance),
					new Vector2(-distance, -distance),
			};
			
			engineControls.addEntity(new FinalBossFireball(target.getPosition().cpy(), position.cpy(), engineControls, new Projectile.Callback() {
				@Override
				public void onProjectileArrived(Vector2 pos) {
					// sub changes pos itself, so the four follow-up fireballs start from, and aim
					// around, the shifted point.
					engineControls.addEntity(new Fire(pos.sub(0f, 0.25f), target, targetDamage, true, fireLifeLength, engineControls));
					
					for (int i = 0; i < newDirections.length; i++) {					
						// Follow-up fireballs leave fire whether they arrive or crash.
						engineControls.addEntity(new FinalBossFireball(newDirections[i].add(pos), pos.cpy(), engineControls, new Projectile.Callback() {
							@Override
							public void onProjectileArrived(Vector2 pos) {
								engineControls.addEntity(new Fire(pos.sub(0f, 0.25f), target, targetDamage, true, fireLifeLength, engineControls));
							}

							@Override
							public void onProjectileCrashed(Vector2 pos) {	
								engineControls.addEntity(new Fire(pos.sub(0f, 0.25f), target, targetDamage, true, fireLifeLength, engineControls));
							}
						}));
					}
					
					failedShots = 0;
				}

				@Override
				public void onProjectileCrashed(Vector2 pos) {
					// A crashed main fireball still leaves fire at the crash point, without the
					// shift.
					engineControls.addEntity(new Fire(pos, target, targetDamage, true, fireLifeLength, engineControls));
					
					failedShots++;
					if (failedShots > maxFailedShots) {
						failedShots = 0;
						failedShotsRecoveryStep = failedShotsRecoveryLength;
					}
				}
			}));
		}
	}
	
	@Override
	public String getName() {
		return "Big Bad Boss " + super.getName();
	}
	
	@Override
	public void onRemove() {
		super.onRemove();
		SoundData.playSound("bones", 0.5f);
		engineControls.addEntity(new FinalBossDeathParticle(position, SIZE.x, engineControls));
	}
}
