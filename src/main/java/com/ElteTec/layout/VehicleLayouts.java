/*
 * Builds one VehicleLayout in a static initializer and puts that same instance in all ten array
 * entries, so changing one entry's values changes every vehicle's layout.
 */
package com.ElteTec.layout;

import com.ElteTec.carwash.Point2D;

public class VehicleLayouts {
	public static VehicleLayout[] layouts = new VehicleLayout[10];
	static {
		VehicleLayout layoutToShare =
			new VehicleLayout()
			.setBody(Point2D.of(0, -0.1615f))
			.setTire2(Point2D.of(normalizeX(136),normalizeY(51)))
			.setTire0(Point2D.of(normalizeX(292),normalizeY(83)))
			.setTire3(Point2D.of(normalizeX(397),normalizeY(51)))
			.setTire1(Point2D.of(normalizeX(569),normalizeY(83)))
			.setShadow(Point2D.of(-0.05f,0.86f))
			.setScale(Point2D.of(0.95f, 1.52f));

		for (int i = 0; i < layouts.length; i++) {
			layouts[i] = layoutToShare;
		}
	}
	
	/**
	 * Example: 136 gives (136 - 530) / 800 = -0.4925, and normalizeY(51) gives (195 - 51) / 390 ≈
	 * 0.369, so a larger pixel y yields a smaller result.
	 */
	private static float normalizeX(float x) {
		return (x - 400 - 130) / 800f;
	}


	private static float normalizeY(float y) {
		return(195 - y) / 390f;		
	}
	
	public static VehicleLayout getLayout(int index) {
		return layouts[index];
	}
}
