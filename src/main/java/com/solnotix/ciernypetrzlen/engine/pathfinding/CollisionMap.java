package com.solnotix.ciernypetrzlen.engine.pathfinding;

import com.badlogic.gdx.math.Vector2;

/**
 * Tells which tiles of the level can be walked on. Coordinates are in tile units, indexed [x][y].
 */
public class CollisionMap {

    /**
     * Tiles that were floor when the level was built.
     */
    private final boolean[][] floor;

    /**
     * Tiles that can be walked on now.
     */
    private final boolean[][] walkable;

    private final Cell[][] cells;

    /**
     * Creates the map.
     * @param walkable floor tiles of the level, indexed [x][y].
     */
    public CollisionMap(boolean[][] walkable) {
        this.floor = walkable;
        this.walkable = new boolean[walkable.length][];
        this.cells = new Cell[walkable.length][];
        for (int x = 0; x < walkable.length; x++) {
            this.walkable[x] = walkable[x].clone();
            this.cells[x] = new Cell[walkable[x].length];
            for (int y = 0; y < walkable[x].length; y++) {
                this.cells[x][y] = new Cell(this, x, y);
            }
        }
    }

    private boolean isInside(int x, int y) {
        return x >= 0 && x < walkable.length && y >= 0 && y < walkable[x].length;
    }

    /**
     * Whether the tile under the given point can be walked on. Outside the map nothing can.
     */
    public boolean isWalkable(float x, float y) {
        int cx = (int) Math.floor(x), cy = (int) Math.floor(y);
        return isInside(cx, cy) && walkable[cx][cy];
    }

    public boolean isWalkable(Vector2 position) {
        return isWalkable(position.x, position.y);
    }

    /**
     * Block or free the tile under the given point.
     */
    public void setWalkable(float x, float y, boolean walkable) {
        int cx = (int) Math.floor(x), cy = (int) Math.floor(y);
        if (isInside(cx, cy)) {
            this.walkable[cx][cy] = walkable;
        }
    }

    /**
     * Whether the tile under the given point is a floor tile that an object (debris, door, stairs) blocks.
     */
    public boolean isDebris(Vector2 position) {
        int cx = (int) Math.floor(position.x), cy = (int) Math.floor(position.y);
        return isInside(cx, cy) && floor[cx][cy] && !walkable[cx][cy];
    }

    /**
     * Get the cell under the given point, null outside the map.
     */
    public Cell getCell(float x, float y) {
        int cx = (int) Math.floor(x), cy = (int) Math.floor(y);
        return isInside(cx, cy) ? cells[cx][cy] : null;
    }

    /**
     * Get the cell of the given tile, null outside the map.
     */
    Cell getCell(int x, int y) {
        return isInside(x, y) ? cells[x][y] : null;
    }

    boolean isWalkable(Cell cell) {
        return walkable[cell.x][cell.y];
    }
}
