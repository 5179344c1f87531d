/*
 * Builds and draws a one-tile staircase that either climbs to height 1 or drops to height -1
 * across its cell, and responds when the player interacts with it. create() must run before
 * render(), getClosestIntersection() or dispose(). It builds a static textured mesh of four steps,
 * marks the tile as not walkable in the collision map, and prepares an outline for highlighting
 * and a triangle list for ray picking. render() draws the mesh through the level manager's shader
 * and, while highlighted, draws the outline over everything else. interact() does one of three
 * things depending on changeLevel: it shows a random refusal line, opens the win screen, or sends
 * the player to the named level.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.FloatArray;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.LevelManager;
import com.solnotix.ciernypetrzlen.engine.player.YellText;
import com.solnotix.ciernypetrzlen.screens.WonGameScreen;

/**
 * Geometry is built in mesh space (x, height, z): the tile's x becomes x and the tile's y becomes
 * z. The steps advance along +x within the cell and span z to z+1.
 */
public class Stairs extends Entity implements Interactable, Disposable {

    /**
     * Steps per staircase. Each step covers 1/STEPS = 0.25 of the cell in x and in height.
     */
    protected static final int STEPS = 4;

    /**
     * Integer tile cell, made by truncating interactPosition. All geometry is built from this
     * value.
     */
    protected Vector2 position;
    /**
     * Unrounded position given at construction. This is what getPosition returns.
     */
    protected Vector2 interactPosition;
    /**
     * Decides what interact() does: null shows a refusal line, "WIN_GAME_SCREEN" opens the win
     * screen, and any other value is passed on as a level name.
     */
    protected String changeLevel;
    /**
     * true builds rising steps that reach height 1; false builds descending steps that reach
     * height -1.
     */
    protected boolean up;
    /**
     * Static mesh created in create() and released in dispose(). It is null until create() runs.
     */
    protected Mesh mesh;
    /**
     * Set by highlight() and cleared by dehighlight(). render() draws the outline only while this
     * is true.
     */
    protected boolean highlighted = false;
    /**
     * Outline as line segments, six floats (two 3D points) per segment, nine segments in either
     * direction.
     */
    protected float[] highlightVertices;
    /**
     * Flat triangle list with nine floats per triangle, used for ray picking. Up stairs use six
     * triangles and down stairs use four.
     */
    protected float[] collisionVertices;

    /**
     * The last refusal text shown. It is kept so the next interaction can destroy it before
     * showing a new one.
     */
    protected YellText tmpText;

    public Stairs(Vector2 interactPosition, String changeLevel, boolean up, Engine.Controls engineControls) {
        super(engineControls);
        this.interactPosition = interactPosition;
        // The (int) casts truncate toward zero. For example, (3.7, 5.2) becomes (3, 5), and (-0.5,
        // 2.9) becomes (0, 2).
        this.position = new Vector2((int)interactPosition.x, (int)interactPosition.y);
        this.changeLevel = changeLevel;
        this.up = up;
    }

