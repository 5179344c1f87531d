/*
 * Shows the won-game window. create switches to the menu music, builds a WonGameWindow from the
 * controls and makes it visible. tick, renderUI, resize and dispose pass through to it, and render
 * draws nothing.
 */
package com.solnotix.ciernypetrzlen.screens;

import com.solnotix.ciernypetrzlen.MainApplicationListener.Controls;
import com.solnotix.ciernypetrzlen.engine.gui.WonGameWindow;

public class WonGameScreen extends Screen {
	private WonGameWindow menu;
	
	public WonGameScreen(Controls mainControls)
	{
		super(mainControls);
	}
	
	@Override
	public void create()
	{
		mainControls.playMenuMusic();
		
		// The window exists only after this line, so dispose and the per-frame calls need create
		// to have run first.
		menu = new WonGameWindow(mainControls); 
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
