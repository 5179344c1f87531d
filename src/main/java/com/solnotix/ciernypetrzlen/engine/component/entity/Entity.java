/*
 * Abstract base for level objects, holding the engine controls they use to reach the level.
 * Subclasses build resources in create, advance in tick, and draw either through a decal or by
 * overriding render.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.IDObject;

public abstract class Entity extends IDObject{
    protected Engine.Controls engineControls;
    public Entity(Engine.Controls engineControls){
        this.engineControls = engineControls;
    }

    public abstract void create();
    public abstract void tick();
    public abstract Decal getDecal();
    public void render(){
    }
    public void debugRender(){

    }
    //returns true if entity will be removed
    public abstract boolean remove();
    public abstract void onRemove();

}
