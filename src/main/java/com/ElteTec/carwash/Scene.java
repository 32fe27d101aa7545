/*
 * Adds itself, at bitmapWidth by bitmapHeight, to the activity's main frame when it has no parent;
 * update does nothing.
 */
package com.ElteTec.carwash;

public abstract class Scene extends NodeGroup {

	public Scene(int width, int height) {
		super(width, height);
		if (getParent() == null) {
			GameActivityY.getFrame().addView(this, bitmapWidth, bitmapHeight);
		}
	}

	@Override
	public void update (float timeDelta) {
	}
}
