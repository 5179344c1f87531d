/*
 * Contract for world objects the player can point at and use: position, ray picking, highlight
 * state, and a name and health fraction for display.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;

public interface Interactable {

    Vector2 getPosition();
    void interact();
    void highlight();
    void dehighlight();
    boolean isHighlighted();
    boolean getClosestIntersection(Ray r, Vector3 out);
    String getName();
    float getPercentualHealth();

}
