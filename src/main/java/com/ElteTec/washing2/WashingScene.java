/*
 * Builds the washing screen: background, the selected vehicle, an auto shower linked to it, three
 * tool buttons, the tool set, and back and garage buttons. Touches become start, continue and end
 * of a stroke on the tool set. The back button deactivates the scene, hides the tools and sends
 * the shower down; its arrival advances the car's phase. The garage button pauses sounds and
 * returns to vehicle selection. active is static, so it is shared by every instance, and the
 * constructor resets it.
 */
package com.ElteTec.washing2;

import android.view.MotionEvent;

import com.ElteTec.carwash.AbstractScene;
import com.ElteTec.carwash.ButtonSprite;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.scene.SceneManager;
import com.ElteTec.selection.SelectionScreen;
import com.ElteTec.view.VehicleAnimator;

public class WashingScene extends AbstractScene {

	public static boolean active = false;
	public VehicleAnimator car;
	public WashTool tools;
	public AutoShower autoShower;

	public WashingScene() {
		super(Screen.screenWidth, Screen.screenHeight);
		// Touches reach the tools only when both toolEnabled and active are true. Each tool button
		// clears toolEnabled again when it picks a tool.
		toolEnabled = false;
		active = false;
		buildScene();
	}

	private void buildScene() {
		SpriteNode back = new SpriteNode("washing_back.png", false);
		addChild(back);
		back.setCenter(Screen.screenWidth / 2, Screen.screenHeight / 2);

		// The vehicle comes from the index chosen on the selection screen.
		car = new VehicleAnimator(SelectionScreen.getSelectedIndex());
		addChild(car);

		autoShower = new AutoShower(car);
		addChild(autoShower);
		autoShower.setCenterX(getCenterX());

		// The shower already holds the car, so this links the two both ways. The car can then
		// drive the shower.
		car.setShower(autoShower);

		ButtonSprite brusherButton = new ButtonSprite(
				"washing_but_brush_down.png") {
			@Override
			public void onClick() {
				// Each tool button ignores clicks while the scene is inactive.
				if (active) {
					WashingScene.this.toolEnabled = false;
					tools.selectTool(WashTool.ToolType.WASHING_BRUSH);
				}
			}
		};
		addChild(brusherButton);
		// Zero places the tool buttons at the top edge. They sit 190 scaled units apart: wisp on
		// the left, sprayer in the middle, brush on the right.
		brusherButton.setPositionY(Screen.screenHeight * 0);
		brusherButton.setCenterX(Screen.screenWidth / 2
				+ Screen.scaleUnit(190));

		ButtonSprite sprayerButton = new ButtonSprite(
				"washing_but_sprayer_down.png") {
			@Override
			public void onClick() {
				if (active) {
					WashingScene.this.toolEnabled = false;
					tools.selectTool(WashTool.ToolType.WASHING_SPRAYER);
				}
			}
		};
		addChild(sprayerButton);
		sprayerButton.setPositionY(Screen.screenHeight * 0);
		sprayerButton.setCenterX(Screen.screenWidth / 2);

		ButtonSprite wispButton = new ButtonSprite("washing_but_wisp_down.png") {
			@Override
			public void onClick() {
				if (active) {
					WashingScene.this.toolEnabled = false;
					tools.selectTool(WashTool.ToolType.WASHING_WISP);
				}
			}
		};
		addChild(wispButton);
		wispButton.setPositionY(Screen.screenHeight * 0);
		wispButton.setCenterX(Screen.screenWidth / 2
				- Screen.scaleUnit(190));

		tools = new WashingToolSet(this, car);
		addChild(tools);

		ButtonSprite backButton = new ButtonSprite("but_back.png") {
			@Override
			public void onClick() {
				if (active) {
					// Cleared at once, so repeated taps cannot start the shower twice.
					active = false;
					tools.pauseSound();
					tools.hide();
					autoShower.setState(AutoShower.AutoShowerState.MOVE_TO_VISIBLE);
				}
			}
		};
		addChild(backButton);
		backButton.setPositionY(Screen.screenHeight * 0.02f);
		// Right-aligned with a margin of 2% of the screen height: a 1920×1080 screen and a 100 px
		// button give x = 1920 - 21.6 - 100 = 1798.4.
		backButton.setPositionX(Screen.screenWidth - Screen.screenHeight
				* 0.02f - backButton.getBitmapWidth());
		backButton.setFlipped(true);

		ButtonSprite garageButton = new ButtonSprite("but_garage.png") {
			@Override
			public void onClick() {
				// Both players are checked for null before pausing, so either may be absent.
				if (SoundManager.autoWashPlayer != null) {
					if (SoundManager.autoWashPlayer.isPlaying()) {
						SoundManager.autoWashPlayer.pause();
					}
				}
				if (SoundManager.washingBrushPlayer != null) {
					if (SoundManager.washingBrushPlayer.isPlaying()) {
						SoundManager.washingBrushPlayer.pause();
					}
				}
				tools.pauseSound();
				GameActivityY.instance.onExit();
				// The null car tells the manager there is no vehicle to carry into the selection
				// scene.
				GameActivityY.getController().switchScene(SceneManager.SceneType.CHOOSE_VEHICLE, null);
			}
		};
		addChild(garageButton);
		garageButton.setPosition(Screen.screenHeight * 0.02f, Screen.screenHeight
				* 0.02f);

		// Runs only after the shower and tools are attached to the car.
		car.reset();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (toolEnabled && active) {
				tools.useTool(event.getX(), event.getY(), null);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (toolEnabled && active) {
				tools.continueStroke(event.getX(), event.getY(), null);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (toolEnabled && active) {
				tools.endStroke(event.getX(), event.getY(), null);
			}
			break;
		}
		// Returns true for every action, so every touch is consumed, even while tools are
		// disabled.
		return true;
	}
}
