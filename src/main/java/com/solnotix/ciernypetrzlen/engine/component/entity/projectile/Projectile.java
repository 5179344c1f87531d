package com.solnotix.ciernypetrzlen.engine.component.entity.projectile;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Entity;

/**
 * Steps position toward targetPosition by speed each tick and reports one crash or one arrival,
 * after which remove() is true.
 */
public abstract class Projectile extends Entity {

    /**
     * Scratch vector shared by all projectiles and subclasses. Every use overwrites it, so its
     * value must not be relied on across calls.
     */
    protected final static Vector2 tmp = new Vector2();
    protected Vector2 targetPosition;
    protected Vector2 position;
    protected float diameter;
    protected float speed;
    protected Callback callback;
    protected float angle;
    protected boolean hit = false;

    public Projectile(Vector2 targetPos, Vector2 pos, float diameter, float speed, Engine.Controls engineControls, Callback callback) {
        super(engineControls);
        // Both vectors are stored by reference, and tick() moves pos in place.
        targetPosition = targetPos;
        position = pos;
        this.diameter = diameter;
        this.speed = speed;
        this.callback = callback;
    }

    @Override
    public void tick() {
        // move to target location
        tmp.set(targetPosition);
        tmp.sub(position);
        // Angle is taken before the step, from the vector still to travel.
        angle = tmp.angle();
        // The last step snaps onto the target instead of overshooting it.
        if (tmp.len() > speed) {
            tmp.nor();
            tmp.scl(speed);
            position.add(tmp);
        } else {
            position.set(targetPosition);
        }

        // Debris lets projectiles pass, but any other unwalkable tile stops them. The crash
        // reports the live position vector.
        if (!engineControls.getCollisionMap().isWalkable(position) &&
                !engineControls.getCollisionMap().isDebris(position)) {
            hit = true;
            callback.onProjectileCrashed(position);
        }

        // hit makes the crash and the arrival one-shot and mutually exclusive. Arrival counts
        // within half the diameter of the target.
        if (!remove() && targetPosition.dst(position) < diameter / 2f && !hit) {
            // The callback runs before the subclass hook.
            callback.onProjectileArrived(targetPosition);
            onProjectileArrived();
            hit = true;
        }
    }

    /**
     * Projectile arrived to it's destination.
     */
    protected abstract void onProjectileArrived();

    @Override
    public boolean remove() {
        return hit;
    }

    /**
     * Get random offset within an area of the given size centered at pos.
     * @param pos Centered position.
     * @param size Size of the area.
     * @return Random offset relative to pos.
     */
    public static Vector2 offsetRandomPos(Vector2 pos, Vector2 size) {
        // The result is a whole-step offset minus half the size: size (4, 2) gives x in -2..2 and
        // y in -1..1.
        Vector2 topLeft = pos.cpy().sub(size.cpy().scl(0.5f));
        int xCoord = MathUtils.random((int) size.x);
        int yCoord = MathUtils.random((int) size.y);
        return new Vector2(topLeft.x + xCoord, topLeft.y + yCoord).sub(pos);
    }

    public interface Callback {

        /**
         * Function called when projectile arrives to it's destination.
         *
         * @param pos Position where projectile hit.
         */
        void onProjectileArrived(Vector2 pos);

        void onProjectileCrashed(Vector2 pos);
    }
}
