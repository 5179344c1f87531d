package com.solnotix.ciernypetrzlen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of effects and looping themes, keyed by name. Every lookup method expects
 * loadData to have run, because both maps are null until then.
 */
public class SoundData {

    /**
     * Controls whether the in-game sounds is on.
     */
    public static boolean SOUND_IS_ON = true;

    /**
     * Identifies whether the data are loaded.
     */
    private static boolean isLoaded = false;

    /**
     * Map of sound effects for the engine.
     */
    public static Map<String, Sound> sounds;

    /**
     * Background music for the engine.
     */
    public static Map<String, Music> musics;

    /**
     * Loads the sounds and music if it is not already loaded.
     */
    public static void loadData() {
        // The flag makes repeated calls do nothing, so no file is loaded twice. Once dispose
        // clears the flag, the next call loads everything again.
        if (!isLoaded) {
            // initialize data structures
            sounds = new HashMap<>();
            musics = new HashMap<>();

            musics.put("menu-theme", Gdx.audio.newMusic(Gdx.files.internal("data/sound/intro-loop.ogg")));
            // Both themes share the fixed volume 0.3. Effects instead take their volume per call.
            musics.get("menu-theme").setVolume(0.3f);

            musics.put("game-theme", Gdx.audio.newMusic(Gdx.files.internal("data/sound/main-loop.ogg")));
            musics.get("game-theme").setVolume(0.3f);

            sounds.put("eat", Gdx.audio.newSound(Gdx.files.internal("data/sound/eat.mp3")));
            sounds.put("bones", Gdx.audio.newSound(Gdx.files.internal("data/sound/bones.mp3")));
            sounds.put("bow", Gdx.audio.newSound(Gdx.files.internal("data/sound/bow.mp3")));
            sounds.put("debris-smash", Gdx.audio.newSound(Gdx.files.internal("data/sound/debris-smash.mp3")));
            sounds.put("item-inventory", Gdx.audio.newSound(Gdx.files.internal("data/sound/item-inventory.mp3")));
            sounds.put("potion", Gdx.audio.newSound(Gdx.files.internal("data/sound/potion.mp3")));
            sounds.put("spell", Gdx.audio.newSound(Gdx.files.internal("data/sound/spell.mp3")));
            sounds.put("sword", Gdx.audio.newSound(Gdx.files.internal("data/sound/sword.mp3")));
            sounds.put("door", Gdx.audio.newSound(Gdx.files.internal("data/sound/door.mp3")));
            sounds.put("explosion", Gdx.audio.newSound(Gdx.files.internal("data/sound/explosion.mp3")));
            sounds.put("roar", Gdx.audio.newSound(Gdx.files.internal("data/sound/roar.mp3")));
            sounds.put("stomp", Gdx.audio.newSound(Gdx.files.internal("data/sound/stomp.mp3")));
            sounds.put("throw-axe", Gdx.audio.newSound(Gdx.files.internal("data/sound/throw-axe.mp3")));
            sounds.put("level-up", Gdx.audio.newSound(Gdx.files.internal("data/sound/level-up.mp3")));
            sounds.put("transmute", Gdx.audio.newSound(Gdx.files.internal("data/sound/transmute.mp3")));


            // Set only after every file has been created. If a load throws, the exception
            // propagates and the flag stays false.
            isLoaded = true;
        }
    }

    /**
     * Dispose sound and music data.
     */
    public static void dispose() {
        // Guard: the maps are null before the first load, and without it a second call would
        // dispose the same native resources again.
        if (isLoaded) {
            for (Map.Entry<String, Sound> sound : sounds.entrySet()) {
                sound.getValue().dispose();
            }

            for (Map.Entry<String, Music> music : musics.entrySet()) {
                music.getValue().dispose();
            }

            isLoaded = false;
        }
    }

    /**
     * Plays a sound with a given sound name and volume. 0 <= volume <= 1
     */
    public static void playSound(String name, float volume) {
        if (SOUND_IS_ON) {
            // An unknown name gets null from the map, and the call throws a NullPointerException.
            sounds.get(name).play(volume);
        }
    }

    /**
     * Plays a music with a given name as a sound. If it is already playing, it is not restarted.
     */
    public static void playMusicAsSound(String name) {
        // Muted by SOUND_IS_ON, unlike playMusic, which plays regardless of the flag.
        if (SOUND_IS_ON && !musics.get(name).isPlaying()) {
            musics.get(name).play();
        }
    }

    /**
     * Plays a random sound from the provided list.
     */
    public static void playRandomSound(float volume, String ... names) {
        // MathUtils.random(n) is inclusive, so three names give an index in 0..2. At least one
        // name is required.
        playSound(names[MathUtils.random(names.length - 1)], volume);
    }

    /**
     * Starts playing music.
     */
    public static void playMusic(String name) {
        musics.get(name).play();
    }

    /**
     * Stops the main theme and plays the looping menu theme if it is not already playing.
     */
    public static void playMenuMusic() {
        // Stopping the game theme first leaves only one theme playing. stop rewinds, so the game
        // theme later restarts from the beginning.
        stopEngineMusic();

        // Looping is switched on at first request, not at load time.
        if (!musics.get("menu-theme").isLooping()) {
            musics.get("menu-theme").setLooping(true);
        }

        if (!musics.get("menu-theme").isPlaying()) {
            playMusic("menu-theme");
        }
    }

    /**
     * Stops the menu theme.
     */
    public static void stopMenuMusic() {
        musics.get("menu-theme").stop();
    }

    /**
     * Plays the main theme if not already playing. If the menu theme is playing, it is stopped.
     */
    public static void playEngineMusic() {
        // Mirror of playMenuMusic: stop the other theme first, then start this one looping unless
        // it is already playing.
        stopMenuMusic();

        if (!musics.get("game-theme").isLooping()) {
            musics.get("game-theme").setLooping(true);
        }

        if (!musics.get("game-theme").isPlaying()) {
            playMusic("game-theme");
        }
    }

    /**
     * Stops the main theme. Won't resume from last position.
     */
    public static void stopEngineMusic() {
        musics.get("game-theme").stop();
    }
}
