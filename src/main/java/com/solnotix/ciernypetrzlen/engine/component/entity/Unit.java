/*
 * Moves an attackable entity around the map and plays its walk, stand and attack actions. Each
 * tick the unit's Behaviour adds steering to acceleration. The tick then turns that into velocity
 * capped at speed, moves the position one axis at a time against the collision map, turns the
 * facing toward the motion and clears the acceleration. The action part then picks walk or stand,
 * or runs an attack animation that calls doAttack once at its delay step. While an attack action
 * runs, moveTo and followPath add no steering.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.behaviour.Behaviour;
import com.solnotix.ciernypetrzlen.engine.component.entity.loot.Loot;

public abstract class Unit extends Attackable {

    /**
     * Receives damage events. In this class only damageRecieved is invoked, from getHit.
     */
    public interface ActionListener {
        void damageRecieved(int amount, Attackable from);
        void damageDealtAttack(int amount, Attackable to);
        void damageDealtSpell(int amount, Attackable to);
    }

    /**
     * Mode set by the behaviour. In tick only WALK escapes the strong velocity damping.
     */
    public enum State {
        IDLE,
        WALK,
        ATTACK
    }

    /**
     * The animation being played, kept apart from State. ATTACK blocks moveTo, followPath and a
     * new setAttack until the animation ends.
     */
    public enum Action {
        STAND(),
        WALK(),
        ATTACK()
    }

    protected Behaviour behaviour;
    protected State state;
    /**
     * Counts ticks since construction; setState does not reset it.
     */
    protected int stateTime;
    /**
     * Waypoints consumed from index 0; null means there is no path.
     */
    protected Array<Vector2> path;

    /**
     * Steering summed by behaviours during a tick, applied once and then zeroed.
     */
    protected final Vector2 acceleration;
    protected final Vector2 velocity;
    protected final Vector2 direction;
    protected float speed;

    protected ActionListener actionListener;
    protected Action currentAction;
    /**
     * Ticks since the current action began; setAnimation resets it only when the action changes.
     */
    protected int animationStep = 0;

    protected int animationAttackSteps;
    protected int animationAttackDelay;
    protected Attackable animationAttackable = null;
    protected int animationAttackDamage;

    public Unit(Vector2 pos, Vector2 size, int team, int health, float speed, Loot loot, Behaviour behaviour, Engine.Controls engineControls) {
        super(pos, size, team, health, loot, engineControls);
        this.speed = speed;
        acceleration = new Vector2();
        velocity = new Vector2();
        // Starts as a unit vector so the unit has a facing before it first moves.
        direction = new Vector2(0, 1);

        this.behaviour = behaviour;
        this.state = State.IDLE;
        this.stateTime = 0;
    }

    @Override
    public void tick() {
        super.tick();
        stateTime++;
        // Runs before integration so the acceleration it adds takes effect in this same tick.
        behaviour.tick(engineControls, this);

        // update velocity
        velocity.x += acceleration.x;
        velocity.y += acceleration.y;

        // Compares squared lengths to avoid a square root. With speed 0.1 and velocity (0.3, 0.4),
        // length 0.5, the velocity is rescaled to (0.06, 0.08).
        if (velocity.len2() > speed*speed)
            velocity.nor().scl(speed);

        // Each axis is tested and applied on its own, so a wall that blocks x still lets the unit
        // slide along y. The y test uses the x already moved.
        if (! collides(getPosition().x + velocity.x, getPosition().y))
            getPosition().x += velocity.x;

        if (! collides(getPosition().x, getPosition().y + velocity.y))
            getPosition().y += velocity.y;

        // Eases the facing 90% toward the velocity and renormalizes it. When standing still, the
        // last facing is kept.
        if (velocity.len2() != 0)
            direction.lerp(velocity, 0.9f).nor();

        // Cleared so steering never carries over into the next tick.
        acceleration.set(0,0);

        // Dividing by 30 all but stops a unit that is not walking within one tick.
        if (state != State.WALK)
            velocity.div(30);  // slow down

        if (currentAction != Action.ATTACK) {
            if (velocity.len() > 0.001f) {
                setAnimation(Action.WALK);
            }
            else {
                setAnimation(Action.STAND);
            }
        }
        else {
            // The equality means damage is dealt on exactly one tick. If the delay is larger than
            // the steps, the animation returns to STAND first and doAttack never runs.
            if (animationStep == animationAttackDelay && animationAttackable != null) {
                doAttack(animationAttackDamage, animationAttackable);
            }
            if (animationStep >= animationAttackSteps)
                setAnimation(Action.STAND);
        }

        // Incremented last, so an attack started by the behaviour earlier in this tick is checked
        // at step 0 and a delay of 0 fires at once.
        animationStep++;
    }

    /**
     * Steers toward path[0] and drops it once within 0.1. The next waypoint is then used, or the
     * path and a Hero's target are cleared when none remain.
     */
    public void followPath() {
        if (path == null || currentAction == Action.ATTACK) {
            return;
        }

        Vector2 desiredVelocity = tmp2.set(path.get(0)).sub(getPosition());

        if (desiredVelocity.len() < 0.1f) {
            path.removeIndex(0);
            if (path.size == 0) {
                setPath(null);
                if (this instanceof Hero)
                    ((Hero)this).setTargetPosition(null);
                return;
            }
            desiredVelocity.set(path.get(0)).sub(getPosition());
        }

        // Adds desired velocity minus current velocity. At rest with speed 0.1 and a waypoint (3,
        // 4) away, this adds (0.06, 0.08).
        desiredVelocity.nor().scl(getSpeed());
        desiredVelocity.sub(velocity);
        acceleration.add(desiredVelocity);
    }

    /**
     * One-shot steering straight at (x, y) with no waypoints or arrival check.
     */
    public void moveTo(float x, float y) {
        if (currentAction == Action.ATTACK) {
            return;
        }
        final Vector2 desiredVelocity = tmp2.set(x, y).sub(getPosition());
        desiredVelocity.nor().scl(getSpeed()).sub(velocity);
        acceleration.add(desiredVelocity);
    }

    public abstract boolean isInRangeForAttack(Attackable target);
    public abstract void attack(Attackable entity);
    /** called when the attack animation reaches its delay step */
    protected abstract void doAttack(int damage, Attackable entity);

    public void setPath(Array<Vector2> path) {
        this.path = path;
    }

    public Array<Vector2> getPath() {
        return path;
    }

    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public int getStateTime() {
        return stateTime;
    }

    public Vector2 getAcceleration() {
        return acceleration;
    }

    public Vector2 getVelocity() {
        return velocity;
    }

    public Vector2 getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    @Override
    public void onRemove() {
        super.onRemove();
        behaviour.dispose();
    }

    /**
     * Ignored while already attacking, so an attack in progress cannot be restarted or retargeted.
     */
    protected void setAttack(int animationSteps, int animationDelay, Attackable entity, int damage) {
        if (currentAction != Action.ATTACK) {
            animationAttackSteps = animationSteps;
            animationAttackDelay = animationDelay;
            animationAttackable = entity;
            animationAttackDamage = damage;
            setAnimation(Action.ATTACK);
        }
    }

    protected void setAnimation(Action a) {
        if (currentAction != a)
            animationStep = 0;
        currentAction = a;
    }

    public void setActionListener(ActionListener l) {
        actionListener = l;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    /**
     * True where the collision map reports the point as not walkable.
     */
    private boolean collides(float posx, float posy) {
        return !engineControls.getCollisionMap().isWalkable(posx, posy);
    }

    @Override
    public int getHit(int damage, Attackable from) {
        // Reports the amount returned by the superclass, which may differ from the damage
        // requested.
        int damageRecieved = super.getHit(damage, from);
        if (actionListener != null)
            actionListener.damageRecieved(damageRecieved, from);
        return damageRecieved;
    }

}
