package com.ElteTec.carwash;

/**
 * Adds only the toolEnabled flag to Scene; the size passes straight through.
 */
public abstract class AbstractScene extends Scene {	
	public boolean toolEnabled;
	
	public AbstractScene(int width, int height) {
		super(width, height);
	}
}
