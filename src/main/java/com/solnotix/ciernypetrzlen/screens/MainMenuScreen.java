/*
 * Shows the main menu. create starts the menu music, builds a MainMenuWindow from the controls and
 * freshly loaded persistent data, and makes the window visible. tick, renderUI, resize and dispose
 * pass through to the window, while render draws nothing.
 */
package com.solnotix.ciernypetrzlen.screens;

import com.solnotix.ciernypetrzlen.MainApplicationListener.Controls;
import com.solnotix.ciernypetrzlen.engine.PersistentData;
import com.solnotix.ciernypetrzlen.engine.gui.MainMenuWindow;

public class MainMenuScreen extends Screen
{
	private MainMenuWindow menu;
	
	public MainMenuScreen(Controls mainControls)
	{
		super(mainControls);
	}
	
	@Override
	public void create()
	{
		mainControls.playMenuMusic();
		
		// The data is loaded on each create rather than kept in a field, so every new menu is
		// built from a fresh load.
		menu = new MainMenuWindow(mainControls, PersistentData.load()); 
		menu.setVisibility(true);
	}

	@Override
	public void tick()
	{
		menu.tick();
	}

	@Override
	public void render()
	{

	}

	@Override
	public void renderUI()
	{
		menu.renderUI();
	}

	@Override
	public void pause()
	{
		
	}

	@Override
	public void resume()
	{
		
	}

	@Override
	public void dispose()
	{
		menu.dispose();
	}

	@Override
	public void updateMainControls(Controls mainControls)
	{
		super.updateMainControls(mainControls);
	}

	@Override
	public void resize(int sizeX, int sizeY)
	{
		menu.resize(sizeX, sizeY);
	}
}
