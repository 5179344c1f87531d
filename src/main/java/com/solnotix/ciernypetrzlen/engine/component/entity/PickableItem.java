/*
 * An inventory item lying in the world. It sways sideways, can be highlighted and picked by ray,
 * and is removed once the player's inventory accepts it. tick() moves a horizontal offset back and
 * forth between -maxDeltaX and +maxDeltaX, and getDecal() applies that offset to the sprite.
 * interact() hands the item to the player and marks it picked only if the add succeeds, which
 * remove() then reports.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;

public class PickableItem extends Entity implements Interactable {

    protected static final float size = 0.5f;

    protected Vector2 position;
    protected float positionDeltaX = 0f;
    protected boolean adding = true;
    protected Item item;
    protected Decal decal;
    protected boolean picked = false;
    protected boolean highlighted = false;

    protected float maxDeltaX;

    public PickableItem(Vector2 position, Item item, Engine.Controls engineControls) {
        super(engineControls);
        this.position = position;
        this.item = item;
        // The sway amplitude is random per item, between 0 and 0.04, so items don't move in step.
        maxDeltaX = MathUtils.random(0.04f);
    }

    @Override
    public void create() {
        decal = engineControls.createDecal(position, size, size, item.getTexture());
    }

    @Override
    public void tick() {
        // An overshoot is clamped back to the limit and the direction flips. Each tick moves a
        // twentieth of maxDeltaX, so going from one limit to the other takes about 40 ticks.
        if (positionDeltaX < -maxDeltaX) {
            adding = true;
            positionDeltaX = -maxDeltaX;
        } else if (positionDeltaX > maxDeltaX) {
            adding = false;
            positionDeltaX = maxDeltaX;
        }

        if (adding) {
            positionDeltaX += (maxDeltaX / 20f);
        } else {
            positionDeltaX -= (maxDeltaX / 20f);
        }
    }

    @Override
    public Decal getDecal() {
        decal.setPosition(position.x + positionDeltaX, decal.getY(), position.y);
        return decal;
    }

    @Override
    public void debugRender() {
        DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        DrawableData.shapeRenderer.setColor(0.5f, 1, 0, 1);
        DrawableData.shapeRenderer.rect(position.x - size / 2, position.y - size / 2, size, size);
        DrawableData.shapeRenderer.end();
    }

    @Override
    public boolean remove() {
        return picked;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public Vector2 getPosition() {
        return position;
    }

    @Override
    public void interact() {
        // If the inventory refuses the item, picked stays false and the item remains in the world.
        picked = engineControls.getPlayer().addInventoryItem(item);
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
    public boolean getClosestIntersection(Ray r, Vector3 out) {
        // Removes the sway so picking tests the rest position; getDecal reapplies the offset
        // before drawing.
        decal.setPosition(position.x, decal.getY(), position.y);
        float[] res = decal.getVertices();
        // test both triangles of the decal quad and keep the nearer hit
        for (int i=0; i<3; i++) {
            // Each decal vertex spans six floats with x, y, z first; the quad's two triangles are
            // vertices 0-1-2 and 1-2-3.
            Attackable.tmp3[i].set(res[i*6], res[i*6 + 1], res[i*6 + 2]);
        }
        boolean found = Intersector.intersectRayTriangle(r, Attackable.tmp3[0], Attackable.tmp3[1], Attackable.tmp3[2], out);
        for (int i=1; i<4; i++) {
            Attackable.tmp3[i - 1].set(res[i*6], res[i*6 + 1], res[i*6 + 2]);
        }
        if (!found) {
            found = Intersector.intersectRayTriangle(r, Attackable.tmp3[0], Attackable.tmp3[1], Attackable.tmp3[2], out);
        } else if (Intersector.intersectRayTriangle(r, Attackable.tmp3[0], Attackable.tmp3[1], Attackable.tmp3[2], Attackable.tmp3[3])){
            if (Attackable.tmp3[3].dst(r.origin) < out.dst(r.origin)) {
                out.set(Attackable.tmp3[3]);
            }
        }
        return found;
    }

    @Override
    public String getName() {
        return item.getName();
    }

    @Override
    public float getPercentualHealth() {
        // Items have no health, so this is always 0.
        return 0;
    }
}
