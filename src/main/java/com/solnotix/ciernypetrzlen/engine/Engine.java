/*
 * Runs one game session. It builds a level, its collision map, level and entity managers and a
 * player from the level file named in the persistent data. It then advances them each fixed tick
 * and draws them through a perspective camera and a decal batch. The inner Controls object is
 * handed to every component as its route to the engine's state and to the main application's
 * screen switching. create must be called after construction and before tick, render, renderUI,
 * resize or dispose, since each of those uses the components it creates.
 */
package com.solnotix.ciernypetrzlen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.MainApplicationListener;
import com.solnotix.ciernypetrzlen.engine.component.EntityManager;
import com.solnotix.ciernypetrzlen.engine.component.LevelManager;
import com.solnotix.ciernypetrzlen.engine.component.entity.Entity;
import com.solnotix.ciernypetrzlen.engine.component.level.Level;
import com.solnotix.ciernypetrzlen.engine.pathfinding.CollisionMap;
import com.solnotix.ciernypetrzlen.engine.player.Player;
import com.solnotix.ciernypetrzlen.screens.MainGameScreen;
import com.solnotix.ciernypetrzlen.screens.MainMenuScreen;

import java.util.Comparator;

/**
 * The center class for handling the logic of the game.
 * Handles logic of all entities and object in the game.
 * 
 */
public class Engine implements Disposable {
    
    /**
     * Handles some of the most important functionality connected with the Engine of the game.
     * Serves as a communication bridge to the engine's components.
     */
    public class Controls {
        
        public LevelManager getLevelManager(){
            return Engine.this.levelManager;
        }
        
        public EntityManager getEntityManager(){
            return Engine.this.entityManager;
        }
        
        public void addEntity( Entity e ){
            getEntityManager().addEntity(e);
        }
        
        public Player getPlayer(){
            return Engine.this.player;
        } 
        
        /**
         * While paused, tick skips the level, entity and player updates but still runs the
         * player's UI tick.
         */
        public void pauseGame( final boolean pause ){
            Engine.this.gamePaused = pause;
        }
        
        public CollisionMap getCollisionMap(){
            return Engine.this.collisionMap;
        }
        
        public Level getLevel(){
            return Engine.this.levelData;
        }
        
        public DecalBatch getDecalBatch(){
            return Engine.this.decalBatch;
        }
        
        /**
         * The ground coordinates map to world x and z, and the decal floats at height 0.2. It is
         * turned to look along the camera's direction, so its face stays parallel to the view. The
         * true flag marks the region as having transparency.
         */
        public Decal createDecal( final Vector2 position, final float sizeX, final float sizeY, final TextureRegion region ){
            Decal decal = Decal.newDecal(sizeX, sizeY, region, true);
            decal.setPosition(position.x, 0.2f, position.y);
            decal.lookAt( decal.getPosition().cpy().add( Engine.this.camera.direction ), Vector3.Y );
            return decal;
        }
        
        /**
         * Plays the sound at half volume and starts the light dip that render animates.
         */
        public void startLevelUpEffect(){
            SoundData.playSound("level-up", 0.5f);
            Engine.this.levelupEffect = true;
        }
        
        public Color getLightColor(){
            return Engine.this.lightColor;
        }
        
        public float getLightIntensity(){
            return Engine.this.lightIntensity;
        }
        
        public PerspectiveCamera getCamera(){
            return Engine.this.camera;
        }
        
        /**
         * Casts a ray along the camera's view onto the ground plane y=0, then shifts the camera by
         * the hit point minus the target, so the view centre lands on the target without changing
         * the angle. Example: the view hits (3,0,1) and the target is (5,2), so the difference is
         * (-2,0,-1) and the camera moves by (2,0,1).
         */
        public void focusCamera( final Vector2 position ){
            Engine.this.ray.set( Engine.this.camera.position, Engine.this.camera.direction );
            Intersector.intersectRayPlane( Engine.this.ray, Engine.this.plane, Engine.this.intersection );                
            Engine.this.camera.position.sub( Engine.this.intersection.sub( position.x, 0, position.y ) );
        }
        
        /**
         * Returns the shared lookAt vector, which the next call overwrites, so callers that keep
         * the result must copy it.
         */
        public Vector3 getCameraLookAt(){
            Engine.this.ray.set( Engine.this.camera.position, Engine.this.camera.direction );
            Intersector.intersectRayPlane( Engine.this.ray, Engine.this.plane, Engine.this.lookAt );                
            return Engine.this.lookAt;
        }
        
        /**
         * Only sets a flag; the screen is switched at the end of the next tick.
         */
        public void reload(){
            Engine.this.reload();
        }
        
        public MainApplicationListener.Controls getMainControls(){
            return Engine.this.mainControls;
        }
        
        public void goToMainMenu(){
            Engine.this.mainControls.setScreen( new MainMenuScreen( Engine.this.mainControls ), true);
        }
        
    }
    
    private MainApplicationListener.Controls mainControls;
    
    /**
     * Checked at the end of every tick; once set, tick replaces the screen with a freshly loaded
     * game screen.
     */
    private boolean reload = false;
    
