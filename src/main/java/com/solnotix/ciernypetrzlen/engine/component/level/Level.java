/*
 * Reads a text level file into a terrain grid, a grid of script markers, a spawn point and a list
 * of entities. The constructor walks the file line by line and picks the section by comparing a
 * line counter with the header height: header, terrain rows, one ignored separator, script rows,
 * then object commands. Each command names a marker character and is applied at every cell holding
 * that marker, creating debris, doors, stairs, monsters or items, several of them by class name
 * through reflection. Callers then read the results through getters, and buildCollisionMap turns
 * the terrain into a walkable grid.
 */
package com.solnotix.ciernypetrzlen.engine.component.level;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.StreamUtils;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Door;
import com.solnotix.ciernypetrzlen.engine.component.entity.Entity;
import com.solnotix.ciernypetrzlen.engine.component.entity.Monster;
import com.solnotix.ciernypetrzlen.engine.component.entity.PickableItem;
import com.solnotix.ciernypetrzlen.engine.component.entity.Stairs;
import com.solnotix.ciernypetrzlen.engine.pathfinding.CollisionMap;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class Level {
    
    /**
     * Read from the header line; both stay 0 if the file does not exist.
     */
    private int width;
    private int height;
    
    /**
     * Indexed [x][y], column first, filled from the terrain rows.
     */
    private Tile[][] tileLayout;
    
    /**
     * Integer grid cell returned by the marker search, x being the column and y the row.
     */
    public static class Point {
        protected int x;
        protected int y;
        
        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }
        
    }
    
    /**
     * Marker characters indexed [x][y]; a cell's character selects which object commands apply to
     * it.
     */
    private Character[][] scriptLayout = null;
    
    /**
     * Set by a begin command; stays null if the script has none, and when several cells match, the
     * last one scanned wins.
     */
    private Vector2 spawnPoint;
    
    /** All entities placed by the level script. */
    private List<Entity> entities;
    
    public Level(FileHandle file, Engine.Controls engineControls) {
        entities = new ArrayList<Entity>();

        // A missing file leaves the level with no entities and with null layouts and spawn point.
        if (file.exists()) {
            BufferedReader input = new BufferedReader(file.reader());
            String rawInput;
            int line = 0;
            try {

                // Until we run out of lines.
                while ((rawInput = input.readLine()) != null) {

                    // If we're at the top line, it should have coordinates of
                    // the size of the level, load those numbers
                    if (line == 0) {
                        String[] parsed = rawInput.split(" ");
                        width = Integer.parseInt(parsed[0]);
                        height = Integer.parseInt(parsed[1]);
                        tileLayout = new Tile[width][height];
                        scriptLayout = new Character[width][height];

                    } // If we're in the terrain layout part of the level
                    else if (line > 0 && line <= height) {

                        for (int i = 0; i < width; i++) {
                            Tile type = null;
                            // Each row must hold at least width characters; an unknown character
                            // throws, and that exception leaves the constructor because only
                            // IOException is caught below.
                            switch (rawInput.charAt(i)) {
                                case '.':
                                    type = Tile.FLOOR;
                                    break;
                                case 'W':
                                    type = Tile.WALL;
                                    break;
                                case ' ':
                                    type = Tile.EMPTY;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Missing character recognition for: " + rawInput.charAt(i));
                            }

                            tileLayout[i][line - 1] = type;
                        }
                    } // If we're in the script layout part of the level
                    else if (line > height + 1 && line <= height * 2 + 1) {
                        // A script row of any other length is skipped, leaving its cells null.
                        if (rawInput.length() == width) {
                            for (int i = 0; i < width; i++) {
                                scriptLayout[i][line - (height + 2)] = rawInput.charAt(i);
                            }
                        }
                    } // If we're in the object script
                    else if (line > height * 2 + 1) {
                        // Commands read marker, verb, then arguments; lines of two characters or
                        // fewer are ignored, and each command runs once per cell carrying the
                        // marker, or not at all if none does.
                        if (rawInput.length() > 2) {
                            String[] parsed = rawInput.split(" ");
                            Point[] scriptPositions = getCharacterPosInScriptLayout(parsed[0].charAt(0));

                            for (Point scriptPos : scriptPositions) {
                                // Objects go to the cell center, so cell (4, 2) gives (4.5, 2.5).
                                Vector2 position = new Vector2(scriptPos.x + 0.5f, scriptPos.y + 0.5f);

                                if (parsed[1].equals("begin")) {
                                    spawnPoint = position;

                                } else if (parsed[1].equals("debris")) {
                                    try {
                                        // valueOf needs the exact constant name, such as
                                        // TABLE_BOOKS.
                                        DebrisType debrisType = DebrisType.valueOf(parsed[2]);
                                        entities.add(new Debris(position, debrisType, engineControls));
                                    } catch (IllegalArgumentException ex) {
                                        System.err.println("Unknown debris type of: " + parsed[2]);
                                    }

                                } else if (parsed[1].equals("door")) {
                                    String text = null;
                                    if (parsed.length > 2) {
                                        // Arguments are split on spaces, so a caret stands for a
                                        // space inside door text.
                                        text = parsed[2].replace("^", " ");
                                    }

                                    // The door, lockedDoor and keyDoor verbs differ only in the
                                    // two booleans and the key passed; keyDoor takes the key as
                                    // the third word and text as the fourth.
                                    entities.add(new Door(position, engineControls, text, false, false, null));
                                } else if (parsed[1].equals("lockedDoor")) {
                                    String text = null;
                                    if (parsed.length > 2) {
                                        text = parsed[2].replace("^", " ");
                                    }

                                    entities.add(new Door(position, engineControls, text, true, true, null));
                                } else if (parsed[1].equals("keyDoor") && parsed.length > 2) {
                                    String key = null;
                                    String text = null;

                                    key = parsed[2];
                                    if (parsed.length > 3) {
                                        text = parsed[3].replace("^", " ");
                                    }

                                    entities.add(new Door(position, engineControls, text, true, false, key));
                                } else if (parsed[1].equals("stairs") && parsed.length > 2) {
                                    // The third word must be up or down, any other direction adds
                                    // nothing; the optional fourth word is passed to Stairs as its
                                    // level.
                                    String level = null;
                                    if (parsed.length > 3) {
                                        level = parsed[3];
                                    }
                                    if (parsed[2].equals("up")) {
                                        entities.add(new Stairs(position, level, true, engineControls));
                                    } else if (parsed[2].equals("down")) {
                                        entities.add(new Stairs(position, level, false, engineControls));
                                    }

                                } else if (parsed[1].equals("spawn") && parsed.length > 3) {
                                    // Format is marker, spawn, unit class, level, optional item
                                    // class; the item is created first, so a bad item name also
                                    // stops the monster from spawning.
                                    String itemClass = null;
                                    if (parsed.length > 4) {
                                        itemClass = parsed[4];
                                    }
                                    try {
                                        Item item = null;
                                        if (itemClass!=null) {
                                            Class clazz = Class.forName("com.solnotix.ciernypetrzlen.engine.player.inventory." + itemClass);
                                            item = (Item)clazz.newInstance();
                                        }
                                        Class clazz = Class.forName("com.solnotix.ciernypetrzlen.engine.component.entity.units." + parsed[2]);
                                        // Uses the constructor taking position, team, level and
                                        // controls, as SkeletonMage and Zombie declare, with team
                                        // fixed at 2; add shifts the cell center in place by a
                                        // random amount in [-0.3, 0.3] per axis, so cell (4, 2)
                                        // lands within 4.2 to 4.8 by 2.2 to 2.8.
                                        Monster monster = (Monster) clazz.getConstructor(Vector2.class, int.class, int.class, Engine.Controls.class).newInstance(
                                                position.add(MathUtils.random(0.6f) - 0.3f, MathUtils.random(0.6f) - 0.3f),
                                                2, Integer.parseInt(parsed[3]), engineControls);
                                        if(item!=null) {
                                            monster.addItemToLoot(item);
                                        }
                                        entities.add(monster);
                                    } catch (Exception e) {
                                        // Any failure skips only this monster, and parsing goes
                                        // on.
                                        e.printStackTrace(System.err);
                                    }
                                } else if (parsed[1].equals("item") && parsed.length > 2) {
                                    try {
                                        // The item class must be in the inventory package with a
                                        // no-argument constructor; the dropped item gets the same
                                        // random offset as monsters.
                                        Class clazz = Class.forName("com.solnotix.ciernypetrzlen.engine.player.inventory." + parsed[2]);
                                        Item item = (Item)clazz.newInstance();
                                        entities.add(new PickableItem(
                                            position.add(MathUtils.random(0.6f) - 0.3f, MathUtils.random(0.6f) - 0.3f), item, engineControls));
                                    } catch (Exception e) {
                                        e.printStackTrace(System.err);
                                    }
                                }
                            }
                        }
                    }
                    // Counts every line, skipped and separator lines included, so section
                    // boundaries stay aligned.
                    line++;
                }

            } catch (IOException ex) {
                Logger.getLogger(Level.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            } finally {
                // Closes the reader whether parsing ends normally, with an IOException or with the
                // tile exception.
                StreamUtils.closeQuietly(input);
            }
        }
    }
    
    public Tile[][] getTileLayout() {
        return tileLayout;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public Vector2 getSpawnPoint() {
        return spawnPoint;
    }

    public List<Entity> getEntities() {
        return entities;
    }
    
    /**
     * Only FLOOR tiles become walkable, keeping the [x][y] layout; walls and empty tiles block. A
     * width of at least 1 is needed because the row length is read from tileLayout[0].
     */
    public CollisionMap buildCollisionMap() {
        boolean[][] walkableTiles = new boolean[tileLayout.length][tileLayout[0].length];
        for(int j = 0; j < tileLayout.length; j++) {
            for(int i = 0; i < tileLayout[j].length; i++) {
                walkableTiles[j][i] = tileLayout[j][i] == Tile.FLOOR;
            }
        }
        return new CollisionMap(walkableTiles);
    }
    
    /**
     * Scans column by column, so points come ordered by x then y; an absent marker gives an empty
     * array.
     */
    protected final Point[] getCharacterPosInScriptLayout(Character c) {
        ArrayList<Point> list = new ArrayList<Point>();
        for (int j = 0; j < scriptLayout.length; j++) {
            for (int i = 0; i < scriptLayout[j].length; i++) {
                if (scriptLayout[j][i].equals(c)) {
                    list.add(new Point(j, i));
                }
            }
        }

        Point[] out = new Point[list.size()];
        list.toArray(out);
        return out;
    }
}