    @Override
    public void create() {
        // The builders below only read the first region of this array, so the array must hold at
        // least one.
        TextureRegion[] t = engineControls.getLevelManager().getLevelMeshes().getStairsTiles();

        // 17 is only the starting capacity. The builders grow the array to 816 floats (102
        // vertices) for up stairs or 480 floats (60 vertices) for down stairs.
        FloatArray v = new FloatArray(17);
        // The tile's y is passed as the z argument and 0 as the base height, so the stairs start
        // at ground level.
        if (up)
            newStairUp(v, position.x, 0, position.y, STEPS, t);
        else
            newStairDown(v, position.x, 0, position.y, STEPS, t);
        // shrink trims the backing array to size. This matters because setVertices below takes
        // v.items whole, and any spare capacity would otherwise become extra vertices.
        v.shrink();
        // Each vertex has eight floats (position 3, normal 3, texture coordinates 2), so size / 8
        // is the vertex count. There is no index buffer, so every six consecutive vertices form
        // the two triangles of one quad.
        mesh = new Mesh(true, v.size / 8, 0, new VertexAttribute[]{VertexAttribute.Position(), VertexAttribute.Normal(), VertexAttribute.TexCoords(0)});
        mesh.setVertices(v.items);

        // Marks the stair tile as not walkable in the shared collision map.
        engineControls.getCollisionMap().setWalkable(position.x, position.y, false);

        // Outline points are ordered (tile x, tile y, third value), not in the mesh's (x, height,
        // z) order. The third value runs from 0 to -1 for up stairs and from 0 to 1 for down
        // stairs.
        if (up)
            highlightVertices = new float[]{
                    position.x, position.y, 0,
                    position.x + 1, position.y, 0,
                    position.x, position.y, 0,
                    position.x + 1, position.y, -1,
                    position.x + 1, position.y, 0,
                    position.x + 1, position.y, -1,
                    position.x, position.y + 1, 0,
                    position.x + 1, position.y + 1, 0,
                    position.x, position.y + 1, 0,
                    position.x + 1, position.y + 1, -1,
                    position.x + 1, position.y + 1, 0,
                    position.x + 1, position.y + 1, -1,
                    position.x, position.y, 0,
                    position.x, position.y + 1, 0,
                    position.x + 1, position.y, 0,
                    position.x + 1, position.y + 1, 0,
                    position.x + 1, position.y, -1,
                    position.x + 1, position.y + 1, -1
            };
        else
            highlightVertices = new float[]{
                    position.x, position.y, 0,
                    position.x, position.y, 1,
                    position.x, position.y, 0,
                    position.x + 1, position.y, 1,
                    position.x, position.y, 1,
                    position.x + 1, position.y, 1,
                    position.x, position.y + 1, 0,
                    position.x, position.y + 1, 1,
                    position.x, position.y + 1, 0,
                    position.x + 1, position.y + 1, 1,
                    position.x, position.y + 1, 1,
                    position.x + 1, position.y + 1, 1,
                    position.x, position.y, 0,
                    position.x, position.y + 1, 0,
                    position.x, position.y, 1,
                    position.x, position.y + 1, 1,
                    position.x + 1, position.y, 1,
                    position.x + 1, position.y + 1, 1
            };

        // The up collision shape is a wedge. It has triangles on the z and z+1 sides, a vertical
        // face at x+1 up to height 1, and a ramp from (x, 0) to (x+1, 1) that stands in for the
        // individual steps. The down shape uses side triangles plus a ramp falling from height 0
        // at x to -1 at x+1.
        if (up)
            collisionVertices = new float[]{position.x, 0, position.y,
                    position.x + 1, 0, position.y,
                    position.x + 1, 1, position.y,  //down & right

                    position.x, 0, position.y + 1,
                    position.x + 1, 0, position.y + 1,
                    position.x + 1, 1, position.y + 1,  //down & right


                    position.x + 1, 0, position.y,
                    position.x + 1, 0, position.y + 1,
                    position.x + 1, 1, position.y + 1,  //right & front

                    position.x + 1, 0, position.y,
                    position.x + 1, 1, position.y,
                    position.x + 1, 1, position.y + 1,  //right & front


                    position.x, 0, position.y,
                    position.x + 1, 1, position.y,
                    position.x + 1, 1, position.y + 1,  //left land

                    position.x, 0, position.y,
                    position.x, 0, position.y + 1,
                    position.x + 1, 1, position.y + 1};

        else
            collisionVertices = new float[]{position.x, 0, position.y,
                        position.x, -1, position.y,
                        position.x + 1, -1, position.y,

                        position.x, 0, position.y + 1,
                        position.x, -1, position.y + 1,
                        position.x + 1, -1, position.y + 1,


                        position.x, 0, position.y,
                        position.x + 1, -1, position.y,
                        position.x + 1, -1, position.y + 1,

                        position.x, 0, position.y,
                        position.x, 0, position.y + 1,
                        position.x + 1, -1, position.y + 1};
    }

    /**
     * The stairs hold no state that changes from frame to frame, so nothing happens here.
     */
    @Override
    public void tick() {

    }

