package com.solnotix.ciernypetrzlen;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Rectangle;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.screens.MainGameScreen;
import com.solnotix.ciernypetrzlen.screens.PickModeScreen;
import com.solnotix.ciernypetrzlen.screens.Screen;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

/**
 *
 * Root class of the game. Defines the main game loop and has a lot of other
 * important function. Contains a reference to the currently active controlled
 * screen.
 *
 */
public class MainApplicationListener implements ApplicationListener {

    // Screen related variables
    // Performs a fade to/from black
    private boolean phasing = false;
    private float phasingTimeElapsed = 0f;
    // Total time of the fade to black and back
    private static final float PHASING_TIME = 0.25f;
    /**
     * These are static so that a new listener instance can pick up the running screen; create()
     * reuses currentScreen instead of starting over when it is already set.
     */
    private static Screen currentScreen = null;
    private static Screen lastScreen = null;
    // Whether to dispose last screen or not
    private static boolean doDispose = false;
    private OrthographicCamera uiCamera;
    private Rectangle glViewport;
    private InputMultiplexer inputMultiplexer;

    /**
     * Handles some of the most important functionality connected with the Main
     * application of the game. This class should be passed to almost every
     * screen in the system and serve as a communication bridge.
     */
    public class Controls {

        /**
         * Sets a new current screen of the game. When switching, a phasing
         * screen is displayed.
         *
         * @param screen Screen to be set
         * @param dispose Whether to dispose of the previous screen or not.
         */
        public void setScreen(Screen screen, boolean dispose) {

            // The new screen is created before it becomes current. The old current screen stays in
            // lastScreen until the new one first renders, and is disposed then only if this flag
            // is set.
            MainApplicationListener.doDispose = dispose;
            screen.create();
            MainApplicationListener.lastScreen = MainApplicationListener.currentScreen;
            MainApplicationListener.currentScreen = screen;

            // Restarting the fade at zero means the old screen darkens first, and the new one
            // appears from the midpoint.
            MainApplicationListener.this.phasing = true;
            MainApplicationListener.this.phasingTimeElapsed = 0;
            
            Gdx.input.setOnscreenKeyboardVisible(false);
        }

        /**
         * Retrieve the currently used UI camera.
         *
         * @return UI Camera
         */
        public OrthographicCamera getUICamera() {
            return uiCamera;
        }

        /**
         * Retrieve the InputMultiplexer of the game.
         *
         * @return multiplexer
         */
        public InputMultiplexer getInputMultiplexer() {
            return inputMultiplexer;
        }
        
        /**
         * Start/Stops the menu music engine.
         */
        public void playMenuMusic(){
            if ( SoundData.SOUND_IS_ON ){
                SoundData.playMenuMusic();
            }else{
                SoundData.stopMenuMusic();
            }
        }
        
        /**
         * Start/Stops the game music engine.
         */
        public void playGameMusic(){
            if ( SoundData.SOUND_IS_ON ){
                SoundData.playEngineMusic();
            }else{
                SoundData.stopEngineMusic();
            }
        }
    }

