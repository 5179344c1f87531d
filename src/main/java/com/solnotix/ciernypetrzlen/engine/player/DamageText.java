/*
 * Floating damage number shown for 180 ticks. Each tick moves its world position slightly along z,
 * projects it through the camera into screen coordinates with y measured from the top, and centres
 * it on the text bounds. It is drawn as a black copy offset 2 units in y under a copy in its own
 * colour.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;

    public class DamageText extends TextEffect {

        /**
         * Number of ticks before remove() reports true.
         */
        private static final int lifeLength = 180;

        protected Color color;
        /**
         * Screen-space draw position, rebuilt from gamePosition on every tick.
         */
        protected Vector3 cameraPos = new Vector3();
        protected int life = 0;

        public DamageText(Engine.Controls engineControls, Vector3 gamePosition, String text, Color color) {
            super(engineControls, gamePosition, text);
            this.color = color;
        }

        @Override
        public void tick() {
            // Counts ticks toward lifeLength.
            life++;
            gamePosition.z -= 0.01f;
            cameraPos.set(gamePosition);
            engineControls.getCamera().project(cameraPos);
            // project() gives y measured from the bottom of the screen, so it is flipped to count
            // from the top.
            cameraPos.set(cameraPos.x, Gdx.graphics.getHeight() - cameraPos.y, 0);
            cameraPos.sub(bounds.width / 2f, bounds.height / 2f, 0);
        }

        @Override
        public void renderUI() {
            // Scale 2 matches the scale TextEffect used to measure bounds, so the centring offset
            // in tick fits the drawn text.
            DrawableData.font.setScale(2.0f);
            DrawableData.font.setColor(Color.BLACK);
            DrawableData.font.draw(DrawableData.spriteBatch, text, cameraPos.x, cameraPos.y + 2.0f);
            DrawableData.font.setColor(color);
            DrawableData.font.draw(DrawableData.spriteBatch, text, cameraPos.x, cameraPos.y);
        }

        @Override
        public boolean remove() {
            return life >= lifeLength;
        }

        @Override
        public void onRemove() {

        }

        @Override
        public boolean shouldCheckCollision() {
            return true;
        }

        @Override
        public Vector3 getCameraPosition() {
            return cameraPos;
        }

        @Override
        public void setPos(float x, float y) {
            cameraPos.set(x, y, cameraPos.z);
        }
    }
