package com.solnotix.ciernypetrzlen.engine.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Entity;
import com.solnotix.ciernypetrzlen.engine.component.entity.Interactable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.component.level.Level;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the level's entity list. It calls create before adding and onRemove before dropping an
 * entity, and it ticks and renders only entities not flagged for removal.
 */
public class EntityManager implements Disposable {

    /**
     * References to the engine controls. Provides access to graphics, camera, game state and shared variables.
     */
    private Engine.Controls engineControls;

    /**
     * List of all entities. Entities can be of different types and are representing all character types as well as
     * non-player items in the world.
     */
    private final List<Entity> entities = new ArrayList<>();

    /**
     * If rendering in debug mode is turned on.
     */
    private boolean renderDebug = false;

    /**
     * Local instance of input handler.
     */
    private InputHandler inputHandler;

    /**
     * Creates the entity manager - loads and creates the entities for the level and adds an input handler to the input
     * multiplexer.
     * @param level level containing data for level's entities.
     * @param engineControls engine control handler.
     */
    public EntityManager(Level level, Engine.Controls engineControls) {
        // init values
        this.inputHandler = new InputHandler();
        this.engineControls = engineControls;

        // add input handler
        this.engineControls.getMainControls().getInputMultiplexer().addProcessor(0, inputHandler);

        // add and create entities
        for (Entity e : level.getEntities()) {
            // Each level entity goes through addEntity, so its create runs once here.
            addEntity(e);
        }
    }

    /**
     * Tick the state of the EntityManager.
     */
    public void tick() {
        // The index loop re-reads size on every pass. Entities appended during a tick are
        // therefore ticked in the same pass, without a ConcurrentModificationException.
        for(int i = 0; i < entities.size(); i++) {
            // An entity flagged earlier in this pass is skipped but stays listed until the sweep
            // below.
            if(!entities.get(i).remove()) {
                entities.get(i).tick();
            }
        }

        // Removals are collected first and applied afterwards, because removing inside the
        // for-each would throw ConcurrentModificationException.
        ArrayList<Entity> shouldBeRemoved = new ArrayList<>();

        for (Entity e: entities) {
            if (e.remove()) {
                shouldBeRemoved.add(e);
            }
        }

        for (Entity e: shouldBeRemoved) {
            removeEntity(e);
        }
    }

    /**
     * Display the entities.
     */
    public void render() {
        // lighting is computed from a point above the camera target
        Vector3 lookAt = engineControls.getCameraLookAt().add(0,4,0);
        DecalBatch decalBatch = engineControls.getDecalBatch();
        for (Entity e : entities) {
            if(!e.remove()) {
                boolean highlighted = false;
                if (e instanceof Interactable) {
                    highlighted = ((Interactable) e).isHighlighted();
                }
                // Entities without a decal still get render(); only the batch add is skipped.
                Decal decal = e.getDecal();
                if (decal != null) {
                    float dist = lookAt.dst(decal.getPosition());
                    // Inverse-square falloff. With light intensity 0.99 and distance 2, the result
                    // is 1 / (1.0 * 4) = 0.25. The 0.01 keeps the divisor nonzero at intensity 0,
                    // and a distance of 0 gives infinity, which the next line clamps to 1.
                    float intensity = 1 / ((engineControls.getLightIntensity() + 0.01f) * dist * dist);
                    intensity = intensity > 1 ? 1 : intensity;

                    if (!highlighted) {
                        decal.setColor(intensity, intensity, intensity, 1);
                    } else {
                        // Highlighted entities ignore lighting and get a fixed reddish tint.
                        decal.setColor(1, 0.5f, 0.5f, 1);
                    }
                    decalBatch.add(decal);
                }
                e.render();
            }
        }

        // flush the batch
        decalBatch.flush();

        // draw debug if enabled
        if (renderDebug) {
            // Depth test is off so debug shapes draw over level geometry, and it is re-enabled
            // once they are drawn.
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
            for (Entity e : entities) {
                e.debugRender();
            }
            Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        }
    }

    /**
     * Add an entity and call its create method for init.
     */
    public void addEntity(Entity e) {
        // create runs before the entity joins the list, so it is never ticked or rendered
        // uninitialised.
        e.create();
        entities.add(e);
    }

    /**
     * Remove entity and call its onRemove method for deinit.
     * @param e entity to remove.
     */
    public void removeEntity(Entity e) {
        // onRemove runs while the entity is still listed; for an Attackable it drops loot. Dispose
        // comes last.
        e.onRemove();
        entities.remove(e);
        if (e instanceof Disposable) {
            ((Disposable)e).dispose();
        }
    }

    /**
     * Find entity by its ID.
     */
    public Entity findById(Long id) {
        // Returns null when no entity matches.
        Entity out = null;
        for (Entity entity : entities) {
            if (entity.getId().equals(id)) {
                out = entity;
                break;
            }
        }

        return out;
    }

    /**
     * Get attackable entities from a given location in a given range.
     */
    public List<Attackable> getAttackableEntities(Vector2 from, float range) {
        List<Attackable> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Attackable) {
                Attackable attackableEntity = (Attackable)e;
                // Strict comparison: an entity exactly range units away is excluded.
                if (attackableEntity.getPosition().dst(from) < range) {
                    out.add(attackableEntity);
                }
            }
        }

        return out;
    }

    /**
     * Get units from a given location in a given range.
     */
    public List<Unit> getUnits(Vector2 from, float range) {
        List<Unit> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof Unit) {
                 Unit unit = (Unit)e;
                if (unit.getPosition().dst(from) < range) {
                    out.add(unit);
                }
            }
        }

        return out;
    }

    /**
     * Get list of entities
     */
    public List<Entity> getEntities() {
        // Returns the live list, not a copy. Adding or removing through it skips create and
        // onRemove.
        return entities;
    }

    /**
     * Get the number of entities.
     */
    public int getEntityCount() {
        return entities.size();
    }

    /**
     * Dispose the entity manager, removing the input handler and disposing all entities.
     */
    @Override
    public void dispose() {
        // dispose the input handler
        engineControls.getMainControls().getInputMultiplexer().removeProcessor(inputHandler);

        // dispose all entities
        for (Entity e : entities) {
            // Teardown disposes entities without calling onRemove, so no loot drops here.
            if (e instanceof Disposable) {
                ((Disposable)e).dispose();
            }
        }
    }

    /**
     * Entity manager input handler.
     */
    private class InputHandler extends InputAdapter {

        public boolean keyDown(int keycode) {
            // toggle the debug visuals on the 'P' key
            if(keycode == Input.Keys.P) {
                renderDebug = !renderDebug;
            }

            // Returning false passes the key on. The handler is registered at index 0, so it sees
            // keys before other processors.
            return false;
        }
    }
}
