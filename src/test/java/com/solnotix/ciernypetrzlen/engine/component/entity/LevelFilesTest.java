/*
 * Loads the game's real level files from the data folder over the placeholder atlas and checks
 * what they contain. It follows the stairs from begin.txt down to the won-game marker. It checks
 * that the first level holds each kind of door and monster, plus debris and a picklock. It also
 * checks that every entity stands on or beside a tile the hero can reach from the spawn point.
 * Levels are built with a null second argument and looked at only through their entities, spawn
 * point and collision map.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.PlaceholderAtlas;
import com.solnotix.ciernypetrzlen.engine.component.level.Debris;
import com.solnotix.ciernypetrzlen.engine.component.level.Level;
import com.solnotix.ciernypetrzlen.engine.pathfinding.CollisionMap;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

public class LevelFilesTest {

    @BeforeClass
    public static void loadAtlas() {
        PlaceholderAtlas.load();
    }

    private static Level load(String name) {
        return new Level(PlaceholderAtlas.dataFile("level/" + name), null);
    }

    /**
     * Returns the first stairs going the given way, or null when the level has none.
     */
    private static Stairs stairs(Level level, boolean up) {
        for (Entity e : level.getEntities()) {
            if (e instanceof Stairs && ((Stairs) e).up == up) {
                return (Stairs) e;
            }
        }
        return null;
    }

    @Test
    public void newGameLeadsDownTheStairsToTheWonGameScreen() {
        Level begin = load("begin.txt");
        // The first level's up stairs lead nowhere, since no level lies above it.
        assertNull(stairs(begin, true).changeLevel);

        Level next = load(stairs(begin, false).changeLevel);
        // The second level's down stairs carry the marker for the won-game screen in place of a
        // file name.
        assertEquals("WIN_GAME_SCREEN", stairs(next, false).changeLevel);

        Set<String> kinds = new HashSet<String>();
        for (Entity e : begin.getEntities()) {
            // Doors are told apart by lock state and key class, picked-up items by the item's
            // class, and everything else by its class name; for example, a locked door opened by
            // the silver key gives "Door:true:KeySilver".
            kinds.add(e instanceof Door ? "Door:" + ((Door) e).locked + ":" + ((Door) e).keyItemClassName
                    : e instanceof PickableItem ? ((PickableItem) e).item.getClass().getSimpleName()
                    : e.getClass().getSimpleName());
        }
        assertTrue(kinds.containsAll(java.util.Arrays.asList("Door:false:null", "Door:true:null",
                "Door:true:KeySilver", "Picklock", "Zombie", "Skeleton", "SkeletonArcher", "Debris")));
    }

    @Test
    public void everyThingInTheLevelsStandsWhereTheHeroReachesIt() {
        // The second level's file name is read from the first level's down stairs rather than
        // written out here.
        for (String name : new String[]{"begin.txt", stairs(load("begin.txt"), false).changeLevel}) {
            Level level = load(name);
            CollisionMap map = level.buildCollisionMap();
            for (Entity e : level.getEntities()) {
                // Debris tiles are blocked first so that the flood fill cannot pass through them.
                if (e instanceof Debris) {
                    Vector2 p = ((Debris) e).getPosition();
                    map.setWalkable(p.x, p.y, false);
                }
            }
            Vector2 begin = level.getSpawnPoint();
            assertTrue(name, map.isWalkable(begin));

            Set<Vector2> reached = new HashSet<Vector2>();
            ArrayDeque<Vector2> open = new ArrayDeque<Vector2>();
            // The search starts at the spawn cell's centre, and every position it adds lies a
            // whole number of tiles away, so all are exact x.5 centres and Vector2 equality in the
            // set matches them exactly.
            open.add(map.getCell(begin.x, begin.y).getPosition());
            while (!open.isEmpty()) {
                Vector2 cell = open.poll();
                // This is a flood fill over the four straight neighbours. reached.add fails for a
                // cell already seen, which keeps the search finite, and positions off the map fail
                // isWalkable and go no further.
                if (map.isWalkable(cell) && reached.add(cell)) {
                    open.add(new Vector2(cell.x + 1, cell.y));
                    open.add(new Vector2(cell.x - 1, cell.y));
                    open.add(new Vector2(cell.x, cell.y + 1));
                    open.add(new Vector2(cell.x, cell.y - 1));
                }
            }

            for (Entity e : level.getEntities()) {
                // An entity passes if its own cell or one of its four straight neighbours was
                // reached, since doors, stairs and debris may stand on tiles that cannot be
                // entered; for example, an entity at (5.3, 2.9) is checked against (5.5, 2.5) and
                // its neighbours.
                Vector2 p = ((Interactable) e).getPosition();
                float x = (int) p.x + 0.5f, y = (int) p.y + 0.5f;
                assertTrue(name + " " + e.getClass().getSimpleName() + " at " + p,
                        reached.contains(new Vector2(x, y)) || reached.contains(new Vector2(x + 1, y))
                                || reached.contains(new Vector2(x - 1, y)) || reached.contains(new Vector2(x, y + 1))
                                || reached.contains(new Vector2(x, y - 1)));
            }
        }
    }
}
