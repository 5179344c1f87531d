package com.solnotix.ciernypetrzlen.engine.pathfinding;

/**
 * Measures of the distance between two cells, used by the path finder as step cost and heuristic.
 */
public enum DistanceEstimator {

    EUCLIDIAN {
        @Override
        public float distance(Cell from, Cell to) {
            return from.getPosition().dst(to.getPosition());
        }
    },

    MANHATTEN {
        @Override
        public float distance(Cell from, Cell to) {
            return Math.abs(from.x - to.x) + Math.abs(from.y - to.y);
        }
    };

    public abstract float distance(Cell from, Cell to);
}
