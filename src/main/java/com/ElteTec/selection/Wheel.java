/*
 * Draws one wheel and turns it while the carousel slides. Type 0 builds a tire sprite with a disk
 * sprite centered on it. Any other type builds a single sprite with no disk, so spinning has no
 * visible effect on it. The state set by Carousel decides the direction of rotation.
 */
package com.ElteTec.selection;

import com.ElteTec.carwash.BaseNode;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.NodeGroup;
import com.ElteTec.carwash.SpriteNode;

public class Wheel extends NodeGroup {
	private int wheelType;
	private int slotIndex;
	private BaseNode tireImage;
	private BaseNode diskImage;
	private Carousel.CarouselState state;
	private float spinTimer = 0.04f;

	public Wheel(int index, int wheelType) {
		this.slotIndex = index;
		this.wheelType = wheelType;
		createImages(index, wheelType);
		setState(Carousel.CarouselState.SHOW);
		final String tireImageName = wheelType == 0 ? "vehicle_tire.png" : "vehicle_disk_further.png";
		tireImage.setImageBitmap(GameActivityY.getBitmapCache().getBitmap(tireImageName,false));
		if (diskImage != null) {
			diskImage.setImageBitmap(GameActivityY.getBitmapCache().getBitmap("vehicle_disk_9.png",false));
		}
	}
	
	private void createImages(int index, int wheelType) {
		String tireImageName = wheelType == 0 ? "vehicle_tire.png" : "vehicle_disk_further.png";
		tireImage = new SpriteNode(tireImageName,false);
		addChild(tireImage);
		if (wheelType == 0) {
			String diskImageName = "vehicle_disk_9.png";
			diskImage = new SpriteNode(diskImageName,false);
			addChild(diskImage);

			// center the disk on the tire
			diskImage.setCenterY(tireImage.getCenterY());
			diskImage.setCenterX(tireImage.getCenterX());
		}
	}
	
	private void spin(float elapsedSeconds) {
		spinTimer -= elapsedSeconds;
		if (spinTimer < 0) {
			// Resetting rather than carrying over the overshoot allows at most one step per
			// update: with 0.1 s elapsed, the timer drops to -0.06, the disk turns 10 once, and
			// the timer returns to 0.04.
			spinTimer = 0.04f;
			switch (state) {
			case MOVE_TO_LEFT:
				if (diskImage != null) {
					diskImage.setRotation(diskImage.getRotation() - 10);
				}
				break;
			case MOVE_TO_RIGHT:
				if (diskImage != null) {
					diskImage.setRotation(diskImage.getRotation() + 10);
				}
				break;
			default:
				;
			}
		}
	}
	
	@Override
	public void update(float elapsedSeconds) {
		// LOAD_VIEWS also reaches spin, where it only runs the timer down.
		if (state != Carousel.CarouselState.SHOW) {
			spin(elapsedSeconds);
		}
	}
	
	public void setState(Carousel.CarouselState state) {
		this.state = state;
	}
	
	@Override
	public void bringToFront() {
		super.bringToFront();
		// The tire and then the disk are raised after the group, so the disk stays above the tire.
		tireImage.bringToFront();
		if (diskImage != null) {
			diskImage.bringToFront();
		}
	}
	
}
