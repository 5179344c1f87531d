/*
 * Turns the level's tile grid into static 3D meshes and builds the atlas texture they sample. The
 * constructor first packs five tile sheets into one atlas and cuts each into 16×16 regions, then
 * splits the level into chunks of up to 32×32 cells and builds one mesh per chunk. Each cell
 * appends quads of interleaved vertices (position, normal, texture coordinates) to a float buffer
 * that becomes its chunk's mesh. Neighbor lookups read the whole level, so wall faces come out
 * right at chunk borders. dispose() frees the meshes and the atlas.
 */
package com.solnotix.ciernypetrzlen.engine.component.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Builds a level model out of a level metadata (basically manages all 3D and texture related stuff)
 *
 */
public class LevelMeshes {

	private Level level;
	
	/**
	 * Chunk meshes indexed [x / 32][z / 32]; each covers up to 32×32 tiles and is freed in
	 * dispose().
	 */
	private Mesh[][] meshes;
		
	/**
	 * Holds the packed page texture; every TextureRegion array below points into it, so none of
	 * them can be drawn once dispose() has run.
	 */
	private TextureAtlas tileAtlas;
	private TextureRegion[] floorTiles;
	private TextureRegion[] wallTiles;
	private TextureRegion[] doorTilesNormal;
	private TextureRegion[] doorTilesPicklock;
	private TextureRegion[] doorTilesKey;
			
	/**
	 * Builds everything at once, creating textures and GPU meshes, so the graphics context must
	 * already exist when this runs.
	 */
	public LevelMeshes(Level level) {
		this.level = level;
		
		build();
	}
	
	/**
	 * Does the actual heavy mesh and texture building
	 */
	private void build() {
		buildTileAtlas();
		
		// Edge length in tiles of one mesh chunk; both the loop steps and the [x / partThickness]
		// indexing below depend on it.
		int partThickness = 32;
		
		// calculate how many parts will be created
		int xTiles = (int) Math.ceil(level.getWidth() / (double) partThickness);
		// Rounds up so a partial chunk at the far edge still gets a slot: a width of 70 gives
		// ceil(70 / 32) = 3 columns.
		int zTiles = (int) Math.ceil(level.getHeight() / (double) partThickness);
		
		meshes = new Mesh[xTiles][zTiles];
		
		// create meshes
		for (int z = 0; z < level.getHeight(); z += partThickness) {
			for (int x = 0; x < level.getWidth(); x += partThickness) {
				
				// calculate sizes
				int sizeX = partThickness;
				int sizeZ = partThickness;
				
				// Clips the last chunk to the level edge; for width 70 the chunk starting at x =
				// 64 gets sizeX = 70 − 64 = 6.
				if (x + sizeX > level.getWidth()) {
					sizeX = level.getWidth() - x;
				}
				
				if (z + sizeZ > level.getHeight()) {
					sizeZ = level.getHeight() - z;
				}
				
				// x and z are always multiples of partThickness here, so the division gives exact
				// slot indices 0, 1, 2, and so on.
				meshes[x / partThickness][z / partThickness] = build(level, x, z, sizeX, sizeZ);
			}
		}
	}
	
	private void buildTileAtlas() {
		// One 1024×1024 RGB page with 2 pixels of padding and duplicated borders around each
		// image, which keeps sampling at a region's edge from reaching into a neighboring image.
		PixmapPacker packer = new PixmapPacker(1024, 1024, Pixmap.Format.RGB888, 2, true);
		
		FileHandle f = Gdx.files.internal("data/drawable/tiles");
		
		// These names are the region names splitTiles looks up later, so each pair must match.
		buildTiles(packer, "walls", f.child("wall.png"));
		buildTiles(packer, "floors", f.child("floor.png"));
		buildTiles(packer, "door-normal", f.child("door-normal.png"));
		buildTiles(packer, "door-picklock", f.child("door-picklock.png"));
		buildTiles(packer, "door-key", f.child("door-key.png"));
		
		// Nearest filtering and no mipmaps; the regions' UVs are fixed only after this call, so
		// mesh building has to come after it.
		tileAtlas = packer.generateTextureAtlas(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest, false);

		// Each sheet is cut into 16×16 pixel tiles; a 48×16 sheet, for example, yields three
		// regions.
		wallTiles = splitTiles(tileAtlas, "walls", 16, 16);
		floorTiles = splitTiles(tileAtlas, "floors", 16, 16);
		doorTilesNormal = splitTiles(tileAtlas, "door-normal", 16, 16);
		doorTilesPicklock = splitTiles(tileAtlas, "door-picklock", 16, 16);
		doorTilesKey = splitTiles(tileAtlas, "door-key", 16, 16);
	}
	
