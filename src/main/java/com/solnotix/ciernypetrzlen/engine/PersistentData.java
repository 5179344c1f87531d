package com.solnotix.ciernypetrzlen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.solnotix.ciernypetrzlen.engine.gui.ActionBar;
import com.solnotix.ciernypetrzlen.engine.gui.InventoryWindow;
import com.solnotix.ciernypetrzlen.engine.player.StatsPack;

import java.io.PrintWriter;
import java.io.Reader;

/**
 * Class used for saving and persistence. Holds the persistent data of the game,
 * stored as JSON in the local save file.
 * 
 */
public class PersistentData {
    
    /**
     * Gson serializes these fields by name, so renaming a field stops existing saves from loading
     * into it.
     */
    public StatsPack statsPack;
    
    public InventoryWindow.PersistenceData invetoryData;
    public ActionBar.PersistenceData actionBarData;
    
    /**
     * This is a file name under data/level/ and is the level a fresh save starts on.
     */
    public String currentLevel = "begin.txt";
    
    public void save(){
        
        FileHandle fileOutput = Gdx.files.local("saves/save.dat");

        Gson gson = new Gson();
        String serializedProfile = gson.toJson(this);

        // Passing false overwrites the whole save on each call rather than appending.
        PrintWriter writer = new PrintWriter(fileOutput.writer(false));
        writer.println(serializedProfile);
        writer.close();
        
    }
    
    /**
     * Loads data from persistent data file.
     * If the file is missing or invalid, returns null.
     * @return Loaded data or null.
     */
    public static PersistentData load(){
        
        PersistentData persistentData = null;
        
        FileHandle dataFile = Gdx.files.local("saves/save.dat");

        if (dataFile.exists()) {
            Gson gson = new Gson();
            Reader reader = dataFile.reader();
            try {
                // Gson returns null for an empty file, so that case also ends up returning null.
                persistentData = gson.fromJson(reader, PersistentData.class);
            } catch (JsonSyntaxException ex) {
                // Parse errors are only logged, and null is returned. Callers must handle a null
                // result.
                System.err.println("Invalid JSON syntax.");         
            } catch (JsonIOException ex) {
                System.err.println("JSON IO exception caught.");
            } finally {
                StreamUtils.closeQuietly(reader);
            }
        }
        
        return persistentData;
        
    }
    
    /**
     * Creates fresh persistent data and overwrites the old save with it.
     * @return The new data.
     */
    public static PersistentData loadNew(){
        
        PersistentData out = new PersistentData();
        // Saving at once means a later load() finds this fresh state instead of the old save.
        // Fields left null are not written by default.
        out.save();
        return out;
        
    }
    
}
