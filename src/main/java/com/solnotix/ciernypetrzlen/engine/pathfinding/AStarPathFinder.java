package com.solnotix.ciernypetrzlen.engine.pathfinding;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

/**
 * Finds paths over the walkable cells of a collision map with the A* algorithm. Units move to the eight
 * neighbouring cells, diagonally only where both cells beside the step are walkable too.
 */
public final class AStarPathFinder {

    private static class Node implements Comparable<Node> {
        final Cell cell;
        final Node parent;
        final float cost, estimate;

        Node(Cell cell, Node parent, float cost, float estimate) {
            this.cell = cell;
            this.parent = parent;
            this.cost = cost;
            this.estimate = estimate;
        }

        @Override
        public int compareTo(Node o) {
            return Float.compare(cost + estimate, o.cost + o.estimate);
        }
    }

    private AStarPathFinder() {
    }

    /**
     * Find a path between two cells.
     * @param start cell the path starts in.
     * @param goal cell the path leads to.
     * @param cost estimator of the cost of a step between neighbouring cells.
     * @param heuristic estimator of the remaining distance to the goal.
     * @return centres of the cells from the start to the goal, the goal's centre last, or null when the goal
     * cannot be reached.
     */
    public static Array<Vector2> findPath(Cell start, Cell goal, DistanceEstimator cost, DistanceEstimator heuristic) {
        final CollisionMap map = start.map;
        if (!map.isWalkable(goal)) {
            return null;
        }

        final PriorityQueue<Node> open = new PriorityQueue<Node>();
        final Map<Cell, Float> bestCost = new HashMap<Cell, Float>();
        open.add(new Node(start, null, 0, heuristic.distance(start, goal)));
        bestCost.put(start, 0f);

        while (!open.isEmpty()) {
            Node node = open.poll();
            if (node.cell == goal) {
                Array<Vector2> path = new Array<Vector2>();
                for (Node n = node; n != null; n = n.parent) {
                    path.insert(0, n.cell.getPosition().cpy());
                }
                return path;
            }
            if (node.cost > bestCost.get(node.cell)) {
                continue;
            }

            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    Cell next = map.getCell(node.cell.x + dx, node.cell.y + dy);
                    if (next == null || next == node.cell || !map.isWalkable(next)) {
                        continue;
                    }
                    if (dx != 0 && dy != 0 && (!map.isWalkable(map.getCell(node.cell.x + dx, node.cell.y))
                            || !map.isWalkable(map.getCell(node.cell.x, node.cell.y + dy)))) {
                        continue;
                    }
                    float nextCost = node.cost + cost.distance(node.cell, next);
                    Float known = bestCost.get(next);
                    if (known == null || nextCost < known) {
                        bestCost.put(next, nextCost);
                        open.add(new Node(next, node, nextCost, heuristic.distance(next, goal)));
                    }
                }
            }
        }

        return null;
    }
}
