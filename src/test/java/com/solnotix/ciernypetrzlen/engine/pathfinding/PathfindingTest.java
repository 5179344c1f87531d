/*
 * Tests path finding, line of sight and blocking at run time on a small level. The level text is
 * written to a temporary file and loaded through Level, so the collision map is built the same way
 * as in the game. Each test gets a fresh map. Paths use Euclidean step cost and a Manhattan
 * heuristic.
 */
package com.solnotix.ciernypetrzlen.engine.pathfinding;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solnotix.ciernypetrzlen.engine.component.level.Level;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

public class PathfindingTest {

    /** Two rooms split by a wall at x = 3 with a gap at (3, 3); a closed-off cell at (8, 1). */
    private static final String LEVEL = "10 5\n"
            + "WWWWWWWWWW\n"
            + "W..W..WW.W\n"
            + "W..W..WWWW\n"
            + "W.....W   \n"
            + "WWWWWWW   \n"
            + "\n"
            + "..........\n"
            + "..........\n"
            + "..........\n"
            + "..........\n"
            + "..........\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CollisionMap map;

    @Before
    public void buildMap() throws Exception {
        File file = folder.newFile("test.txt");
        Files.write(file.toPath(), LEVEL.getBytes("US-ASCII"));
        map = new Level(new FileHandle(file), null).buildCollisionMap();
    }

    /**
     * Each point is mapped to the cell under it, so any point inside a tile stands for that tile.
     */
    private Array<Vector2> path(float x0, float y0, float x1, float y1) {
        return AStarPathFinder.findPath(map.getCell(x0, y0), map.getCell(x1, y1),
                DistanceEstimator.EUCLIDIAN, DistanceEstimator.MANHATTEN);
    }

    @Test
    public void pathLeadsAroundTheWallThroughTheGap() {
        // The goal (4.2, 1.7) lies in tile (4, 1), so the path must end at that tile's centre,
        // (4.5, 1.5).
        Array<Vector2> path = path(1.5f, 1.5f, 4.2f, 1.7f);

        assertNotNull(path);
        assertEquals(new Vector2(1.5f, 1.5f), path.first());
        assertEquals(new Vector2(4.5f, 1.5f), path.peek());
        // The wall at x 3 fills rows 1 and 2, so the only way into the right room is the gap at
        // (3, 3), whose centre is (3.5, 3.5).
        assertTrue(path.contains(new Vector2(3.5f, 3.5f), false));
        for (int i = 1; i < path.size; i++) {
            Vector2 a = path.get(i - 1), b = path.get(i);
            assertTrue(map.isWalkable(b));
            // Consecutive points differ by at most one tile on each axis, which means single steps
            // only.
            assertTrue(Math.abs(a.x - b.x) <= 1 && Math.abs(a.y - b.y) <= 1);
            // a diagonal step never cuts the corner of a wall
            assertTrue(map.isWalkable(b.x, a.y) && map.isWalkable(a.x, b.y));
        }
    }

    @Test
    public void pathToTheOwnCellHoldsTheGoalOnly() {
        // Both points fall in tile (1, 2), so the start is the goal: the first node taken from the
        // queue matches, and the path holds that one centre.
        Array<Vector2> path = path(1.2f, 2.8f, 1.9f, 2.1f);

        assertEquals(1, path.size);
        assertEquals(new Vector2(1.5f, 2.5f), path.first());
    }

    @Test
    public void unreachableGoalsGiveNoPath() {
        // Tile (8, 1) is floor walled in on all eight sides, so the search runs out of cells; tile
        // (3, 1) is a wall and is refused before any search starts.
        assertNull(path(1.5f, 1.5f, 8.5f, 1.5f));
        assertNull(path(1.5f, 1.5f, 3.5f, 1.5f));
    }

    @Test
    public void tileBlockedAtRunTimeClosesThePathUntilFreed() {
        // Blocking the only gap cuts the two rooms apart; freeing it opens the path again.
        map.setWalkable(3.5f, 3.5f, false);
        assertNull(path(1.5f, 1.5f, 4.5f, 1.5f));

        map.setWalkable(3.5f, 3.5f, true);
        assertNotNull(path(1.5f, 1.5f, 4.5f, 1.5f));
    }

    @Test
    public void projectilesFlyOverObjectsButNotIntoWallsOrOffTheMap() {
        // The object is a floor tile blocked at run time, the wall is tile (3, 1), and -0.5 floors
        // to x -1, which is off the map.
        Vector2 object = new Vector2(2.5f, 3.5f), wall = new Vector2(3.5f, 1.5f), outside = new Vector2(-0.5f, 2.5f);
        map.setWalkable(object.x, object.y, false);

        assertFalse(map.isWalkable(object));
        assertTrue(map.isDebris(object));
        assertFalse(map.isWalkable(wall) || map.isDebris(wall));
        assertFalse(map.isWalkable(outside) || map.isDebris(outside));
    }

    @Test
    public void lineOfSightIsCutByWallsOnlyNotByObjects() {
        // The straight row from (1, 1) to (4, 1) crosses the wall at (3, 1).
        assertFalse(BresenhamCollisionChecker.isInLineOfSight(map, 1.5f, 1.5f, 4.5f, 1.5f));
        // Along row 3, tiles x 1 to 5 are all floor, and the line runs through the gap.
        assertTrue(BresenhamCollisionChecker.isInLineOfSight(map, 1.5f, 3.5f, 5.5f, 3.5f));

        // A blocked floor tile counts as debris, and sight passes over debris.
        map.setWalkable(3.5f, 3.5f, false);
        assertTrue(BresenhamCollisionChecker.isInLineOfSight(map, 1.5f, 3.5f, 5.5f, 3.5f));
    }
}