    /**
     * The multiplexer is installed before any screen exists, so screens add their processors to it
     * through Controls. Back and menu keys are caught so the game handles them.
     */
    @Override
    public void create() {

        this.inputMultiplexer = new InputMultiplexer();

        Gdx.input.setInputProcessor(this.inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setCatchMenuKey(true);

        DrawableData.loadData();
        SoundData.loadData();

        glViewport = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        uiCamera = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        uiCamera.setToOrtho(true, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        uiCamera.position.set(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0);

        final Controls controls = new Controls();

        // On first start there is no old screen to darken from. Setting elapsed to half the fade
        // time makes the overlay start fully black and only lighten.
        if (MainApplicationListener.currentScreen == null) {

            controls.setScreen(new PickModeScreen(controls), true);
            phasingTimeElapsed = PHASING_TIME/2;

        } else {

            // A surviving screen still holds Controls bound to the previous listener instance, so
            // it is handed the new one.
            MainApplicationListener.currentScreen.updateMainControls(controls);

        }

    }

    private float accum = 0.0f;
    private static final float STEP_TIME = (float) (1.0 / 60.0);

    @Override
    public void render() {

        // Ticks run at a fixed 60 per second whatever the frame rate. For example, a 0.04 s frame
        // gives two ticks of 0.0167 s, and about 0.0067 s carries over. The number of ticks per
        // frame is not capped.
        accum += Gdx.graphics.getDeltaTime();

        if (phasing){
            // The fade ends on the frame where it would reach PHASING_TIME. Elapsed is not
            // advanced on that frame.
            if ((phasingTimeElapsed + Gdx.graphics.getDeltaTime() >= PHASING_TIME)) {
                phasing = false;
            } else {
                phasingTimeElapsed += Gdx.graphics.getDeltaTime();
            }
        }

        // Fixed time step of 60 ticks per second
        while (accum >= STEP_TIME) {

            MainApplicationListener.currentScreen.tick();

            accum -= STEP_TIME;

        }

        boolean useLast = false;
        // During the darkening half the old screen is still drawn under the overlay. From the
        // midpoint the new screen is drawn.
        if (this.phasing && MainApplicationListener.lastScreen != null) {
            useLast = (this.phasingTimeElapsed < PHASING_TIME / 2);
        }

        // The clear colour follows whichever screen is drawn this frame: black for MainGameScreen,
        // the other colour for everything else.
        if (!useLast) {
            if ( ! (MainApplicationListener.currentScreen instanceof MainGameScreen) ) {
                Gdx.gl.glClearColor(0.6274f, 0.6f, 0.2862f, 1.0f);
            } else {
                Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            }
        } else {
            if (MainApplicationListener.lastScreen == null || ( MainApplicationListener.lastScreen instanceof MainGameScreen ) ) {
                Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            } else {
                Gdx.gl.glClearColor(0.6274f, 0.6f, 0.2862f, 1.0f);
            }
        }
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        Gdx.gl.glViewport((int) glViewport.x, (int) glViewport.y,
                (int) glViewport.width, (int) glViewport.height);

        if (!useLast) {
            MainApplicationListener.currentScreen.render();
            // The old screen is released only when the new one first renders, so it can still be
            // drawn during the darkening half.
            if ( MainApplicationListener.lastScreen != null ){
                if ( MainApplicationListener.doDispose ){
                    MainApplicationListener.lastScreen.dispose();
                }
                MainApplicationListener.lastScreen = null;
            }
        } else {
            MainApplicationListener.lastScreen.render();
        }

        // The UI camera is y-down, so renderUI and the overlay use a top-left origin.
        uiCamera.update();
        DrawableData.spriteBatch.setProjectionMatrix(uiCamera.combined);
        DrawableData.shapeRenderer.setProjectionMatrix(uiCamera.combined);

        // renderUI runs inside this begin/end pair of the shared batch, so screens must not begin
        // it themselves.
        DrawableData.spriteBatch.begin();

        if ( ! useLast ){
            MainApplicationListener.currentScreen.renderUI();
        } else {
            MainApplicationListener.lastScreen.renderUI();
        }
        
        // If a phasing currently occurs -> render it
        if (this.phasing) {
            // Alpha rises over the first half and falls over the second. With max 0.125, elapsed
            // 0.0625 gives alpha 0.5 while darkening, and elapsed 0.1875 gives step 0.0625 and
            // alpha 0.5 while lightening.
            boolean darkening = (this.phasingTimeElapsed < PHASING_TIME / 2);
            final float step = darkening ? this.phasingTimeElapsed : this.phasingTimeElapsed - PHASING_TIME / 2;
            final float max = PHASING_TIME / 2;

            if (darkening) {
                DrawableData.spriteBatch.setColor(1, 1, 1, (1.0f / max) * step);
            } else {
                DrawableData.spriteBatch.setColor(1, 1, 1, 1 - (1.0f / max) * step);
            }
            RenderUtils.blit(DrawableData.textureAtlas.findRegion("solid-black"),
                    0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), 0, false);
            
            // Resets the tint so later draws with the shared batch are not faded.
            DrawableData.spriteBatch.setColor(1, 1, 1, 1);
        }
        
        DrawableData.spriteBatch.end();

    }

    @Override
    public void pause() {
        MainApplicationListener.currentScreen.pause();
    }

    @Override
    public void resume() {
        MainApplicationListener.currentScreen.resume();
    }

    @Override
    public void dispose() {
        MainApplicationListener.currentScreen.dispose();
        DrawableData.dispose();
        SoundData.dispose();
    }

    @Override
    public void resize(int width, int heigth) {
        // Builds a new y-down camera for the new size. The GL viewport is taken from Gdx.graphics
        // rather than from the arguments.
        uiCamera = new OrthographicCamera();
        uiCamera.setToOrtho(true, width, heigth);
        uiCamera.position.set(width / 2, heigth / 2, 0);
        glViewport = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        MainApplicationListener.currentScreen.resize(width, heigth);
    }

    /**
     * Retrieve the input Multiplexer of the game
     * @return InputMultiplexer
     */
    
    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }
}
