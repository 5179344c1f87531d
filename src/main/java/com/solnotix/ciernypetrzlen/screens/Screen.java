/*
 * Abstract base of every screen. It holds the shared Controls, which updateMainControls can
 * replace, and declares the lifecycle hooks (create, pause, resume, resize, dispose) plus the
 * per-frame tick, render and renderUI.
 */
package com.solnotix.ciernypetrzlen.screens;

import com.solnotix.ciernypetrzlen.MainApplicationListener.Controls;

public abstract class Screen
{
	protected Controls mainControls;
	
	
	public Screen(Controls mainControls)
	{
		this.mainControls = mainControls;
	}
	
	public void updateMainControls(Controls mainControls)
	{
		this.mainControls = mainControls;
	}
	
	public abstract void create();
	public abstract void pause();
	public abstract void resume();
	public abstract void resize(int sizeX, int sizeY);
	public abstract void dispose();
	
	public abstract void tick();
	
	public abstract void render();
	
	public abstract void renderUI();
}
