/*
 * Holds a bitmap and a position. draw paints the bitmap unscaled at (x, y) with the given paint,
 * only while visible is true, and visible starts out true.
 */
package com.ElteTec.carwash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Atomic drawable object. Only supports identity transformations with top-left position.
 *
 */
public class Sprite {
	protected Bitmap bitmap;
	protected float x, y;
	protected boolean visible = true;
	
	public Sprite (
			Bitmap image) {
		bitmap = image;
	}
	
	public Bitmap getBitmap () {
		return bitmap;
	}
	
	public void setX(float x) {
		this.x = x;
	}

	public void setPosition(float x, float y) {
		setX(x);
		setY(y);
	}
	
	public void setY(float y) {
		this.y = y;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (visible) {
			canvas.drawBitmap(bitmap, x, y, paint);
		}
	}
	
}
