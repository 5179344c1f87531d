/*
 * Builds and drives a tile-sized door slab in the 3D level. create() reads the collision map to
 * choose the door's orientation, bakes two box meshes (the closed slab across the passage and a
 * rotated, shifted open slab) and marks the door's tile non-walkable. getCurrentMesh() turns the
 * horizontal and closed flags into the index of the mesh that render() draws and of the bounding
 * box that ray picking tests. interact() applies the unlock rules: free, picklock with a
 * confirming second click, or a key item. On success it clears closed, frees the tile and plays a
 * sound. create() must run before render, picking or dispose, because the meshes and boxes only
 * exist after it.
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
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.FloatArray;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.LevelManager;
import com.solnotix.ciernypetrzlen.engine.player.YellText;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;

public class Door extends Entity implements Interactable, Disposable {
    protected final static float WIDTH = 0.25f, HEIGHT = 1.0f;
    protected Vector2 position;
    /**
     * Index 0 is the slab running along x and index 1 the slab running along map y; getCurrentMesh
     * maps the door state onto these.
     */
    protected Mesh[] meshes = new Mesh[2];
    /**
     * Boxes come from calculateBoundingBox in the mesh's 3D space, where map y becomes z;
     * getClosestIntersection tests only the box of the current mesh.
     */
    protected BoundingBox boundingBoxes[] = new BoundingBox[2];

    /**
     * Set to false in create when the tile above or below (y±1) is non-walkable; this decides
     * which mesh counts as closed.
     */
    protected boolean horizontal = true;
    /**
     * Scratch corners that create overwrites for each mesh; after create they hold mesh 1's
     * corners.
     */
    protected Vector2 leftTop, leftBottom;
    protected Vector2 rightTop, rightBottom;
    protected boolean highlighted = false;
    protected boolean closed = true;

    protected String openYellText;
    protected boolean locked, picklockable;
    /**
     * Two-click confirmation for picklock doors: set after the warning is shown, and cleared when
     * the confirming click finds no picklock.
     */
    protected boolean picklockWarningShowed = false;
    protected String keyItemClassName;//with the name of ItemClass which unlocks the door
    /**
     * The one pending yell from this door; it is destroyed before a new one is shown, so messages
     * never pile up.
     */
    protected YellText tmpText;

    public Door(Vector2 position, Engine.Controls engineControls, String openYellText, boolean locked, boolean picklockable, String keyItemClassName){
        super(engineControls);
        this.position = position;
        this.openYellText = openYellText;
        this.locked = locked;
        this.picklockable = picklockable;
        this.keyItemClassName = keyItemClassName;
    }

    @Override
    public void create() {
        // Truncation to int gives the tile cell, e.g. position (3.5, 7.5) gives cell (3, 7).
        float gridX = (int)position.x, gridY = (int)position.y;
        //find out if the door is horizontal or vertical
        float offsetX = 0.5f;
        float offsetY = 0;
        // A wall directly above or below means the passage runs along x, so the door is vertical
        // and its open slab moves half a tile along +y instead.
        if(!engineControls.getCollisionMap().isWalkable(gridX, gridY+1) || !engineControls.getCollisionMap().isWalkable(gridX, gridY-1)){
            horizontal = false;
            offsetX = 0;
            offsetY = 0.5f;
        }

        // tiles[0] skins the two long faces and tiles[1] skins the ends and the top, so each set
        // needs at least two regions.
        TextureRegion[] tiles = null;
        if(!locked)
            tiles = engineControls.getLevelManager().getLevelMeshes().getNormalDoorTiles();
        else if(picklockable)
            tiles = engineControls.getLevelManager().getLevelMeshes().getPicklockDoorTiles();
        else
            tiles = engineControls.getLevelManager().getLevelMeshes().getKeyDoorTiles();

        // Normals as (x, z) pairs for mesh 0, the x-long slab: the two long faces, then the +x and
        // -x ends; the y part is always 0 and is inserted when the vertices are written.
        float normalsHorizontal[] ={0.0f, -1.0f,
                0.0f,  1.0f,
                1.0f,  0.0f,
                -1.0f,  0.0f};
        // Same layout for mesh 1, the slab running along map y, whose long faces point along x.
        float normalsVertical[] = {-1.0f, 0.0f,
                1.0f,  0.0f,
                0.0f, -1.0f,
                0.0f,  1.0f};
        // Each pass writes 5 faces of 2 triangles, which is 30 vertices of 8 floats (position,
        // normal, uv) and 240 floats in all; no bottom face is built.
        for(int i = 0; i < 2; i++) {
            FloatArray values = new FloatArray(64);

            float normals[];

            if(i == 0) {
                normals = normalsHorizontal;
                // Slab 1 long by 0.25 thick, centred on position: x ±0.5, y ±0.125.
                leftTop = new Vector2(position.x - 0.5f, position.y - 0.125f);
                leftBottom = new Vector2(position.x - 0.5f, position.y + 0.125f);
                rightTop = new Vector2(position.x + 0.5f, position.y - 0.125f);
                rightBottom = new Vector2(position.x + 0.5f, position.y + 0.125f);
            }else{
                normals = normalsVertical;
                // In both slabs the Top pair forms one long face and the Bottom pair the other,
                // with left and right along the length, so the face code below serves either mesh.
                rightTop = new Vector2(position.x - 0.125f, position.y - 0.5f);
                leftTop = new Vector2(position.x - 0.125f, position.y + 0.5f);
                rightBottom = new Vector2(position.x + 0.125f, position.y - 0.5f);
                leftBottom = new Vector2(position.x + 0.125f, position.y + 0.5f);
            }
            // Only the slab used for the open state is moved: mesh 1 for a horizontal door, mesh 0
            // for a vertical one.
            if((i == 1 && horizontal) || (i == 0 && horizontal == false) ){
                leftTop.add(offsetX, offsetY);
                leftBottom.add(offsetX, offsetY);
                rightTop.add(offsetX, offsetY);
                rightBottom.add(offsetX, offsetY);
                // Each end is pulled in by 0.01, so the open slab is 0.98 long; for a horizontal
                // door leftTop.y goes from y+0.5 to y+0.49 and rightTop.y from y-0.5 to y-0.49.
                if(horizontal) {
                    leftTop.add(0, -0.01f);
                    leftBottom.add(0, -0.01f);
                    rightTop.add(0, 0.01f);
                    rightBottom.add(0, 0.01f);
                }else{
                    leftTop.add(0.01f, 0);
                    leftBottom.add(0.01f, 0);
                    rightTop.add(-0.01f, 0);
                    rightBottom.add(-0.01f, 0);
                }
            }

            // The walls rise to 0.99 units, and the top face is drawn at this same height.
            float height = HEIGHT * 0.99f;
            int index = 0;
            //front, left face:
            //FIRST TRIANGLE
            values.add(leftTop.x);values.add(0.0f);values.add(leftTop.y);//0
            // Each vertex is x, height (0 or the top), map y as z; then the normal with y set to
            // 0; then uv from tiles[index], with U to U2 across the face, V at the floor and V2 at
            // the top.
            values.add(normals[0]);values.add(0.0f);values.add(normals[1]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//0

            values.add(rightTop.x);values.add(0.0f);values.add(rightTop.y);//1
            values.add(normals[0]);values.add(0.0f);values.add(normals[1]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV());//1

            values.add(rightTop.x);values.add(height);values.add(rightTop.y);//2
            values.add(normals[0]);values.add(0.0f);values.add(normals[1]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//2

            //SECOND TRIANGLE
            values.add(rightTop.x);values.add(height);values.add(rightTop.y);//2
            values.add(normals[0]);values.add(0.0f);values.add(normals[1]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//2

            values.add(leftTop.x);values.add(height);values.add(leftTop.y);//3
            values.add(normals[0]);values.add(0.0f);values.add(normals[1]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV2());//3

            values.add(leftTop.x);values.add(0.0f);values.add(leftTop.y);//0
            values.add(normals[0]);values.add(0.0f);values.add(normals[1]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//0

            //front, right face:
            //FIRST TRIANGLE
            values.add(leftBottom.x);values.add(0.0f);values.add(leftBottom.y);//0
            values.add(normals[2]);values.add(0.0f);values.add(normals[3]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//0

            values.add(rightBottom.x);values.add(0.0f);values.add(rightBottom.y);//1
            values.add(normals[2]);values.add(0.0f);values.add(normals[3]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV());//1

            values.add(rightBottom.x);values.add(height);values.add(rightBottom.y);//2
            values.add(normals[2]);values.add(0.0f);values.add(normals[3]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//2

            //SECOND TRIANGLE
            values.add(rightBottom.x);values.add(height);values.add(rightBottom.y);//2
            values.add(normals[2]);values.add(0.0f);values.add(normals[3]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//2

            values.add(leftBottom.x);values.add(height);values.add(leftBottom.y);//3
            values.add(normals[2]);values.add(0.0f);values.add(normals[3]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV2());//3

            values.add(leftBottom.x);values.add(0.0f);values.add(leftBottom.y);//0
            values.add(normals[2]);values.add(0.0f);values.add(normals[3]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//0


            // The ends and the top use the second tile region.
            index = 1;
            //right face
            //FIRST TRIANGLE
            values.add(rightTop.x);values.add(0.0f);values.add(rightTop.y);//1
            values.add(normals[4]);values.add(0.0f);values.add(normals[5]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//1

            values.add(rightBottom.x);values.add(0.0f);values.add(rightBottom.y);//2
            values.add(normals[4]);values.add(0.0f);values.add(normals[5]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV());//2

            values.add(rightBottom.x);values.add(height);values.add(rightBottom.y);//3
            values.add(normals[4]);values.add(0.0f);values.add(normals[5]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//3

            //SECOND TRIANGLE
            values.add(rightBottom.x);values.add(height);values.add(rightBottom.y);//3
            values.add(normals[4]);values.add(0.0f);values.add(normals[5]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//3

            values.add(rightTop.x);values.add(height);values.add(rightTop.y);//0
            values.add(normals[4]);values.add(0.0f);values.add(normals[5]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV2());//0

            values.add(rightTop.x);values.add(0.0f);values.add(rightTop.y);//1
            values.add(normals[4]);values.add(0.0f);values.add(normals[5]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//1

            //left face:
            //FIRST TRIANGLE
            values.add(leftTop.x);values.add(0.0f);values.add(leftTop.y);//1
            values.add(normals[6]);values.add(0.0f);values.add(normals[7]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//1

            values.add(leftBottom.x);values.add(0.0f);values.add(leftBottom.y);//2
            values.add(normals[6]);values.add(0.0f);values.add(normals[7]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV());//2

            values.add(leftBottom.x);values.add(height);values.add(leftBottom.y);//3
            values.add(normals[6]);values.add(0.0f);values.add(normals[7]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//3

            //SECOND TRIANGLE
            values.add(leftBottom.x);values.add(height);values.add(leftBottom.y);//3
            values.add(normals[6]);values.add(0.0f);values.add(normals[7]);//0
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());//3

            values.add(leftTop.x);values.add(height);values.add(leftTop.y);//0
            values.add(normals[6]);values.add(0.0f);values.add(normals[7]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV2());//0

            values.add(leftTop.x);values.add(0.0f);values.add(leftTop.y);//1
            values.add(normals[6]);values.add(0.0f);values.add(normals[7]);//0
            values.add(tiles[index].getU());values.add(tiles[index].getV());//1

            //upper space
            //TRIANGLE 1
            values.add(leftBottom.x);values.add(height);values.add(leftBottom.y);
            // The top face lies at the full height with an upward normal, closing the box.
            values.add(0.0f);values.add(1.0f);values.add(0.0f);
            values.add(tiles[index].getU2());values.add(tiles[index].getV2());

            values.add(rightBottom.x);values.add(height);values.add(rightBottom.y);
            values.add(0.0f);values.add(1.0f);values.add(0.0f);
            values.add(tiles[index].getU2());values.add(tiles[index].getV());

            values.add(leftTop.x);values.add(height);values.add(leftTop.y);
            values.add(0.0f);values.add(1.0f);values.add(0.0f);
            values.add(tiles[index].getU());values.add(tiles[index].getV2());

            //TRIANGLE 2

            values.add(leftTop.x);values.add(height);values.add(leftTop.y);
            values.add(0.0f);values.add(1.0f);values.add(0.0f);
            values.add(tiles[index].getU());values.add(tiles[index].getV2());

            values.add(rightTop.x);values.add(height);values.add(rightTop.y);
            values.add(0.0f);values.add(1.0f);values.add(0.0f);
            values.add(tiles[index].getU());values.add(tiles[index].getV());

            values.add(rightBottom.x);values.add(height);values.add(rightBottom.y);
            values.add(0.0f);values.add(1.0f);values.add(0.0f);
            values.add(tiles[index].getU2());values.add(tiles[index].getV());

            // shrink() trims items to exactly size floats. setVertices(values.items) uploads the
            // whole backing array, and the mesh holds only size/8 = 30 vertices, so a larger array
            // would not fit.
            values.shrink();

            // A static mesh with no indices, so every triangle lists its own three vertices.
            meshes[i] = new Mesh(true, values.size/8, 0,
                    new VertexAttribute[]{VertexAttribute.Position(), VertexAttribute.Normal(),
                    VertexAttribute.TexCoords(0)}
            );
            meshes[i].setVertices(values.items);
            boundingBoxes[i] = meshes[i].calculateBoundingBox();
        }

        //make tile beneath non-walkable
        engineControls.getCollisionMap().setWalkable(gridX, gridY, false);
    }

    @Override
    public void tick() {

    }

    @Override
    public void render() {
        // Draws the mesh picked by getCurrentMesh with the level shader, so the model swaps as
        // soon as closed changes.
        LevelManager manager = engineControls.getLevelManager();
        manager.beginShader(null);
        meshes[getCurrentMesh()].render(manager.getShader(), GL20.GL_TRIANGLES);
        manager.endShader();

        if(highlighted){
            // Depth testing is off so the outline shows through walls; it is switched back on
            // afterwards for later draws.
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
            DrawableData.shapeRenderer.setColor(0, 0, 1, 1);
            // The outline footprint follows the current mesh but stays centred on position: 1 by
            // 0.25 for mesh 0 and 0.25 by 1 for mesh 1.
            boolean renderHorizontal = getCurrentMesh() == 0;
            if(renderHorizontal)
                DrawableData.shapeRenderer.box(position.x - 0.5f, position.y - 0.125f, 0, 1, 0.25f, 1);
            else
                DrawableData.shapeRenderer.box(position.x - 0.125f, position.y - 0.5f, 0, 0.25f, 1, 1);
            DrawableData.shapeRenderer.end();
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        }
    }

    @Override
    public void debugRender() {
    }

    @Override
    public Decal getDecal() {
        // The door draws its own meshes in render, so it has no decal.
        return null;
    }

    @Override
    public boolean remove() {
        // Doors are never removed.
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public Vector2 getPosition() {
        return position;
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
        // An open door ignores rays, so it cannot be picked once it has been opened.
        if(closed)
            return Intersector.intersectRayBounds(ray, boundingBoxes[getCurrentMesh()], out);
        else
            return false;
    }

    /**
     * An unlocked door opens at once. A picklock door shows a warning on the first click and uses
     * up a picklock on the next. A key door uses up the item named by keyItemClassName, or
     * otherwise says which item is needed.
     */
    @Override
    public void interact() {
        boolean doOpen = false;
        if(!locked)
            doOpen = true;
        else{
            if(picklockable) {
                if (picklockWarningShowed) {
                    Item picklock = engineControls.getPlayer().getInventory().getItem("Picklock");
                    // If the confirming click finds no picklock, the flag is cleared and no
                    // message is shown, so the next click shows the warning again.
                    if (picklock == null)
                        picklockWarningShowed = false;
                    else {
                        doOpen = true;
                        engineControls.getPlayer().getInventory().removeItem(picklock);
                        if(tmpText != null){
                            tmpText.destroy();
                            tmpText = null;
                        }
                    }
                } else {
                    Vector3 yellPosition = new Vector3();
                    // Yells appear at floor height, one unit toward -z from the door.
                    yellPosition.set(position.x, 0, position.y - 1);

                    if(tmpText != null)
                        tmpText.destroy();

                    tmpText = new YellText(this.engineControls, yellPosition, "You will consume one picklock in inventory to open this door. Click again to do so.", Color.WHITE);
                    engineControls.getPlayer().getTextEffectManager().addTextEffect(tmpText);

                    picklockWarningShowed = true;
                }
            }else{
                // The same name serves both as the inventory lookup key and as the class name
                // below.
                Item key = engineControls.getPlayer().getInventory().getItem(keyItemClassName);
                if(key == null){
                    try{
                        // The item is built by reflection only to read its display name; the class
                        // must sit in the inventory package and have an accessible no-arg
                        // constructor.
                        Class clazz = Class.forName("com.solnotix.ciernypetrzlen.engine.player.inventory."+keyItemClassName);
                        Vector3 yellPosition = new Vector3();
                        yellPosition.set(position.x, 0, position.y - 1);

                        if(tmpText != null)
                            tmpText.destroy();
                        tmpText = new YellText(this.engineControls, yellPosition, "You need to have "+((Item)clazz.newInstance()).getName()+" in order to open this door.", Color.WHITE);
                        engineControls.getPlayer().getTextEffectManager().addTextEffect(tmpText);
                    }catch(Exception e){
                        doOpen = true;
                        e.printStackTrace(System.err);
                    }
                }
                else{
                    // The key is used up; locked stays true, and only closed changes.
                    engineControls.getPlayer().getInventory().removeItem(key);
                    doOpen = true;
                    if(tmpText != null){
                        tmpText.destroy();
                        tmpText = null;
                    }
                }
            }
        }
        if(doOpen) {
            closed = false;
            // Uses the same cell truncation as create, so the tile blocked there becomes walkable.
            engineControls.getCollisionMap().setWalkable((int) position.x, (int) position.y, true);

            // openYellText may be null, in which case no text is shown.
            if (openYellText != null) {
                Vector3 yellPosition = new Vector3();
                yellPosition.set(position.x, 0, position.y - 1);
                engineControls.getPlayer().getTextEffectManager().addTextEffect(new YellText(this.engineControls, yellPosition, openYellText, Color.WHITE));
            }

            SoundData.playSound("door", 1.0f);
        }
    }

    @Override
    public void dispose() {
        // Requires create() to have run, since both slots start null.
        for(Mesh m : meshes)
            m.dispose();
    }

    /**
     * Horizontal: closed gives 0 and open gives 1. Vertical: closed gives 1 and open gives 0. The
     * closed slab therefore lies across the passage, and the open one is the shifted slab at right
     * angles to it.
     */
    protected int getCurrentMesh(){
        if(horizontal) {
            if (closed)
                return 0;
        }else{
            if(closed == false)
                return 0;
        }
        return 1;
    }

    @Override
    public String getName() {
        return "Door";
    }

    @Override
    public float getPercentualHealth() {
        // A door has no health, so it reports 0.
        return 0;
    }
}
