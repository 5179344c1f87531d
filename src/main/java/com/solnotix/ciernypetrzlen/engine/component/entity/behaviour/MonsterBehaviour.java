/*
 * Runs monster AI as a state machine on the unit's State. IDLE takes the first hostile that the
 * entity manager returns within REACT_DISTANCE. WALK approaches by greedy cell-by-cell seeking
 * plus separation from nearby units, and switches to A* path following when the unit seems stuck.
 * ATTACK calls unit.attack while in range. Each instance keeps its own target and stall data,
 * while pooled vectors and a scratch vector are static and shared by all instances.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.behaviour;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.pathfinding.AStarPathFinder;
import com.solnotix.ciernypetrzlen.engine.pathfinding.Cell;
import com.solnotix.ciernypetrzlen.engine.pathfinding.CollisionMap;
import com.solnotix.ciernypetrzlen.engine.pathfinding.DistanceEstimator;

import java.util.LinkedList;

public class MonsterBehaviour implements Behaviour {

    /**
     * Shared by all instances. obtain zeroes the vector because recycled Vector2s keep the values
     * they were freed with.
     */
    static final Pool<Vector2> vectorPool = new Pool<Vector2>() {

        @Override
        protected Vector2 newObject() {
            return new Vector2();
        }

        @Override
        public Vector2 obtain() {
            Vector2 v = super.obtain();
            v.x = 0;
            v.y = 0;
            return v;
        }
    };

    /**
     * Radius for both acquiring and dropping a target.
     */
    private static final float REACT_DISTANCE = 10f;
    /**
     * Shared by all instances and reused by followPath, seek and separate; each uses it only
     * within one call.
     */
    private static final Vector2 tmp = new Vector2();

    private Attackable target;
    private boolean doSeek;
    private int seekCheckSteps;
    private boolean stall;
    private int stallCheckStep;
    private int stallSteps;
    private int stallsOccured;
    /**
     * The last sampled truncated positions, at most ten, drawn from vectorPool.
     */
    private LinkedList<Vector2> visited;

    public MonsterBehaviour() {
        target = null;
        doSeek = false;
        seekCheckSteps = 0;
        stall = false;
        stallCheckStep = 0;
        stallSteps = 0;
        stallsOccured = 0;
        visited = new LinkedList<Vector2>();
    }

    @Override
    public void tick(Engine.Controls engineControls, Unit unit) {

        // Drops a target that has moved away or died before the state logic runs.
        if (target != null && (target.getPosition().dst(unit.getPosition()) >= REACT_DISTANCE || target.isDead())) {
            target = null;
            unit.setPath(null);
            unit.setState(Unit.State.IDLE);
        }

        if (unit.getState() == Unit.State.IDLE) {
            for (Attackable a : engineControls.getEntityManager().getAttackableEntities(unit.getPosition(), REACT_DISTANCE)) {
                // Skips dead, debris-team and same-team entities; the first one left is taken as
                // the target.
                if (a.isDead() || a.getTeam() == Attackable.DEBRIS_TEAM || a.getTeam() == unit.getTeam()) {
                    continue;
                }
                target = a;
                unit.setState(Unit.State.WALK);
                break;
            }
        }
        else if (unit.getState() == Unit.State.WALK) {
            final float distance = target.getPosition().dst(unit.getPosition());

            if (distance > REACT_DISTANCE) {
                this.target = null;
                resetStall();
                unit.setPath(null);
                unit.setState(Unit.State.IDLE);
                return;
            }

            if (unit.isInRangeForAttack(target)) {
                resetStall();
                unit.setState(Unit.State.ATTACK);
                return;
            }

            // On every 121st WALK tick, greedy seeking is enabled only if A* can reach the target.
            // The path is cleared so that seeking starts fresh. doSeek starts false, so the unit
            // adds no steering before the first check.
            seekCheckSteps++;
            if (seekCheckSteps > 120) {
                doSeek = false;
                if (getPath(engineControls, unit) != null) {
                    doSeek = true;
                    unit.setPath(null);
                }
                seekCheckSteps = 0;
            }

            if (doSeek) {
                checkStall(unit);
                if (!stall) {
                    seek(engineControls, unit);
                    separate(engineControls, unit);
                }
                else {
                    getPath(engineControls, unit);
                    followPath(unit.getPath(), unit);

                    stallSteps++;
                    // Path following lasts 60*(stallsOccured+1) ticks, so 120 for the first stall
                    // and 180 for the second, before greedy seeking resumes.
                    if (stallSteps > 60*(stallsOccured+1)) {
                        stall = false;
                        unit.setPath(null);
                    }
                }
            }
        }
        else if (unit.getState() == Unit.State.ATTACK) {
            if (!unit.isInRangeForAttack(target)) {
                unit.setPath(null);
                unit.setState(Unit.State.IDLE);
            }
            else {
                unit.attack(target);
            }
        }
    }

    private void resetStall() {
        stall = false;
        stallsOccured = 0;
    }

    private void checkStall(Unit u) {
        stallCheckStep++;
        // Samples on every 31st call. A stall means the current cell already appears more than
        // twice among the last ten samples.
        if (stallCheckStep > 30) {
            stallCheckStep = 0;

            int maxOccurences = 2;
            int maxVisitiedSize = 10;

            int occurences = 0;
            // The int cast truncates toward zero, so samples compare whole cells.
            float x = (int)u.getPosition().x;
            float y = (int)u.getPosition().y;

            for (Vector2 v : visited) {
                if (v.x == x && v.y == y) {
                    occurences++;
                }
            }

            if (occurences > maxOccurences) {
                if (!stall) {
                    stallsOccured++;
                }
                stall = true;
                stallSteps = 0;
            }

            Vector2 vec = vectorPool.obtain();
            vec.set(x, y);
            visited.add(vec);
            // Evicts and recycles the oldest sample, so the history never exceeds ten entries.
            if (visited.size() > maxVisitiedSize) {
                vectorPool.free(visited.getFirst());
                visited.removeFirst();
            }
        }
    }

    private Array<Vector2> getPath(Engine.Controls engineControls, Unit u) {
        Array<Vector2> path = u.getPath();

        // Re-plans only when the path end is more than 2 units (squared 4) from the target.
        boolean recalculate = path == null || path.get(path.size - 1).dst2(target.getPosition()) > 4f;

        if (recalculate) {
            final CollisionMap map = engineControls.getCollisionMap();
            final Cell startCell = map.getCell(u.getPosition().x, u.getPosition().y);
            final Cell endCell = map.getCell(target.getPosition().x, target.getPosition().y);
            path = AStarPathFinder.findPath(startCell, endCell, DistanceEstimator.EUCLIDIAN, DistanceEstimator.MANHATTEN);
            u.setPath(path);
        }

        return path;
    }

    private void followPath(Array<Vector2> path, Unit u) {
        if (path == null) {
            return;
        }

        final Vector2 desiredVelocity = tmp.set(path.get(0)).sub(u.getPosition());

        // A looser 0.5 arrival radius and steering scaled by 0.1, gentler than the hero's.
        // Finishing the path sets the unit IDLE.
        if (desiredVelocity.len() < 0.5f) {
            path.removeIndex(0);
            if (path.size == 0) {
                u.setPath(null);
                u.setState(Unit.State.IDLE);
                return;
            }
            desiredVelocity.set(path.get(0)).sub(u.getPosition());
        }

        desiredVelocity.nor().scl(u.getSpeed());
        desiredVelocity.sub(u.getVelocity());
        u.getAcceleration().add(desiredVelocity.scl(0.1f));
    }

    private void seek(Engine.Controls engineControls, Unit u) {
        boolean set = false;
        final float dx[] = {-1f,  1f, 0f, 0f};
        final float dy[] = { 0f, 0f, -1f, 1f};

        // Tests the four neighbouring cell centres and keeps the walkable one nearest the target.
        // Ties keep the earlier direction in the order left, right, down, up. That unit step is
        // scaled to 0.0025 of acceleration.
        final float x = (int)u.getPosition().x + 0.5f;
        final float y = (int)u.getPosition().y + 0.5f;
        final CollisionMap map = engineControls.getCollisionMap();
        for (int i = 0; i < dx.length; i++) {
            if (map.isWalkable(x + dx[i], y+ dy[i])) {
                if (!set) {
                    tmp.set(dx[i], dy[i]);
                    set = true;
                }
                else {
                    if (target.getPosition().dst(x + tmp.x, y+ tmp.y) > target.getPosition().dst(x + dx[i], y+ dy[i])) {
                        tmp.set(dx[i], dy[i]);
                    }
                }
            }
        }
        if (set) {
            u.getAcceleration().add(tmp.scl(0.0025f));
        }
    }

    private void separate(Engine.Controls engineControls, Unit u) {
        final float maxDist = 5f;
        final float desiredDist = 0.8f;
        final float seperationForce = 10f;

        float distance;
        for (Unit otherUnit : engineControls.getEntityManager().getUnits(u.getPosition(), maxDist)) {
            if (otherUnit == u)
                continue;

            tmp.set(u.getPosition()).sub(otherUnit.getPosition());
            distance = tmp.len();
            if (distance < desiredDist) {
                // Push strength is the offset times 10/d³, so its size is 10/d². At d = 0.5 that
                // is 40, and only units closer than 0.8 push.
                float invdist3 = 1f / (distance*distance*distance);
                u.getAcceleration().add(tmp.scl(invdist3*seperationForce));
            }
        }
    }


    @Override
    public void dispose() {
        // Returns every recorded sample to the shared pool.
        for (Vector2 v : visited)
            vectorPool.free(v);
    }
}
