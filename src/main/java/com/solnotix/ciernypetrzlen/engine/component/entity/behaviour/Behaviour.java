/*
 * Strategy called from Unit.tick to steer a unit each tick; disposed in Unit.onRemove.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.behaviour;

import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;

public interface Behaviour extends Disposable {

    public void tick(Engine.Controls engineControls, Unit unit);
}
