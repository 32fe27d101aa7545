package com.ElteTec.carwash;

/**
 * Adds only the enabled2 flag to Scene; the size passes straight through.
 */
public abstract class AbstractScene extends Scene {	
	public boolean enabled2;
	
	public AbstractScene(int width, int height) {
		super(width, height);
	}
}