    @Override
    public void render() {
        LevelManager manager = engineControls.getLevelManager();

        // The draw must sit between beginShader and endShader, because mesh.render uses the shader
        // the manager returns from getShader.
        manager.beginShader(null);
            // Non-indexed draw of every vertex built in create(), read as consecutive triangles.
            mesh.render(manager.getShader(), GL20.GL_TRIANGLES);

        manager.endShader();

        if (highlighted) {
            // Depth testing is turned off so the outline shows even where the stair mesh or level
            // geometry would hide it. It is turned back on once the batch ends, so later draws are
            // depth tested again.
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            DrawableData.shapeRenderer.setColor(0, 0, 1, 1);

            // The loop steps six floats at a time, and each group is the start and end point of
            // one segment. The array holds 54 floats, which is nine segments.
            for (int i = 0; i < highlightVertices.length; i += 6)
                DrawableData.shapeRenderer.line(highlightVertices[i], highlightVertices[i + 1], highlightVertices[i + 2],
                        highlightVertices[i + 3], highlightVertices[i + 4], highlightVertices[i + 5]);

            DrawableData.shapeRenderer.end();
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        }
    }

    @Override
    public void debugRender() {

    }

    @Override
    public Decal getDecal() {
        // There is no decal, because the stairs draw through their own mesh in render().
        return null;
    }