    private Level levelData;
    private LevelManager levelManager;
    private EntityManager entityManager;
    private Player player;
    private CollisionMap collisionMap;
    private boolean gamePaused = false;
    
    private PerspectiveCamera camera;

    private final DecalBatch decalBatch;
    
    private Color lightColor;
    
    /**
     * Current ambient light level; it only leaves 0.04 during the level-up effect, which lowers it
     * to the 0.005 floor and raises it back.
     */
    private float lightIntensity = 0.04f;
    private boolean levelupEffect = false;
    private boolean levelupLowering = true;
    private final float normalLightIntensity = 0.04f;
    private final float levelupIntensity = 0.005f;
    
    /**
     * Scratch objects reused by focusCamera and getCameraLookAt to avoid allocating on each call;
     * the plane with normal (0,1,0) and distance 0 is the ground y=0.
     */
    private final Vector3 intersection = new Vector3();
    private final Plane plane = new Plane(new Vector3(0,1,0), 0);
    private Ray ray = new Ray( new Vector3(), new Vector3() );
    private Vector3 lookAt = new Vector3();
    
    private PersistentData persistentData;
    
    public Engine( MainApplicationListener.Controls mainControls, PersistentData data ){
        this.mainControls = mainControls;
        this.persistentData = data;
        this.camera = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        camera.near = 1f;
        camera.far = 100f;
        camera.position.set(0f, 6.666667f, 2f);
        camera.lookAt(0, 0, 0);
        // Decals are ordered by the sign of their z difference, so lower world z sorts first; the
        // cast turns the sign into -1, 0 or 1.
        decalBatch = new DecalBatch( new CameraGroupStrategy( camera, new Comparator<Decal>(){
            @Override
            public int compare(Decal d1, Decal d2) {
                return (int) Math.signum( d1.getPosition().z - d2.getPosition().z );
            }
        } ) );
        this.lightColor = new Color(1f, 0.8f, 0.7f, 1f);
        
        
    }
    
    public void create(){
        // Loads, by default, "data/level/begin.txt". The collision map is built from the level
        // before the managers and player are created. Each component gets its own Controls, but
        // every Controls reads the same engine fields.
        this.levelData = new Level( Gdx.files.internal("data/level/" + persistentData.currentLevel ), new Controls() );
        this.collisionMap = this.levelData.buildCollisionMap();
        this.levelManager = new LevelManager( this.levelData, new Controls() );
        this.entityManager = new EntityManager( this.levelData, new Controls() );
        this.player = new Player( new Controls(), persistentData );
        
    }
    
    public void tick(){
        
        if ( ! gamePaused ){
            this.levelManager.tick();
            this.entityManager.tick();
            this.player.tick();
        }

        this.player.tickUI();
        
        // The new screen reads the save file again, so the session restarts from the last saved
        // state.
        if ( reload ){
            mainControls.setScreen(new MainGameScreen(mainControls, PersistentData.load() ), true );
        }
        
    }
    
    public void render(){
    
        // Steps once per render frame, not by elapsed time. The light drops by 0.002625 per frame
        // until it reaches 0.005 or less, which happens on the 14th frame at about 0.00325. It
        // then rises by 0.000875 per frame for about 42 frames until it is clamped at 0.04. At
        // that point the effect ends and the player announces the level-up.
        if ( this.levelupEffect ){
            
            final float delta = 0.000875f;
            
            if ( this.levelupLowering ){
                this.lightIntensity -= delta * 3;
                if ( this.lightIntensity <= levelupIntensity ){
                    this.levelupLowering = false;
                }
            }else{
                this.lightIntensity += delta;
                if ( this.lightIntensity >= normalLightIntensity ){
                    this.lightIntensity = normalLightIntensity;
                    this.levelupLowering = true;
                    this.levelupEffect = false;
                    this.player.yellLevelUp();
                }
            }
            
        }
        
        camera.update();
        DrawableData.shapeRenderer.setProjectionMatrix(camera.combined);
        
        // Turns shapes drawn in the x/y plane onto the ground x/z plane; identity below resets the
        // transform so later UI drawing is not rotated.
        DrawableData.shapeRenderer.rotate(1, 0, 0, 90);
        
        // Depth testing is on only for the world pass and is turned off again before the UI is
        // drawn over it.
        Gdx.gl.glEnable(GL10.GL_DEPTH_TEST);
            
        this.levelManager.render();
        this.entityManager.render();
            
        Gdx.gl.glDisable(GL10.GL_DEPTH_TEST);
        
        DrawableData.shapeRenderer.identity();

    }
    
    public void renderUI(){
        this.player.renderUI();
    }
    
    /**
     * The shared resources in DrawableData are not released here; DrawableData.dispose frees them
     * when the application shuts down.
     */
    @Override
    public void dispose() {
        this.levelManager.dispose();
        this.entityManager.dispose();
        this.player.dispose();
        this.decalBatch.dispose();
    }

    /**
     * Only the viewport size changes here; the projection is rebuilt by camera.update in the next
     * render.
     */
    public void resize( int sizeX, int sizeY ){
        this.camera.viewportWidth = sizeX;
        this.camera.viewportHeight = sizeY;
        this.player.resize( sizeX, sizeY );
    }
    
    public void reload(){
        this.reload = true;
    }
    
}
