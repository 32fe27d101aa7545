/*
 * Builds the full-screen finishing scene: layered scrolling backgrounds around the given vehicle,
 * plus a garage button. Children are added back to front, so the sky, trees, upper grass and road
 * sit behind the car, while the lanterns and lower grass pass over it. The button switches to the
 * vehicle-choice scene and calls the activity's onExit. Any touch-down that reaches the scene
 * plays the beep.
 */
package com.ElteTec.finish;

import android.view.MotionEvent;

import com.ElteTec.carwash.ButtonSprite;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Scene;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.scene.SceneManager;
import com.ElteTec.view.VehicleAnimator;

public class FinishScene extends Scene {

	public FinishScene(VehicleAnimator car) {
		super(Screen.screenWidth, Screen.screenHeight);
		this.car = car;
		buildScene();
	}
	private void buildScene() {
		// Sky tiles use the image width and scroll at a twelfth of the road's speed (width/24
		// against width/2).
		ScrollingBackground background = new ScrollingBackground("finish_sky.png", 2, -1.0f, Screen.screenWidth / 24);
		addChild(background);
		background.setPositionY(0);
		// Tree tiles are placed 1.8 screen widths apart instead of at the image width; the
		// lanterns below use 1.1.
		background = new ScrollingBackground("finish_tree.png", 2, Screen.screenWidth * 1.8f, Screen.screenWidth / 2);
		addChild(background);
		background.setPositionY(0);
		background = new ScrollingBackground("finish_grass_up.png", 2, -1.0f, Screen.screenWidth / 2);
		addChild(background);
		background.setPositionY(Screen.screenHeight * 0.57f);
		background = new ScrollingBackground("finish_road.png", 2, -1.0f, Screen.screenWidth / 2);
		addChild(background);
		background.setPositionY(Screen.screenHeight * 0.77f);
		
		addChild(car);
		car.enableHardwareLayer();
		
		background = new ScrollingBackground("finish_lantern.png", 2, Screen.screenWidth * 1.1f, Screen.screenWidth / 2);
		addChild(background);
		background.setPositionY(Screen.screenHeight * 0.1f);
		
		background = new ScrollingBackground("finish_grass_down.png", 2, -1.0f, Screen.screenWidth / 2);
		addChild(background);
		background.setPositionY(Screen.screenHeight * 0.84f);
		
		ButtonSprite button = new ButtonSprite("but_garage.png") {
			@Override
			public void onClick() {
				GameActivityY.getController().switchScene(SceneManager.SceneType.CHOOSE_VEHICLE, null);
				GameActivityY.instance.onExit();
			}
		};
		addChild(button);
		button.setPosition(Screen.screenHeight * 0.02f, Screen.screenHeight * 0.02f);
		car.reset();
	}
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() != MotionEvent.ACTION_DOWN) return true;
		SoundManager.playSound(SoundManager.soundBeep);
		return true;
	}

	public VehicleAnimator car;
}