    @Override
    public boolean remove() {
        // Always false, so the stairs never ask to be removed.
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public Vector2 getPosition() {
        // Returns the unrounded interactPosition, not the truncated tile held in position.
        return interactPosition;
    }

    @Override
    public void highlight() {
        highlighted = true;
    }

    @Override
    public void dehighlight() {
        highlighted = false;
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public boolean getClosestIntersection(Ray ray, Vector3 out) {
        // Tests the ray against collisionVertices, read as nine floats per triangle. If any
        // triangle is hit, out receives the hit closest to the ray origin and the method returns
        // true.
        return Intersector.intersectRayTriangles(ray, collisionVertices, out);
    }

    @Override
    public void interact() {
        // The null test comes first so equals is never called on a null changeLevel.
        if (changeLevel == null) {
            Vector3 yellPosition = new Vector3();
            // Places the text at ground height, one unit before the tile on the z axis (tile y -
            // 1).
            yellPosition.set(position.x, 0, position.y - 1);
            // Destroying the previous text means repeated interactions leave at most one refusal
            // line alive for these stairs.
            if (tmpText != null)
                tmpText.destroy();

            String[] texts = new String[]{
                    "I don't want to go back there...",
                    "I came from there just now...",
                    "No need for me to go back!",
                    "Developer is too lazy to implement this."};

            // MathUtils.random(3) returns an int from 0 to 3 inclusive, which matches the four
            // entries. Adding a line means raising this bound.
            tmpText = new YellText(engineControls, yellPosition, texts[MathUtils.random(3)], Color.WHITE);
            engineControls.getPlayer().getTextEffectManager().addTextEffect(tmpText);
        } else if (changeLevel.equals("WIN_GAME_SCREEN")) {
            // The exact string "WIN_GAME_SCREEN" is a reserved marker, not a level name, and it
            // never reaches setLevelAndSaveExit.
            engineControls.getMainControls().setScreen(new WonGameScreen(engineControls.getMainControls()), true);
        } else {
            // Any other value is handed to the player as the level to switch to.
            engineControls.getPlayer().setLevelAndSaveExit(changeLevel);
        }
    }

    @Override
    public void dispose() {
        // mesh is assigned only in create(), so create() must have run before dispose().
        mesh.dispose();
    }

    /**
     * Appends rising steps along +x. With delta = 0.25, step i spans sa = x + 0.25i to se = sa +
     * 0.25, and its top sits at st2 = y + 0.25(i+1). For example, step 2 spans x+0.5 to x+0.75
     * with its top at 0.75. Every face is a quad of six vertices that spans z to z+1 or lies on
     * one of those planes.
     */
    private void newStairUp(FloatArray v, float x, float y, float z, int steps, TextureRegion[] r) {
        final float delta = 1 / (float) steps;
        float sa, se, st1, st2;
        // c stays 0, so every face uses the full u/v range of r[0].
        int c = 0;

        for (int i = 0; i < steps; i++) {
            sa = x + delta * i;
            se = sa + delta;
            st1 = y + delta * i;
            st2 = st1 + delta;

            //top
            v.add(sa);
            // Top face: a horizontal quad at height st2 with normal +y.
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());

            v.add(se);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV());

            v.add(se);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(se);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());


            //left
            v.add(sa);
            // Left face at x = sa, from height 0 up to st2, with normal -x. On later steps it
            // fills the riser above the previous, lower step.
            v.add(0);
            v.add(z);
            v.add(-1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());

            v.add(sa);
            v.add(0);
            v.add(z + 1);
            v.add(-1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(-1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(-1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z);
            v.add(-1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(0);
            v.add(z);
            v.add(-1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());

            // Only the last step gets a right face: a wall at x + 1 from height 0 to 1 that closes
            // the staircase. The inner right faces would sit where the next step's left face
            // already is.
            if (i + 1 == steps) {
                //right
                v.add(se);
                v.add(0);
                v.add(z);
                v.add(1);
                v.add(0);
                v.add(0);
                v.add(r[c].getU());
                v.add(r[c].getV());

                v.add(se);
                v.add(0);
                v.add(z + 1);
                v.add(1);
                v.add(0);
                v.add(0);
                v.add(r[c].getU2());
                v.add(r[c].getV());

                v.add(se);
                v.add(st2);
                v.add(z + 1);
                v.add(1);
                v.add(0);
                v.add(0);
                v.add(r[c].getU2());
                v.add(r[c].getV2());


                v.add(se);
                v.add(st2);
                v.add(z + 1);
                v.add(1);
                v.add(0);
                v.add(0);
                v.add(r[c].getU2());
                v.add(r[c].getV2());

                v.add(se);
                v.add(st2);
                v.add(z);
                v.add(1);
                v.add(0);
                v.add(0);
                v.add(r[c].getU());
                v.add(r[c].getV2());

                v.add(se);
                v.add(0);
                v.add(z);
                v.add(1);
                v.add(0);
                v.add(0);
                v.add(r[c].getU());
                v.add(r[c].getV());
            }

            //front
            v.add(sa);
            // Front face on the z plane with normal -z, running from height 0 to st2. Each step
            // therefore looks like a solid column from the side, not a floating slab.
            v.add(0);
            v.add(z);
            v.add(0);
            v.add(0);
            v.add(-1);
            v.add(r[c].getU());
            v.add(r[c].getV());

            v.add(se);
            v.add(0);
            v.add(z);
            v.add(0);
            v.add(0);
            v.add(-1);
            v.add(r[c].getU2());
            v.add(r[c].getV());

            v.add(se);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(0);
            v.add(-1);
            v.add(r[c].getU2());
            v.add(r[c].getV2());


            v.add(se);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(0);
            v.add(-1);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(0);
            v.add(-1);
            v.add(r[c].getU());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(0);
            v.add(z);
            v.add(0);
            v.add(0);
            v.add(-1);
            v.add(r[c].getU());
            v.add(r[c].getV());


            //back
            v.add(sa);
            // Back face: the same column on the z + 1 plane, with normal +z.
            v.add(0);
            v.add(z + 1);
            v.add(0);
            v.add(0);
            v.add(1);
            v.add(r[c].getU());
            v.add(r[c].getV());

            v.add(se);
            v.add(0);
            v.add(z + 1);
            v.add(0);
            v.add(0);
            v.add(1);
            v.add(r[c].getU2());
            v.add(r[c].getV());

            v.add(se);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(0);
            v.add(1);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(se);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(0);
            v.add(1);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(0);
            v.add(1);
            v.add(r[c].getU());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(0);
            v.add(z + 1);
            v.add(0);
            v.add(0);
            v.add(1);
            v.add(r[c].getU());
            v.add(r[c].getV());
        }
    }

    /**
     * Appends descending steps. st1 = y - 0.25i is a step's upper edge and st2 = st1 - 0.25 is its
     * tread, so step 0 treads at -0.25 and step 3 at -1, all below ground level. Only treads and
     * risers are built inside the loop.
     */
    private void newStairDown(FloatArray v, float x, float y, float z, int steps, TextureRegion[] r) {
        final float delta = 1 / (float) steps;
        float sa, se, st1, st2;
        int c = 0;

        for (int i = 0; i < steps; i++) {
            sa = x + delta * i;
            se = sa + delta;
            st1 = y - delta * i;
            st2 = st1 - delta;

            //top
            v.add(sa);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());

            v.add(se);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV());

            v.add(se);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(se);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z);
            v.add(0);
            v.add(1);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());


