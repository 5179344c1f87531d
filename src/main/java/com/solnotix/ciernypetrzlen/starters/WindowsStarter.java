/*
 * Desktop entry point. It configures an 800 by 600 LWJGL window with a title, 4x multisampling,
 * GL20 and three icon sizes, then starts the game by passing a MainApplicationListener to
 * LwjglApplication.
 */
package com.solnotix.ciernypetrzlen.starters;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.solnotix.ciernypetrzlen.MainApplicationListener;

public class WindowsStarter 
{
	public static void main (String[] args)
	{
		
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();	
		config.width = 800;
		config.height = 600;
		
		config.title = "Dungeon Madness";
		config.samples = 4;
		config.useGL20 = true;
		// The icons are read as Internal files, so these paths resolve against the bundled assets.
		config.addIcon("data/drawable/icon/icon128x128.png", Files.FileType.Internal);
		config.addIcon("data/drawable/icon/icon32x32.png", Files.FileType.Internal);
		config.addIcon("data/drawable/icon/icon16x16.png", Files.FileType.Internal);
		new LwjglApplication(new MainApplicationListener(), config);
	}
}