	private void buildTiles(PixmapPacker packer, String name, FileHandle tileFile) {
		Pixmap pixmap = new Pixmap(tileFile);
		// pack copies the image into the packer's page, so the source pixmap can be freed right
		// after.
		packer.pack(name, pixmap);
		pixmap.dispose();
	}
	
	private TextureRegion[] splitTiles(TextureAtlas atlas, String name, int width, int height) {
		TextureRegion region = atlas.findRegion(name);
		// Assumes the named region exists and is at least width × height, so the grid has a first
		// row.
		TextureRegion[][] tiles = region.split(width, height);

		TextureRegion[] realTiles = new TextureRegion[tiles.length * tiles[0].length];
		
		int idx = 0;
		// Flattens in loop order: the inner loop walks the first index, so a 2×3 grid yields
		// [0][0], [1][0], [0][1], [1][1], [0][2], [1][2].
		for (int y = 0; y < tiles[0].length; y++) {
			for (int x = 0; x < tiles.length; x++) {
				realTiles[idx++] = tiles[x][y];
			}
		}
		
		return realTiles;
	}
	
	/**
	 * Builds one chunk covering columns xS to xS + width − 1 and rows zS to zS + height − 1; every
	 * quad adds 6 vertices of 8 floats, laid out in the order the vertex attributes are declared
	 * below.
	 */
	private Mesh build(Level level, int xS, int zS, int width, int height) {
		// Neighbor checks use this full-level layout, not the chunk bounds, so a wall just outside
		// the chunk still gets a face inside it.
		Tile[][] tiles = level.getTileLayout();
		
		// Only an initial capacity, sized for the whole level; FloatArray grows if needed and
		// shrink() trims it afterwards.
		FloatArray vertices = new FloatArray(level.getWidth() * level.getHeight() * 6 * 8);
		
		for (int z = zS; z < zS + height; z++) {
			for (int x = xS; x < xS + width; x++) {
				// A null cell inside the grid is drawn as floor.
				Tile t = Tile.FLOOR;
				
				if (getTile(tiles, x, z) != null) {
					t = getTile(tiles, x, z);
				}
				
				// Floor gets a ground quad at y = 0 plus an upright face on each side whose
				// neighbor is a wall; out-of-range neighbors return null and get no face.
				if (t == Tile.FLOOR) {
					newQuad(vertices, x, 0, z, randomTile(floorTiles));
					
					// check neighbors
					if (getTile(tiles, x - 1, z) == Tile.WALL) {
						// The face lies on the shared edge at x with normal +x, pointing into this
						// cell; the right-hand case uses edge x + 1 and normal −x.
						newVerticalQuad(vertices, x, z, randomTile(wallTiles), 1); // left
					}
					
					if (getTile(tiles, x + 1, z) == Tile.WALL) {
						newVerticalQuad(vertices, x + 1, z, randomTile(wallTiles), -1); // right
					}
					
					if (getTile(tiles, x, z - 1) == Tile.WALL) {
						// Faces across z follow the same rule: edge z with normal +z for the wall
						// above, edge z + 1 with normal −z for the wall below.
						newHorizontalQuad(vertices, x, z, randomTile(wallTiles), 1); // up
					}

					if (getTile(tiles, x, z + 1) == Tile.WALL) {
						newHorizontalQuad(vertices, x, z + 1, randomTile(wallTiles), -1); // down
					}
				} else if (t == Tile.WALL) {
					int diagonalWalls = 0;
					
					if (getTile(tiles, x + 1, z + 1) == Tile.WALL) {
						diagonalWalls++;
					}
					
					if (getTile(tiles, x - 1, z + 1) == Tile.WALL) {
						diagonalWalls++;
					}
					
					if (getTile(tiles, x + 1, z - 1) == Tile.WALL) {
						diagonalWalls++;
					}
					
					if (getTile(tiles, x - 1, z - 1) == Tile.WALL) {
						diagonalWalls++;
					}
					
					// A wall tile gets only its top cap at y = 1; its sides come from the faces
					// its open neighbors emit.
					newQuad(vertices, x, 1, z, randomTile(wallTiles));
				} else if (t == Tile.EMPTY) {
					// check neighbors
					if (getTile(tiles, x - 1, z) == Tile.WALL) {
						// Empty cells get no ground quad but still emit the same wall faces as
						// floor cells.
						newVerticalQuad(vertices, x, z, randomTile(wallTiles), 1); // left
					}
					
					if (getTile(tiles, x + 1, z) == Tile.WALL) {
						newVerticalQuad(vertices, x + 1, z, randomTile(wallTiles), -1); // right
					}
					
					if (getTile(tiles, x, z - 1) == Tile.WALL) {
						newHorizontalQuad(vertices, x, z, randomTile(wallTiles), 1); // up
					}

					if (getTile(tiles, x, z + 1) == Tile.WALL) {
						newHorizontalQuad(vertices, x, z + 1, randomTile(wallTiles), -1); // down
					}
				}
			}
		}

		vertices.shrink();
		
		// Static mesh without an index buffer; vertex count is floats / 8, so one floor quad of 48
		// floats gives 6 vertices.
		Mesh mesh = new Mesh(true, vertices.size / 8, 0, 
				new VertexAttribute[] { VertexAttribute.Position(), VertexAttribute.Normal(),
				VertexAttribute.TexCoords(0) });
		mesh.setVertices(vertices.items); // after shrink the backing array holds exactly the vertex data
		
		return mesh;
	}
	
