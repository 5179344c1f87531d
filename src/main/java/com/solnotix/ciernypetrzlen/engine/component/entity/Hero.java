/*
 * The player's unit. Its stats come from a StatsPack and are recomputed with buff modifiers on
 * every tick. tick() regenerates health and mana, derives speed and the buffed maxima, clamps
 * current values, lets Unit advance, then counts the attack cooldown down. attack() turns toward
 * the target and, once the cooldown is zero, starts an attack whose damage and next cooldown use
 * the same base-plus-buff formula. doAttack applies the hit, notifies the listener and plays the
 * sword sound. getHit reduces incoming damage by defense before Unit applies it.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.behaviour.HeroBehaviour;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.EmptyLoot;
import com.solnotix.ciernypetrzlen.engine.component.spell.Buff;
import com.solnotix.ciernypetrzlen.engine.player.StatsPack;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

public class Hero extends Unit {

    public static final Vector2 SIZE = new Vector2(1f, 1f);
    public static final float SPEED = 1f / 30f;
    public static final int HEALTH = 200;
    public static final float ATTACK_RANGE = 1f;
    public static final float INTERACT_RANGE = 1f;
    public static final int ATTACK_STEP = 5;
    public static final int ATTACK_COOLDOWN = 40;
    /**
     * Regeneration fires when regenTick exceeds this value, so once every 61 ticks: regenTick
     * climbs 1..61 and resets on the 61st.
     */
    public static final int REGEN_STEPS = 60;

    protected static final String textureName = "unit-hero";
    /**
     * Frames are cut once at class load and shared by every Hero; getDecal picks among them by
     * action, direction and animationStep.
     */
    protected static TextureRegion stand[][] = Animation.cutAnimation4way(textureName, 0, 16, 16, 2);
    protected static TextureRegion walk[][] = Animation.cutAnimation4way(textureName, 32, 16, 16, 4);
    protected static TextureRegion attack[][] = Animation.cutAnimation4way(textureName, 96, 16, 16, 4);

    protected StatsPack statsPack;

    /**
     * In this class it is assigned only through setTargetPosition, so it holds a walkable point or
     * null.
     */
    protected Vector2 targetPosition;
    protected int attackCooldown = 0;
    protected int mana;

    protected int regenTick = 0;

    public Hero(Vector2 position, int team, StatsPack statsPack, Engine.Controls engineControls) {
        super(position, SIZE, team, 0, SPEED, new EmptyLoot(), new HeroBehaviour(), engineControls);
        this.statsPack = statsPack;
        // Health and mana start full at the pack's base values; buffs are folded into the maxima
        // on the first tick.
        maxHealth = statsPack.getHitpoints();
        health = maxHealth;
        mana = statsPack.getMana();
    }

    @Override
    public void create() {
        decal = engineControls.createDecal(position, size.x, size.y, stand[Animation.DOWN][0]);
    }

    @Override
    public void tick() {
        regenTick++;
        if (regenTick > REGEN_STEPS) {
            regenTick = 0;
            // Regen is added unclamped here; the max clamps below cut any overflow in the same
            // tick.
            health += statsPack.getHitpointRegeneration();
            mana += statsPack.getManaRegeneration();
        }

        // Example: coefficient 1, scalar buff 0.5 and percentual buff 1.2 give speed 1/30 * 1.5 *
        // 1.2 = 0.06.
        speed = SPEED * (statsPack.getMovementSpeedCoefficient() + getScalarModifier(Buff.Stat.MOVEMENT_SPEED)) *
                getPercentualModifier(Buff.Stat.MOVEMENT_SPEED);

        // The buffed maximum is truncated to int: base 100, scalar 20 and percentual 1.5 give 180.
        int maxMana = (int)((statsPack.getMana() + getScalarModifier(Buff.Stat.MANA)) *
                getPercentualModifier(Buff.Stat.MANA));
        if (mana > maxMana) {
            mana = maxMana;
        }

        // Same formula as mana; when the cap drops, for example because a buff ends, current
        // health is cut down to it just below.
        maxHealth = (int)((statsPack.getHitpoints() + getScalarModifier(Buff.Stat.HEALTH)) *
                getPercentualModifier(Buff.Stat.HEALTH));

        if (health > maxHealth) {
            health = maxHealth;
        }

        // Unit's tick runs after the stats above are refreshed, so it sees this tick's speed.
        super.tick();

        // attack() only starts a new attack when this counter is exactly 0.
        if (attackCooldown > 0) {
            attackCooldown--;
        }
    }

    @Override
    public Decal getDecal() {
        TextureRegion r[][];
        int step;
        if (currentAction == Action.WALK || currentAction == Action.STAND) {
            r = currentAction == Action.WALK ? walk : stand;
            // Walk and stand frames advance every 20 ticks of animationStep. Attack frames advance
            // every ATTACK_STEP ticks, which matches the attack length set in attack().
            step = animationStep / 20;
        } else {
            r = attack;
            step = animationStep / ATTACK_STEP;
        }
        decal.setTextureRegion(Animation.getTexture(r, direction, step));
        // Keeps the decal's height and maps the 2D position onto the x/z ground plane.
        decal.setPosition(position.x, decal.getY(), position.y);
        return decal;
    }

    @Override
    public void render() {
        // The depth test is off so the target ring draws over scene geometry, and it is re-enabled
        // afterwards for later 3D draws.
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        DrawableData.shapeRenderer.setColor(1, 1, 1, 1);
        if (getTargetPosition() != null) {
            DrawableData.shapeRenderer.setColor(1, 1, 1, 1);
            Vector2 p = getTargetPosition();
            DrawableData.shapeRenderer.circle(p.x, p.y, 0.25f, 25);
        }
        DrawableData.shapeRenderer.end();
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
    }

    @Override
    public void debugRender() {
        DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        DrawableData.shapeRenderer.setColor(1, 1, 1, 1);
        DrawableData.shapeRenderer.rect(position.x - size.x / 2, position.y - size.y / 2, size.x, size.y);
        DrawableData.shapeRenderer.line(position.x, position.y, position.x + direction.x, position.y + direction.y);

        if (path != null) {
            DrawableData.shapeRenderer.setColor(0, 1, 1, 1);
            for(Vector2 v : path) {
                DrawableData.shapeRenderer.circle(v.x, v.y, 0.25f, 10);
            }
        }
        DrawableData.shapeRenderer.end();
    }

    public void renderCharacter2D(float x, float y, float size) {
        RenderUtils.blit(stand[Animation.DOWN][0], x, y, size, size, 0f, false);
    }

    @Override
    public boolean remove() {
        // A dead hero is dropped from the world; onRemove adds nothing.
        return isDead();
    }

    @Override
    public void onRemove() {

    }

    @Override
    public boolean isInRangeForAttack(Attackable a) {
        return position.dst(a.getPosition()) < ATTACK_RANGE;
    }

    @Override
    public void attack(Attackable a) {
        // Faces the target even while cooling down.
        direction.set(a.getPosition()).sub(position).nor();
        if (attackCooldown == 0) {
            // The attack lasts one ATTACK_STEP per attack frame, and the second argument is three
            // frames' worth of ticks. Damage is (base + scalar) * percentual, truncated.
            setAttack(attack[0].length * ATTACK_STEP, 3 * ATTACK_STEP, a, (int)(
                    (statsPack.getAttackDamage() + getScalarModifier(Buff.Stat.ATTACK)) *
                    getPercentualModifier(Buff.Stat.ATTACK)));
            // Cooldown is ATTACK_COOLDOWN divided by the buffed attack speed: coefficient 2 with
            // no buffs gives 40 * (1 / 2) = 20 ticks.
            attackCooldown = (int)(ATTACK_COOLDOWN * (1 / ((statsPack.getAttackSpeedCoefficient() +
                    getScalarModifier(Buff.Stat.ATTACK_SPEED)) *
                    getPercentualModifier(Buff.Stat.ATTACK_SPEED))));
        }
    }

    public void onInteract() {
        // Plays the attack animation with no target and a fixed damage of 10.
        setAttack(attack[0].length * ATTACK_STEP, 3 * ATTACK_STEP, null, 10);
    }

    public Vector2 getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(Vector2 target) {
        if (target != null) {
            // A non-walkable target is ignored and the previous target stays; null clears it.
            if (engineControls.getCollisionMap().isWalkable(target)) {
                targetPosition = target;
            }
        } else {
            targetPosition = null;
        }
    }

    @Override
    public void interact() {

    }

    public float getInteractRange() {
        return INTERACT_RANGE;
    }

    @Override
    protected void doAttack(int damage, Attackable a) {
        // A dead target takes no further hit, but the listener still receives the requested,
        // pre-defense damage and the sound still plays.
        if (!a.isDead()) {
            a.getHit(damage, this);
        }
        if (actionListener != null) {
            actionListener.damageDealtAttack(damage, a);
        }
        SoundData.playSound("sword", 1f);
    }

    public void rewardExperience(int e) {
        // On a level-up reported by the pack, health and mana refill to the pack's new base values
        // and the engine plays its effect.
        if (statsPack.rewardExperience(e)) {
            health = statsPack.getHitpoints();
            mana = statsPack.getMana();
            engineControls.startLevelUpEffect();
        }
    }

    @Override
    public String getName() {
        return "Hero";
    }

    @Override
    public int getHit(int damage, Attackable from) {
        // Defense is (percentual defense + scalar buff) * percentual buff. With 0.25 and no buffs,
        // 20 damage becomes round(20 * 0.75) = 15.
        int r = Math.round(damage * (1 - (statsPack.getPercentualDefense() +
                getScalarModifier(Buff.Stat.DEFENSE)) * getPercentualModifier(Buff.Stat.DEFENSE)));
        return super.getHit(r, from);
    }

    public int getMana() {
        return mana;
    }

    public void changeMana(int delta) {
        if (!isDead()) {
            mana += delta;
            // Clamped to the pack's base mana, not to the buffed maximum computed in tick().
            if (mana > statsPack.getMana()) {
                mana = statsPack.getMana();
            }
            if (mana < 0) {
                mana = 0;
            }
        }
    }

    public void setMana(int mana) {
        // These setters don't clamp; tick() caps mana and health at their buffed maxima on its
        // next run.
        this.mana = mana;
    }

    public void setHealth(int health) {
        this.health = health;
    }

    public float getPercentualMana() {
        // A fraction of base mana, so a buffed pool can push it above 1.
        return (float)mana / statsPack.getMana();
    }

    public float getPercentualExperience() {
        return (float)statsPack.getCurrentExperience() / statsPack.getRequiredExperience();
    }
}
