/*
 * Runs a game session. create starts the game music and builds an Engine from the shared controls
 * and the persistent data given to the constructor. After that, tick, render, renderUI, resize and
 * dispose pass straight through to that engine.
 */
package com.solnotix.ciernypetrzlen.screens;

import com.solnotix.ciernypetrzlen.MainApplicationListener.Controls;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.PersistentData;

public class MainGameScreen extends Screen
{
	private Engine engine;
	private PersistentData data;
	
	public MainGameScreen(Controls mainControls, PersistentData data)
	{
		super(mainControls);
		
		this.data = data;
	}
	
	@Override
	public void create()
	{
		mainControls.playGameMusic();
		
		// The engine is assigned only here, so create must run before any of the methods that
		// forward to it.
		engine = new Engine(mainControls, data);
		engine.create();
	}

	@Override
	public void tick()
	{
		engine.tick();
	}

	@Override
	public void render()
	{
		engine.render();
	}

	@Override
	public void renderUI()
	{
		engine.renderUI();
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
		engine.dispose();
	}

	@Override
	public void updateMainControls(Controls mainControls)
	{
		super.updateMainControls(mainControls);
	}

	@Override
	public void resize(int sizeX, int sizeY)
	{
		engine.resize(sizeX, sizeY);
	}
}
