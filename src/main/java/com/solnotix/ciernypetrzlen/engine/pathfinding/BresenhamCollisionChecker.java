package com.solnotix.ciernypetrzlen.engine.pathfinding;

import com.badlogic.gdx.math.Vector2;

/**
 * Checks the line of sight between two points by walking the cells between them with Bresenham's line algorithm.
 */
public final class BresenhamCollisionChecker {

    private static final Vector2 tmp = new Vector2();

    private BresenhamCollisionChecker() {
    }

    /**
     * Whether the straight line between the two points crosses no cell that stops a projectile: walls, empty tiles
     * and the outside of the map. Objects standing on floor (debris, doors, stairs) do not block the sight.
     */
    public static boolean isInLineOfSight(CollisionMap map, float x0, float y0, float x1, float y1) {
        int x = (int) Math.floor(x0), y = (int) Math.floor(y0);
        final int endX = (int) Math.floor(x1), endY = (int) Math.floor(y1);
        final int dx = Math.abs(endX - x), dy = -Math.abs(endY - y);
        final int stepX = x < endX ? 1 : -1, stepY = y < endY ? 1 : -1;
        int error = dx + dy;

        while (true) {
            tmp.set(x + 0.5f, y + 0.5f);
            if (!map.isWalkable(tmp) && !map.isDebris(tmp)) {
                return false;
            }
            if (x == endX && y == endY) {
                return true;
            }
            int e2 = 2 * error;
            if (e2 >= dy) {
                error += dy;
                x += stepX;
            }
            if (e2 <= dx) {
                error += dx;
                y += stepY;
            }
        }
    }
}