	private TextureRegion randomTile(TextureRegion[] tiles) {
		// MathUtils.random(int, int) includes both ends, hence length − 1; the array must not be
		// empty.
		return tiles[MathUtils.random(0, tiles.length - 1)];
	}
	
	private Tile getTile(Tile[][] tiles, int x, int z) {
		// Returns null for any coordinate outside the grid, so callers treat the level edge as not
		// a wall.
		if (x < 0)
			return null;
		if (x >= tiles.length)
			return null;
		if (z < 0)
			return null;
		if (z >= tiles[0].length)
			return null;
		
		return tiles[x][z];
	}

	/**
	 * Horizontal unit square at height y from (x, z) to (x + 1, z + 1), drawn as triangles
	 * (x,z)-(x+1,z)-(x+1,z+1) and (x+1,z+1)-(x,z+1)-(x,z); U runs along x and V along z.
	 */
	private void newQuad(FloatArray v, float x, float y, float z, TextureRegion r) {
		v.add(x);
		v.add(y);
		v.add(z);
		v.add(0);
		v.add(1); // normal points up
		v.add(0);
		v.add(r.getU());
		v.add(r.getV());

		v.add(x + 1);
		v.add(y);
		v.add(z);
		v.add(0);
		v.add(1); // normal points up
		v.add(0);
		v.add(r.getU2());
		v.add(r.getV());
		
		v.add(x + 1);
		v.add(y);
		v.add(z + 1);
		v.add(0);
		v.add(1); // normal points up
		v.add(0);
		v.add(r.getU2());
		v.add(r.getV2());
		
		v.add(x + 1);
		v.add(y);
		v.add(z + 1);
		v.add(0);
		v.add(1); // normal points up
		v.add(0);
		v.add(r.getU2());
		v.add(r.getV2());
		
		v.add(x);
		v.add(y);
		v.add(z + 1);
		v.add(0);
		v.add(1); // normal points up
		v.add(0);
		v.add(r.getU());
		v.add(r.getV2());
		
		v.add(x);
		v.add(y);
		v.add(z);
		v.add(0);
		v.add(1); // normal points up
		v.add(0);
		v.add(r.getU());
		v.add(r.getV());
	}
	
