/*
 * Holds the shared drawing resources as static fields: one sprite batch, one shape renderer, the
 * packed texture atlas and a bitmap font. loadData must run before any field is read, because each
 * stays null until then. dispose releases all four.
 */
package com.solnotix.ciernypetrzlen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public final class DrawableData {

    /**
     * The glyph set handed to the font generator; a character left out of it has no glyph in the
     * generated font.
     */
    public static final String LATIN_NORMAL = "abcdefghijklmnoprstquvwxyzABCDEFGHIJKLMNOPRSTQUVWXYZ1234567890+-*/()\\\"':;,.?![]{}_|<>@#$%^&~";
    
    public static final String FONT_CHARACTERS = LATIN_NORMAL;
    
    public static SpriteBatch spriteBatch;
    public static ShapeRenderer shapeRenderer;
    
    public static TextureAtlas textureAtlas; 
    
    public static BitmapFont font;
    
    public static void loadData(){
        spriteBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        
        // Textures are looked up by region name in this atlas, such as "solid-black" for the
        // screen fade.
        textureAtlas = new TextureAtlas(Gdx.files.internal("data/drawable/packed/textures" + ".atlas"));
        
        loadTextures();
        
        String filename = "data/drawable/font/Pixel-Berry.ttf";
        int size = 8;
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(filename));
        
        // The third argument flips the glyphs vertically, which matches the y-down UI camera built
        // with setToOrtho(true, ...).
        font = generator.generateFont(
                size, FONT_CHARACTERS, true
        );
        font.setColor(Color.WHITE);
        
        // The generator is only needed to build the font, so it is released here.
        generator.dispose();
        
    }
    
    private static void loadTextures(){
        
       
        
    }
    
    /**
     * Assumes loadData has already run; called earlier, the first dispose call throws a
     * NullPointerException.
     */
    public static void dispose(){
        
        spriteBatch.dispose();
        shapeRenderer.dispose();
        textureAtlas.dispose();
        font.dispose();
        
    }
    
}
