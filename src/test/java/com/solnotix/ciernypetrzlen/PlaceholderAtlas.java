package com.solnotix.ciernypetrzlen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.io.File;
import java.lang.reflect.Proxy;

/**
 * Test aid: fills DrawableData.textureAtlas with the regions of the game's atlas file on a texture that never
 * reaches a GL context, so the classes that cut their sprites from it load without natives.
 */
public final class PlaceholderAtlas {

    /** A page texture with no pixels: nothing is drawn in the tests. */
    private static final TextureData PAGE = new TextureData() {
        // Reported as compressed, so uploading the texture goes through consumeCompressedData,
        // which does nothing.
        public TextureDataType getType() { return TextureDataType.Compressed; }
        public boolean isPrepared() { return true; }
        public void prepare() { }
        public Pixmap consumePixmap() { return null; }
        public boolean disposePixmap() { return false; }
        public void consumeCompressedData(int target) { }
        // A non-zero size, so regions cut from this page get finite texture coordinates.
        public int getWidth() { return 512; }
        public int getHeight() { return 512; }
        public Pixmap.Format getFormat() { return Pixmap.Format.RGBA8888; }
        public boolean useMipMaps() { return false; }
        public boolean isManaged() { return false; }
    };

    /** A file under the game's data/ folder. */
    public static FileHandle dataFile(String path) {
        // Uses the basedir system property when it is set, otherwise the working directory.
        return new FileHandle(new File(System.getProperty("basedir", "."), "data/" + path));
    }

    public static void load() {
        // Every GL call made through this proxy does nothing and returns false, 0, 0f or null, so
        // textures are created without a context.
        Object gl = Proxy.newProxyInstance(PlaceholderAtlas.class.getClassLoader(),
                new Class[]{GL20.class, GLCommon.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    // Returning null for a primitive return type would throw. Only boolean, int
                    // and float returns are covered here.
                    return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
                });
        Gdx.gl = (GLCommon) gl;
        Gdx.gl20 = (GL20) gl;

        FileHandle packed = dataFile("drawable/packed");
        TextureAtlas.TextureAtlasData data = new TextureAtlas.TextureAtlasData(packed.child("textures.atlas"), packed, false);
        TextureAtlas atlas = new TextureAtlas();
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // One empty texture per page. Regions keep their page-relative coordinates from the
            // atlas file.
            Texture texture = new Texture(PAGE);
            for (TextureAtlas.TextureAtlasData.Region region : data.getRegions()) {
                if (region.page == page) {
                    atlas.addRegion(region.name, texture, region.left, region.top, region.width, region.height);
                }
            }
        }
        // Must run before any class whose field initialisers read DrawableData.textureAtlas is
        // constructed.
        DrawableData.textureAtlas = atlas;
    }
}
