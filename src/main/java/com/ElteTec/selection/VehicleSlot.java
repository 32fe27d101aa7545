/*
 * Assembles one vehicle for the carousel from a shadow, four Wheel nodes and a VehicleImage, then
 * places them with the VehicleLayout for its index. All positions derive from the body. The body
 * goes to a screen-relative point, and the wheels and shadow are offset from its center by
 * fractions of its bitmap size. Carousel calls setWheelState so the wheels know when and which way
 * to spin.
 */
package com.ElteTec.selection;

import com.ElteTec.carwash.NodeGroup;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.layout.VehicleLayout;
import com.ElteTec.layout.VehicleLayouts;

public class VehicleSlot extends NodeGroup {
	private int index;
	private VehicleImage carImage;
	private Wheel[] wheels;
	private SpriteNode shadow;
	

	public VehicleSlot(int index) {
		wheels = new Wheel[4];
		this.index = index;
		// Children are added as shadow, two type-1 wheels, body, then two type-0 wheels.
		// applyLayout must come last because it reads the body's center and bitmap size.
		addShadow();
		addFrontWheels();
		addCarImage();
		addRearWheels();
		applyLayout(this.index);
	}

	private void addShadow() {
		shadow = new SpriteNode("shadow.png",false);
		addChild(shadow);
	}

	private void addCarImage() {
		carImage = new VehicleImage(index);
		addChild(carImage);
	}

	private void addFrontWheels() {
		wheels[0] = new Wheel(this.index,1);
		addChild(wheels[0]);
		wheels[1] = new Wheel(this.index,1);
		addChild(wheels[1]);
	}
	
	private void addRearWheels() {
		wheels[2] = new Wheel(this.index,0);
		addChild(wheels[2]);

		wheels[3] = new Wheel(this.index,0);
		addChild(wheels[3]);
	}
	
	
	
	private void applyLayout(int index) {
		VehicleLayout vehicleLayout = VehicleLayouts.getLayout(index);
		carImage.setCenter(Screen.scaleWidth(vehicleLayout.getBody().getX()),
			      Screen.scaleHeight(vehicleLayout.getBody().getY()));
		if (wheels[0] != null) {
			// Example with the shared layout: tire0 is (-0.2975, about 0.287), so this wheel's
			// center is shifted by -0.2975 of the body width in x and by 0.287 of its height in y.
			wheels[0].setCenter(carImage.getCenterX() +  carImage.getBitmapWidth() * vehicleLayout.getTire0().getX(),
					     carImage.getCenterY() + carImage.getBitmapHeight() * vehicleLayout.getTire0().getY());
		}
		if (wheels[1] != null) {
			wheels[1].setCenter(carImage.getCenterX() + carImage.getBitmapWidth() * vehicleLayout.getTire1().getX(),
					     carImage.getCenterY() + carImage.getBitmapHeight() * vehicleLayout.getTire1().getY());
		}
		if (wheels[2] != null) {
			wheels[2].setCenter(carImage.getCenterX() + carImage.getBitmapWidth() * vehicleLayout.getTire2().getX(),
					     carImage.getCenterY() + carImage.getBitmapHeight() * vehicleLayout.getTire2().getY());
		}
		if (wheels[3] != null) {
			wheels[3].setCenter(carImage.getCenterX() + carImage.getBitmapWidth() * vehicleLayout.getTire3().getX(),
					     carImage.getCenterY() + carImage.getBitmapHeight() * vehicleLayout.getTire3().getY());
		}
		if (shadow != null) {
			// The shadow is stretched by the layout's scale (0.95 in x and 1.52 in y in the shared
			// layout) before being centered.
			shadow.setScaleX(vehicleLayout.getScale().getX());
			shadow.setScaleY(vehicleLayout.getScale().getY());
			shadow.setCenter(carImage.getCenterX() + carImage.getBitmapWidth() * vehicleLayout.getShadow().getX(),
				      carImage.getCenterY() + carImage.getBitmapHeight() * vehicleLayout.getShadow().getY());
		}
	}
	
	@Override
	public void update(float elapsedSeconds) {
	}
	
	public void setWheelState(Carousel.CarouselState state) {
		for (Wheel wheel : wheels) {
			if (wheel != null) {
				wheel.setState(state);
			}
		}
	}
	
}
