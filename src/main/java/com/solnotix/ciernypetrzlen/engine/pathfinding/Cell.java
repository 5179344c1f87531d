package com.solnotix.ciernypetrzlen.engine.pathfinding;

import com.badlogic.gdx.math.Vector2;

/**
 * One tile of the collision map. Tile (x, y) covers [x, x+1) x [y, y+1).
 */
public class Cell {

    /**
     * The map the cell belongs to.
     */
    final CollisionMap map;

    /**
     * Tile coordinates of the cell.
     */
    final int x, y;

    /**
     * Centre of the cell, where units stand.
     */
    private final Vector2 position;

    Cell(CollisionMap map, int x, int y) {
        this.map = map;
        this.x = x;
        this.y = y;
        this.position = new Vector2(x + 0.5f, y + 0.5f);
    }

    /**
     * Get the centre of the cell.
     */
    public Vector2 getPosition() {
        return position;
    }
}
