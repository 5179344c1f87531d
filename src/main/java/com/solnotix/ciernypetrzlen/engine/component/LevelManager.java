package com.solnotix.ciernypetrzlen.engine.component;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.level.Level;
import com.solnotix.ciernypetrzlen.engine.component.level.LevelMeshes;

/**
 * Draws static level geometry with a point-light shader. It owns both the shader and the meshes
 * and disposes them together.
 */
public class LevelManager implements Disposable {

    /**
     * References to the engine controls. Provides access to graphics, camera, game state and shared variables.
     */
    private final Engine.Controls engineControls;

    /**
     * Shader used to render the level.
     */
    private final ShaderProgram shader;

    /**
     * Meshes for the individual level segments.
     */
    private LevelMeshes levelMeshes;

    /**
     * Creates a level manager - loads the shaders and generates the level meshes.
     * @param level Level containing the level data.
     * @param engineControls engine control handler.
     */
    public LevelManager(Level level, Engine.Controls engineControls) {
        // init values
        this.engineControls = engineControls;

        // create shader and check for errors
        shader = new ShaderProgram(Gdx.files.internal("data/shaders/pointlight-tex-vs.glsl"), Gdx.files.internal("data/shaders/light-tex-fs.glsl"));
        // Fails fast with the GLSL log instead of rendering with an unusable program.
        if (!shader.isCompiled()) {
            throw new RuntimeException(shader.getLog());
        }

        // create the level meshes
        levelMeshes = new LevelMeshes(level);
    }

    public void tick() {

    }

    /**
     * Render the level geometry.
     */
    public void render() {
        // Null transformation draws the meshes in their own world space.
        beginShader(null);

        // render the level meshes
        Mesh[][] meshes = levelMeshes.getMeshes();
        // Meshes are indexed [x][z]. The z bound comes from the first column, so there must be at
        // least one column and all columns must be equal length.
        for (int z = 0; z < meshes[0].length; z++) {
            for (int x = 0; x < meshes.length; x++) {
                meshes[x][z].render(shader, GL20.GL_TRIANGLES);
            }
        }

        endShader();
    }

    float testAngle = 0;

    /**
     * Binds the level texture, begins the shader and sets its uniforms.
     */
    public void beginShader(Matrix4 transformation) {
        // Calls must be paired with endShader. Other callers can draw with the level's shader and
        // lighting between the two.
        levelMeshes.getTexture().bind();
        Vector3 lookAt = engineControls.getCameraLookAt();

        shader.begin();
        if (transformation == null) {
            shader.setUniformMatrix("u_projTrans", engineControls.getCamera().combined);
        } else {
            // The camera matrix is copied before mul, so camera.combined itself stays unchanged.
            shader.setUniformMatrix("u_projTrans", engineControls.getCamera().combined.cpy().mul(transformation));
        }

        // light uniforms
        shader.setUniformf("u_lightIntensity", engineControls.getLightIntensity());
        // Light sits 4 units above the camera target, the same offset EntityManager uses to shade
        // decals.
        shader.setUniformf("u_lightPos", lookAt.add(0,4,0));
        shader.setUniformf("u_lightColor", engineControls.getLightColor());
    }

    /**
     * Ends the ShaderProgram.
     */
    public void endShader() {
        shader.end();
    }

    /**
     * Returns the shader used by the level manager.
     */
    public ShaderProgram getShader() {
        return shader;
    }

    /**
     * Returns the meshes used for the render.
     */
    public LevelMeshes getLevelMeshes() {
        return levelMeshes;
    }

    /**
     * Disposes of the level meshes and the shader.
     */
    @Override
    public void dispose() {
        levelMeshes.dispose();
        shader.dispose();
    }
}
