/*
 * Keeps the on-screen text effects and updates them once per tick. Live effects are ticked,
 * finished ones are dropped, and effects that opt into collision are pushed sideways off each
 * other. The list is then reordered so those collidable effects come last, which means renderUI
 * draws them after the others.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TextEffectManager {
    private List<TextEffect> texts = new ArrayList<TextEffect>();

    public void tick(){
        for(int i = 0; i < texts.size(); i++){
            // Finished effects are skipped, so their state stops changing before they are dropped
            // below.
            if(!texts.get(i).remove()){
                texts.get(i).tick();
            }
        }

        // TODO: Maybe I should make addRemovable()?
        ArrayList<TextEffect> shouldBeRemoved = new ArrayList<TextEffect>();
        // Finished effects are gathered into a separate list first, so texts is not modified while
        // this for-each walks it.
        for(TextEffect t : texts){
            if(t.remove()){
                shouldBeRemoved.add(t);
            }
        }
        for(TextEffect t : shouldBeRemoved){
            texts.remove(t);
        }

        ArrayList<TextEffect> collidable = new ArrayList<TextEffect>();
        for(int i = 0; i < texts.size(); i++){
            if(texts.get(i).shouldCheckCollision()){
                collidable.add(texts.get(i));
            }
        }

        Rectangle r1 = new Rectangle(), r2 = new Rectangle();
        for(int j = 0; j < collidable.size(); j++){
            // Each box is the effect's camera position shifted down by half its bounds height. For
            // example, position (120, 15) with height 20 gives a box from y 25 to 45.
            r1.set(collidable.get(j).getCameraPosition().x, collidable.get(j).getCameraPosition().y + collidable.get(j).getBounds().height / 2,
                    collidable.get(j).getBounds().width, collidable.get(j).getBounds().height);

            for(int i = 0; i < collidable.size(); i++){
                if(i != j){
                    r2.set(collidable.get(i).getCameraPosition().x, collidable.get(i).getCameraPosition().y + collidable.get(i).getBounds().height / 2,
                            collidable.get(i).getBounds().width, collidable.get(i).getBounds().height);
                    // If a left corner of the other box lies inside r1, that effect moves to r1's
                    // right edge. Subtracting half its height undoes the box offset, so its y
                    // stays the same and only z is reset to 0. Example: r1 spans x 100 to 150 and
                    // r2.x is 120, so r2's position becomes x 150.
                    if(r1.contains(r2.x, r2.y) || r1.contains(r2.x, r2.y + r2.height)){
                        collidable.get(i).getCameraPosition().set(r1.x + r1.width, r2.y - r2.height / 2, 0);
                    }
                    else if(r1.contains(r2.x + r2.width, r2.y) || r1.contains(r2.x + r2.width, r2.y + r2.height)){
                        collidable.get(i).getCameraPosition().set(r1.x - r2.width, r2.y - r2.height / 2, 0);
                    }
                }
            }
        }
        // Non-collidable effects score 0 and collidable ones 1. Collections.sort is stable, so
        // each group keeps its insertion order.
        Collections.sort(texts, new Comparator<TextEffect>() {
            @Override
            public int compare(TextEffect t, TextEffect t1) {
                return (int)Math.signum((t.shouldCheckCollision() ? 1 : 0) - (t1.shouldCheckCollision() ? 1 : 0));
            }
        });
    }

    public void renderUI(){
        for(TextEffect t: texts){
            if(!t.remove()){
                t.renderUI();
            }
        }
    }

    public void addTextEffect(TextEffect t){
        texts.add(t);
    }
}
