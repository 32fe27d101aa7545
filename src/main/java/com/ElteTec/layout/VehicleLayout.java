/*
 * Holds seven 2D values that place one vehicle's parts: body position, four tire offsets, shadow
 * offset and shadow scale. Each setter returns the same instance, so a layout can be built in one
 * chained expression. Each getter returns the stored Point2D, or null if that value was never set.
 */
package com.ElteTec.layout;

import com.ElteTec.carwash.Point2D;

public class VehicleLayout {
	private Point2D body, tire2, tire0, tire3, tire1, scale, shadow;

	public VehicleLayout setBody(Point2D body) {
		this.body = body;
		return this;
	}
	
	public VehicleLayout setTire2(Point2D tire2) {
		this.tire2 = tire2;
		return this;
	}
	
	public VehicleLayout setTire0(Point2D tire0) {
		this.tire0 = tire0;
		return this;
	}
	
	public VehicleLayout setTire3(Point2D tire3) {
		this.tire3 = tire3;
		return this;
	}
	
	public VehicleLayout setTire1(Point2D tire1) {
		this.tire1 = tire1;
		return this;
	}
	
	public VehicleLayout setScale(Point2D scale) {
		this.scale = scale;
		return this;
	}
	
	public VehicleLayout setShadow(Point2D shadow) {
		this.shadow = shadow;
		return this;
	}
	
	public Point2D getBody() { return body; }
	
	public Point2D getTire2() { return tire2; }
	
	public Point2D getTire0() { return tire0; }
	
	public Point2D getTire3() { return tire3; }
	
	public Point2D getTire1() { return tire1; }
	
	public Point2D getScale() { return scale; }
	
	public Point2D getShadow() { return shadow; }
}
