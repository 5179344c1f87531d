/*
 * Drives a Hero toward its target position. While a target is set, each tick keeps an A* path
 * whose end lies near the target, steers along it and marks the hero WALK. With no target it marks
 * IDLE. Reaching the last waypoint clears both path and target, so the following tick goes IDLE.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.behaviour;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Hero;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.pathfinding.AStarPathFinder;
import com.solnotix.ciernypetrzlen.engine.pathfinding.Cell;
import com.solnotix.ciernypetrzlen.engine.pathfinding.CollisionMap;
import com.solnotix.ciernypetrzlen.engine.pathfinding.DistanceEstimator;

public class HeroBehaviour implements Behaviour {

    /**
     * Scratch vector reused by followPath on every call.
     */
    private final Vector2 tmp = new Vector2();

    @Override
    public void tick(Engine.Controls engineControls, Unit unit) {
        // Units that are not Heroes get no steering from this behaviour.
        if (!(unit instanceof Hero))
            return;
        Hero h = (Hero) unit;
        if (h.getTargetPosition() != null) {
            getPath(engineControls, h);
            followPath(h.getPath(), h);
            h.setState(Hero.State.WALK);
        }
        else {
            h.setState(Hero.State.IDLE);
        }
    }

    private Array<Vector2> getPath(Engine.Controls engineControls, Hero h) {
        Array<Vector2> path = h.getPath();
        final Vector2 target = h.getTargetPosition();

        // Keeps the existing path unless its end is more than sqrt(0.5), about 0.71, from the
        // target, so a fixed target is not re-planned every tick.
        boolean recalculate = path == null || path.get(path.size-1).dst2(target) > 0.5f;

        if (recalculate) {
            final CollisionMap map = engineControls.getCollisionMap();
            final Cell startCell = map.getCell(h.getPosition().x, h.getPosition().y);
            final Cell endCell = map.getCell(target.x, target.y);
            path = AStarPathFinder.findPath(startCell, endCell, DistanceEstimator.EUCLIDIAN, DistanceEstimator.MANHATTEN);
            if (path != null) {
                if (path.size > 1) {
                    // If the target is nearer the second-to-last waypoint than the last one is,
                    // the last waypoint is replaced by the exact target, otherwise the target is
                    // appended. For example, with (2,2), then (3,2), then target (2.5,2): 0.5 < 1,
                    // so (3,2) is replaced.
                    if (path.get(path.size-2).dst(target) < path.get(path.size-2).dst(path.get(path.size-1)))
                        path.set(path.size-1, target.cpy());
                    else
                        path.add(target.cpy());
                }
                else {
                    path.add(target.cpy());
                }
            }

            // When start and end share a cell, this overrides the A* result with a single waypoint
            // at the target.
            if (startCell.getPosition().equals(endCell.getPosition())) {
                path = new Array<Vector2>();
                path.add(target.cpy());
            }

            h.setPath(path);
        }

        return path;
    }

    private void followPath(Array<Vector2> path, Hero h) {
        if (path == null) {
            return;
        }

        final Vector2 desiredVelocity = tmp.set(path.get(0)).sub(h.getPosition());

        // Waypoint counts as reached within 0.1; the steering matches Unit.followPath.
        if (desiredVelocity.len() < 0.1f) {
            path.removeIndex(0);
            if (path.size == 0) {
                h.setPath(null);
                h.setTargetPosition(null);
                return;
            }
            desiredVelocity.set(path.get(0)).sub(h.getPosition());
        }

        desiredVelocity.nor().scl(h.getSpeed());
        desiredVelocity.sub(h.getVelocity());
        h.getAcceleration().add(desiredVelocity);
    }

    @Override
    public void dispose() {
        // nop
    }
}