	/**
	 * Upright unit square in the plane at this x, spanning z to z + 1 and height 0 to 1, with
	 * normal (nDir, 0, 0); U runs along z and V up the height.
	 */
	private void newVerticalQuad(FloatArray v, float x, float z, TextureRegion r, float nDir) {
		v.add(x);
		v.add(0);
		v.add(z);
		v.add(nDir);
		v.add(0);
		v.add(0);
		v.add(r.getU());
		v.add(r.getV());
		
		v.add(x);
		v.add(0);
		v.add(z + 1);
		v.add(nDir);
		v.add(0);
		v.add(0);
		v.add(r.getU2());
		v.add(r.getV());
		
		v.add(x);
		v.add(1);
		v.add(z + 1);
		v.add(nDir);
		v.add(0);
		v.add(0);
		v.add(r.getU2());
		v.add(r.getV2());
		
		v.add(x);
		v.add(1);
		v.add(z + 1);
		v.add(nDir);
		v.add(0);
		v.add(0);
		v.add(r.getU2());
		v.add(r.getV2());
		
		v.add(x);
		v.add(1);
		v.add(z);
		v.add(nDir);
		v.add(0);
		v.add(0);
		v.add(r.getU());
		v.add(r.getV2());
		
		v.add(x);
		v.add(0);
		v.add(z);
		v.add(nDir);
		v.add(0);
		v.add(0);
		v.add(r.getU());
		v.add(r.getV());
	}
		
	/**
	 * Upright unit square in the plane at this z, spanning x to x + 1 and height 0 to 1, with
	 * normal (0, 0, nDir).
	 */
	private void newHorizontalQuad(FloatArray v, float x, float z, TextureRegion r, float nDir) {
		v.add(x);
		v.add(0);
		v.add(z);
		v.add(0);
		v.add(0);
		v.add(nDir);
		v.add(r.getU());
		v.add(r.getV());

		v.add(x + 1);
		v.add(0);
		v.add(z);
		v.add(0);
		v.add(0);
		v.add(nDir);
		v.add(r.getU2());
		v.add(r.getV());

		v.add(x + 1);
		v.add(1);
		v.add(z);
		v.add(0);
		v.add(0);
		v.add(nDir);
		v.add(r.getU2());
		v.add(r.getV2());

		v.add(x + 1);
		v.add(1);
		v.add(z);
		v.add(0);
		v.add(0);
		v.add(nDir);
		v.add(r.getU2());
		v.add(r.getV2());
		
		v.add(x);
		v.add(1);
		v.add(z);
		v.add(0);
		v.add(0);
		v.add(nDir);
		v.add(r.getU());
		v.add(r.getV2());
				
		v.add(x);
		v.add(0);
		v.add(z);
		v.add(0);
		v.add(0);
		v.add(nDir);
		v.add(r.getU());
		v.add(r.getV());
	}

	public Mesh[][] getMeshes() {
		return meshes;
	}

	/**
	 * Returns the atlas page holding the floor regions, which the floor UVs index into.
	 */
	public Texture getTexture() {
		return floorTiles[0].getTexture();
	}
	
	public TextureRegion[] getNormalDoorTiles() {
		return doorTilesNormal;
	}
	
	public TextureRegion[] getPicklockDoorTiles() {
		return doorTilesPicklock;
	}
	
	public TextureRegion[] getKeyDoorTiles() {
		return doorTilesKey;
	}
	
	public TextureRegion[] getStairsTiles() {
		return wallTiles;
	}
	
	public void dispose() {
		// dispose meshes
		for (int i = 0; i < meshes.length; i++) {
			for (Mesh mesh : meshes[i]) {
				// Meshes go first, then the atlas, which also frees its page textures; regions
				// handed out by the getters must not be drawn after this.
				mesh.dispose();
			}
		}

		// dispose textures
		tileAtlas.dispose();
	}
}
