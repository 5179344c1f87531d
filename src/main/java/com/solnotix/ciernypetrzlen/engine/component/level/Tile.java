/*
 * Cell kinds of the level grid; LevelMeshes builds different geometry per kind.
 */
package com.solnotix.ciernypetrzlen.engine.component.level;

public enum Tile {
	EMPTY, FLOOR, WALL;
}