            //left
            v.add(sa);
            // Riser at x = sa from st1 down to st2, with normal +x. It faces toward the deeper
            // steps.
            v.add(st1);
            v.add(z);
            v.add(1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());

            v.add(sa);
            v.add(st1);
            v.add(z + 1);
            v.add(1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z + 1);
            v.add(1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU2());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st2);
            v.add(z);
            v.add(1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV2());

            v.add(sa);
            v.add(st1);
            v.add(z);
            v.add(1);
            v.add(0);
            v.add(0);
            v.add(r[c].getU());
            v.add(r[c].getV());

        }

        //bottom left
        v.add(x);
        // After the loop, two full 1-by-1 walls are added below ground. This one lies on the z
        // plane, from height 0 to -1, with normal +z pointing into the cell.
        v.add(0);
        v.add(z);
        v.add(0);
        v.add(0);
        v.add(1);
        v.add(r[c].getU());
        v.add(r[c].getV());

        v.add(x + 1);
        v.add(0);
        v.add(z);
        v.add(0);
        v.add(0);
        v.add(1);
        v.add(r[c].getU2());
        v.add(r[c].getV());

        v.add(x + 1);
        v.add(-1);
        v.add(z);
        v.add(0);
        v.add(0);
        v.add(1);
        v.add(r[c].getU2());
        v.add(r[c].getV2());


        v.add(x + 1);
        v.add(-1);
        v.add(z);
        v.add(0);
        v.add(0);
        v.add(1);
        v.add(r[c].getU2());
        v.add(r[c].getV2());

        v.add(x);
        v.add(-1);
        v.add(z);
        v.add(0);
        v.add(0);
        v.add(1);
        v.add(r[c].getU());
        v.add(r[c].getV2());

        v.add(x);
        v.add(0);
        v.add(z);
        v.add(0);
        v.add(0);
        v.add(1);
        v.add(r[c].getU());
        v.add(r[c].getV());

        //bottom right
        v.add(x);
        // Matching wall on the z + 1 plane, with normal -z, also pointing into the cell.
        v.add(0);
        v.add(z + 1);
        v.add(0);
        v.add(0);
        v.add(-1);
        v.add(r[c].getU());
        v.add(r[c].getV());

        v.add(x + 1);
        v.add(0);
        v.add(z + 1);
        v.add(0);
        v.add(0);
        v.add(-1);
        v.add(r[c].getU2());
        v.add(r[c].getV());

        v.add(x + 1);
        v.add(-1);
        v.add(z + 1);
        v.add(0);
        v.add(0);
        v.add(-1);
        v.add(r[c].getU2());
        v.add(r[c].getV2());


        v.add(x + 1);
        v.add(-1);
        v.add(z + 1);
        v.add(0);
        v.add(0);
        v.add(-1);
        v.add(r[c].getU2());
        v.add(r[c].getV2());

        v.add(x);
        v.add(-1);
        v.add(z + 1);
        v.add(0);
        v.add(0);
        v.add(-1);
        v.add(r[c].getU());
        v.add(r[c].getV2());

        v.add(x);
        v.add(0);
        v.add(z + 1);
        v.add(0);
        v.add(0);
        v.add(-1);
        v.add(r[c].getU());
        v.add(r[c].getV());
    }

    @Override
    public String getName() {
        return "Stairs";
    }

    @Override
    public float getPercentualHealth() {
        // Health fraction is a constant 0, since the stairs carry no health value.
        return 0;
    }
}
