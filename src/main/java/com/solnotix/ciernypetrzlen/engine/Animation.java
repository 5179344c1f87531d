package com.solnotix.ciernypetrzlen.engine;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;

/**
 * Utility class for loading animations from textures.
 *
 */
public class Animation {

    /**
     * These are row indices into the arrays returned below. Sheet rows go top to bottom as down,
     * up, left, right.
     */
    public static int DOWN = 0;
    public static int UP = 1;
    public static int LEFT = 2;
    public static int RIGHT = 3;
    
    /**
     * Each frame's UVs are shrunk by this much on every side, so filtering does not sample pixels
     * from neighbouring frames.
     */
    public static float ERROR_FILTERING = 0.001f;

    /**
     * Cuts out an animation from a texture.
     *
     * @param texture Texture name from textureAtlas (no path no extension)
     * @param startX Starting X pixel coordinate of the animation (Starting
     * column)
     * @param sizeX Size X of one animation frame.
     * @param sizeY Size Y of one animation frame.
     * @param count Count of frames of the animation
     * @return Animation as a TextureRegion[][] array.
     */
    public static TextureRegion[][] cutAnimation4way( String texture, final int startX, final int sizeX, final int sizeY, final int count ){
        
        TextureRegion[][] out = new TextureRegion[ 4 ][ count ];
        
        for ( int i = 0; i < 4; ++i ){
            
            // Row i is a strip of count frames at y = sizeY * i, relative to the atlas region. For
            // example, with sizeX 16, sizeY 24 and count 3, row 2 is a 48x24 strip at y 48, split
            // into three 16x24 frames.
            out[ i ] = new TextureRegion( DrawableData.textureAtlas.findRegion( texture ), startX, sizeY * i, sizeX * count, sizeY ).split( sizeX, sizeY )[ 0 ];
            
        }
        
        for ( int j = 0; j < out.length; ++j ){
            for ( int i = 0; i < out[ j ].length; ++i ){
                out[ j ][ i ].setRegion(out[ j ][ i ].getU() + ERROR_FILTERING, out[ j ][ i ].getV() + ERROR_FILTERING, out[ j ][ i ].getU2() - ERROR_FILTERING, out[ j ][ i ].getV2() - ERROR_FILTERING);           
            }
        }
        
        return out;
        
    }
    
    /**
     * Cuts out a three-row animation; the right-facing row is the mirrored left one.
     */
    public static TextureRegion[][] cutAnimation3way( String texture, final int startX, final int sizeX, final int sizeY, final int count ){
        
        // The array keeps four rows. Only three are cut from the sheet, and the RIGHT row is
        // filled below, so the inset loop stops before it.
        TextureRegion[][] out = new TextureRegion[ 4 ][ count ];
        
        for ( int i = 0; i < 3; ++i ){
            
            out[ i ] = new TextureRegion( DrawableData.textureAtlas.findRegion( texture ), startX, sizeY * i, sizeX * count, sizeY ).split( sizeX, sizeY )[ 0 ];
            
        }
        
        for ( int j = 0; j < out.length - 1; ++j ){
            for ( int i = 0; i < out[ j ].length; ++i ){
                out[ j ][ i ].setRegion(out[ j ][ i ].getU() + ERROR_FILTERING, out[ j ][ i ].getV() + ERROR_FILTERING, out[ j ][ i ].getU2() - ERROR_FILTERING, out[ j ][ i ].getV2() - ERROR_FILTERING);           
            }
        }
        
        // The RIGHT frames are copies, so flipping them leaves LEFT untouched. They inherit the
        // inset UVs already applied to LEFT.
        out[ RIGHT ] = new TextureRegion[ out[ LEFT ].length ];
        for ( int i = 0; i < out[ RIGHT ].length; ++i ){
            out[ RIGHT ][ i ] = new TextureRegion( out[ LEFT ][ i ] );
            out[ RIGHT ][ i ].flip( true, false );
        }
        
        return out;
        
    }
    
    /**
     * Retrieves direction index from direction vector.
     * @param direction Direction vector.
     * @return One of DOWN, UP, LEFT or RIGHT.
     */
    public static int getDirectionIndex( Vector2 direction ){
        
        // Ties, including a zero vector, count as vertical. Positive y maps to DOWN, so the zero
        // vector gives UP.
        if ( Math.abs( direction.x ) > Math.abs( direction.y ) ){
            if ( direction.x > 0 ){
                return Animation.RIGHT;
            }else{
                return Animation.LEFT;
            }
        }else{
            if ( direction.y > 0 ){
                return Animation.DOWN;
            }else{
                return Animation.UP;
            }
        }
        
        
    }
    
    /**
     * Retrieves a texture from given texture array (with directions) based on the step and current direction.
     * @param textures Animation texture array.
     * @param direction Direction of the entity.
     * @param step Step of the entity's animation.
     * @return TextureRegion of the animation.
     */
    public static TextureRegion getTexture( TextureRegion textures[][], Vector2 direction, int step ){
        
        int index = getDirectionIndex( direction );
        // The step wraps around the frame count. It must not be negative, or the index becomes
        // negative.
        return textures[ index ][ step % textures[ index ].length ];
        
    }
    
}
