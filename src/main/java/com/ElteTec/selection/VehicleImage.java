/*
 * Produces the still picture of one vehicle by drawing its front bitmap over its back bitmap and
 * scaling the result with Screen.scaleUnit.
 */
package com.ElteTec.selection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ElteTec.carwash.BaseNode;
import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;

public class VehicleImage extends BaseNode {

	private static Paint paint = new Paint();
	
	public VehicleImage(int index) {
		super(createVehicleBitmap(index));
	}

	private static Bitmap createVehicleBitmap(int index) {
		Bitmap backBitmap = GameActivityY.getBitmapCache().decode("v_back_" + BitmapLoader.frameFileName(index),true);
		// Canvas draws straight into backBitmap, so that bitmap must be decoded mutable, because
		// Android's Canvas rejects an immutable bitmap.
		Canvas vehicleImageCanvas = new Canvas(backBitmap);
		Bitmap frontBitmap = GameActivityY.getBitmapCache().decode("v_front_" + BitmapLoader.frameFileName(index),true);
		vehicleImageCanvas.drawBitmap(frontBitmap, 0, 0, paint);
		return Bitmap.createScaledBitmap(backBitmap, Screen.scaleUnit(backBitmap.getWidth()), Screen.scaleUnit(backBitmap.getHeight()), true);
	}

	/**
	 * Left empty because the image never changes after construction.
	 */
	@Override
	public void update(float elapsedSeconds) {
		;
	}

	
}
