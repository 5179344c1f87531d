/*
 * Enemy units whose stats come from a MonsterStats record and whose sprite frames come from the
 * three abstract animation getters. The base class refreshes speed, counts the attack cooldown,
 * reduces damage by buffs and turns toward a target, but never starts an attack itself. Melee
 * starts an attack when the cooldown reaches zero and hits directly in doAttack. Ranged also fires
 * a projectile, whose callback applies the damage on arrival. After more than two consecutive
 * crashed shots, Ranged stops treating targets as in range for a recovery period.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.behaviour.MonsterBehaviour;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.Loot;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.MonsterLoot;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Projectile;
import com.solnotix.ciernypetrzlen.engine.component.spell.Buff;
import com.solnotix.ciernypetrzlen.engine.pathfinding.BresenhamCollisionChecker;

public abstract class Monster extends Unit implements Interactable {

    /**
     * Stats scale with level at construction. At level 3, health 50 becomes 50 + (int)(10 * 3) =
     * 80, attack 10 becomes 10 + round(3^1.4 ≈ 4.66) = 15, and experience coefficient 2.5 gives
     * (int)7.5 = 7.
     */
    public static class MonsterStats {
        public int health;
        public float speed;
        public int attackDamage;
        public float attackRange;
        public int attackStep;
        public int attackCooldownLength;
        public int level;
        public int experience;

        public MonsterStats(int level, int health, float experienceCoef, float speed, int attackDamage,
                            float attackRange, int attackStep, int attackCooldownLength) {
            this.level = level;
            this.health = health + (int)((health / 5f) * level);
            this.attackDamage = attackDamage + Math.round((float)Math.pow(level, 1.4f));
            this.experience = (int)(level * experienceCoef);
            this.speed = speed;
            this.attackRange = attackRange;
            this.attackStep = attackStep;
            this.attackCooldownLength = attackCooldownLength;
        }
    }

    protected MonsterStats stats;

    protected int attackCooldown = 0;

    /**
     * Default loot scales with the monster's level; the second constructor takes explicit loot
     * instead.
     */
    public Monster(Vector2 position, Vector2 size, int team, Engine.Controls engineControls,
                   MonsterStats stats) {
        super(position, size, team, stats.health, stats.speed,
                new MonsterLoot(stats.level), new MonsterBehaviour(), engineControls);
        this.stats = stats;
    }

    public Monster(Vector2 position, Vector2 size, int team, Loot loot, Engine.Controls engineControls,
                   MonsterStats stats) {
        super(position, size, team, stats.health, stats.speed,
                loot, new MonsterBehaviour(), engineControls);
        this.stats = stats;
    }

    @Override
    public void create() {
        decal = engineControls.createDecal(position, size.x, size.y, getStandAnimation()[Animation.DOWN][0]);
    }

    @Override
    public void tick() {
        // Speed is refreshed after Unit's tick, so Unit's tick uses the value computed on the
        // previous tick.
        super.tick();
        speed = (stats.speed + getScalarModifier(Buff.Stat.MOVEMENT_SPEED)) *
                getPercentualModifier(Buff.Stat.MOVEMENT_SPEED);
        if (attackCooldown > 0) {
            attackCooldown--;
        }
    }

    @Override
    public Decal getDecal() {
        TextureRegion r[][];
        int step;
        if (currentAction == Action.WALK || currentAction == Action.STAND) {
            r = currentAction == Action.WALK ? getWalkAnimation() : getStandAnimation();
            // Attack frames advance every stats.attackStep ticks, matching the attack length that
            // Melee and Ranged pass to setAttack.
            step = animationStep / 20;
        } else {
            r = getAttackAnimation();
            step = animationStep / stats.attackStep;
        }
        decal.setTextureRegion(Animation.getTexture(r, direction, step));
        decal.setPosition(position.x, decal.getY(), position.y);
        return decal;
    }

    @Override
    public void debugRender() {
        DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        DrawableData.shapeRenderer.setColor(1, 0, 0, 1);
        DrawableData.shapeRenderer.rect(position.x - size.x / 2, position.y - size.y / 2, size.x, size.y);
        DrawableData.shapeRenderer.line(position.x, position.y, position.x + direction.x, position.y + direction.y);
        DrawableData.shapeRenderer.setColor(1, 1, 0, 1);
        // The yellow line shows velocity scaled by ten.
        DrawableData.shapeRenderer.line(position.x, position.y, position.x + velocity.x * 10,
                position.y + velocity.y * 10);
        if (path != null) {
            DrawableData.shapeRenderer.setColor(1, 0, 1, 1);
            for(Vector2 v : path) {
                DrawableData.shapeRenderer.circle(v.x, v.y, 0.25f, 10);
            }
        }
        DrawableData.shapeRenderer.end();
    }

    @Override
    public boolean remove() {
        return isDead();
    }

    @Override
    public boolean isInRangeForAttack(Attackable a) {
        return position.dst(a.getPosition()) < stats.attackRange;
    }

    @Override
    public void interact() {

    }

    @Override
    public void attack(Attackable a) {
        // Only turns to face the target; Melee and Ranged add the actual attack start.
        direction.set(a.getPosition()).sub(position).nor();
    }

    @Override
    protected void doAttack(int damage, Attackable a) {
        // Reports whatever damage is passed in; both subclasses pass the amount getHit actually
        // dealt.
        if (actionListener != null) {
            actionListener.damageDealtAttack(damage, a);
        }
    }

    @Override
    public int getHit(int damage, Attackable from) {
        // There is no base defense; only DEFENSE buffs reduce damage. For example, scalar 0.2 with
        // percentual 1 turns 10 into round(8.0) = 8.
        int r = Math.round(damage * (1 - getScalarModifier(Buff.Stat.DEFENSE) *
                getPercentualModifier(Buff.Stat.DEFENSE)));
        return super.getHit(r, from);
    }

    @Override
    public int getRewardExperience() {
        return stats.experience;
    }

    @Override
    public String getName() {
        // Shows only the level in parentheses, for example "(3)".
        return "(" + stats.level + ")";
    }

    protected abstract TextureRegion[][] getStandAnimation();
    protected abstract TextureRegion[][] getWalkAnimation();
    protected abstract TextureRegion[][] getAttackAnimation();

    public static abstract class Melee extends Monster {


        public Melee(Vector2 position, Vector2 size, int team, Engine.Controls engineControls, MonsterStats stats) {
            super(position, size, team, engineControls, stats);
        }

        @Override
        public void attack(Attackable a) {
            super.attack(a);
            if (attackCooldown == 0) {
                // The attack lasts one attackStep per attack frame; damage is buffed and
                // truncated.
                setAttack(getAttackAnimation()[0].length * stats.attackStep, 3 * stats.attackStep, a,
                        (int) ((stats.attackDamage + getScalarModifier(Buff.Stat.ATTACK)) *
                                getPercentualModifier(Buff.Stat.ATTACK)));
                // The base attack-speed coefficient is fixed at 1, so cooldown length 60 with a
                // 0.5 scalar buff gives 60 * (1 / 1.5) = 40 ticks.
                attackCooldown = (int) (stats.attackCooldownLength * (1 / ((1f +
                        getScalarModifier(Buff.Stat.ATTACK_SPEED)) *
                        getPercentualModifier(Buff.Stat.ATTACK_SPEED))));
            }
        }

        protected void doAttack(int damage, Attackable a) {
            // The hit lands first, so the listener is told the post-defense damage.
            int dealtDamage = a.getHit(damage, this);
            super.doAttack(dealtDamage, a);
        }
    }

    public static abstract class Ranged extends Monster {

        /**
         * Counts consecutive crashed shots; any shot that arrives resets it.
         */
        protected int failedShots = 0;
        /**
         * Ticks left during which isInRangeForAttack reports false; it is set to
         * failedShotsRecoveryLength after the third consecutive crash.
         */
        protected int failedShotsRecoveryStep = 0;
        protected final int maxFailedShots = 2;
        protected final int failedShotsRecoveryLength = 180;

        public Ranged(Vector2 position, Vector2 size, int team, Engine.Controls engineControls,
                      MonsterStats stats) {
            super(position, size, team, engineControls, stats);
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
            // Being in range needs distance, a clear Bresenham line over the collision map, and no
            // recovery in progress.
            return super.isInRangeForAttack(a) && BresenhamCollisionChecker.isInLineOfSight(engineControls.getCollisionMap(),
                    position.x, position.y, a.getPosition().x, a.getPosition().y) && failedShotsRecoveryStep == 0;
        }

        @Override
        public void attack(Attackable a) {
            super.attack(a);
            if (attackCooldown == 0) {
                setAttack(getAttackAnimation()[0].length * stats.attackStep, 3 * stats.attackStep, a,
                        (int) ((stats.attackDamage + getScalarModifier(Buff.Stat.ATTACK)) *
                                getPercentualModifier(Buff.Stat.ATTACK)));
                attackCooldown = (int) (stats.attackCooldownLength * (1 / ((1f +
                        getScalarModifier(Buff.Stat.ATTACK_SPEED)) * getPercentualModifier(Buff.Stat.ATTACK_SPEED))));
            }
        }

        protected void doAttack(int damage, Attackable a) {
            // Damage is applied when the projectile arrives, not now, so the target and damage are
            // captured for the callback.
            final Attackable target = a;
            final int targetDamage = damage;
            createProjectile(a, new Projectile.Callback() {
                @Override
                public void onProjectileArrived(Vector2 pos) {
                    int dealtDamage = target.getHit(targetDamage, Ranged.this);
                    if (actionListener != null) {
                        actionListener.damageDealtAttack(dealtDamage, target);
                    }
                    failedShots = 0;
                }

                @Override
                public void onProjectileCrashed(Vector2 pos) {
                    failedShots++;
                    // The third straight crash (count 3 > 2) starts a 180-tick pause and restarts
                    // the count.
                    if (failedShots > maxFailedShots) {
                        failedShots = 0;
                        failedShotsRecoveryStep = failedShotsRecoveryLength;
                    }
                }
            });
        }

        /**
         * Subclasses build the projectile; damage and failure counting happen only through cb.
         */
        protected abstract void createProjectile(Attackable target, Projectile.Callback cb);

    }
}
