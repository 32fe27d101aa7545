/*
 * Two mirrored shower sprites, each with a water animation, that slide vertically between a hidden
 * and a shown offset. Callers set the movement state through setState, and update moves the group
 * by slideSpeed per second. When the shower reaches the shown offset, it becomes VISIBLE, starts
 * its water and sound, and calls advancePhase on the car. setWaterRunning plays or pauses the
 * shared auto-wash player, and only starts it when sound is enabled.
 */
package com.ElteTec.washing2;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.FrameAnimation;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.StaticGroup;
import com.ElteTec.view.VehicleAnimator;

public class AutoShower extends StaticGroup {

	enum AutoShowerState {
		UNVISIBLE, VISIBLE, MOVE_TO_VISIBLE, MOVE_TO_UNVISIBLE
	}

	private FrameAnimation leftSprite;
	private FrameAnimation rightSprite;
	/**
	 * Thirty percent of the screen height per second: a 1080-pixel screen moves 324 px/s, or 5.4
	 * px in a 1/60 s frame.
	 */
	private float slideSpeed = Screen.screenHeight * 0.3f;
	private AutoShowerState state;
	private float shownOffset;
	private float hiddenOffset;
	private VehicleAnimator car;

	public AutoShower(VehicleAnimator car) {
		this.car = car;
		buildSprites();
		setWaterRunning(false);
		state = AutoShowerState.UNVISIBLE;

		// Starts fully hidden above the screen with the water off.
		setPositionY(hiddenOffset);
	}

	private void buildSprites() {
		String frameNames[] = new String[2];
		for (int i = 0; i < frameNames.length; i++) {
			frameNames[i] = "autowashing_water_" + BitmapLoader.frameFileName(i);
		}
		leftSprite = new FrameAnimation("autowashing.png", frameNames);
		addChild(leftSprite);

		SpriteNode[] frames = leftSprite.getFrames();
		for (int i = 0; i < frames.length; i++) {
			// Offsets are fractions of the shower bitmap, so the water lines up with the nozzle at
			// any scale.
			frames[i].setPositionX(leftSprite.getSprite().getBitmapWidth()
					* 0.91f);
			frames[i].setPositionY(leftSprite.getSprite().getBitmapHeight()
					* 0.9f);
		}
		leftSprite.setCenterX(getCenterX() - Screen.scaleUnit(420));

		rightSprite = new FrameAnimation("autowashing.png", frameNames);
		addChild(rightSprite);
		// The sprite and each water frame are flipped with scale -1, so the frame x offset (-1.74)
		// differs from the left side's (0.91).
		rightSprite.getSprite().setScaleX(-1);
		frames = rightSprite.getFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i].setScaleX(-1);
			frames[i].setPositionX(rightSprite.getSprite().getBitmapWidth()
					* (-1.74f));
			frames[i].setPositionY(rightSprite.getSprite().getBitmapHeight()
					* 0.9f);
		}
		rightSprite.setPositionX(Screen.screenWidth * 0.5f);
		rightSprite.setCenterX(getCenterX() + Screen.scaleUnit(420));

		// With a 400 px bitmap, hidden is -400, fully above the screen, and shown is -40, leaving
		// 360 px visible.
		hiddenOffset = -rightSprite.getSprite().getBitmapHeight();
		shownOffset = -rightSprite.getSprite().getBitmapHeight() * 0.1f;

	}

	@Override
	public void update(float dt) {
		super.update(dt);
		switch (state) {
		case MOVE_TO_VISIBLE:
			if (slideYTo(shownOffset, slideSpeed * dt)) {
				state = AutoShowerState.VISIBLE;
				setWaterRunning(true);
				// advancePhase runs once, because the state leaves MOVE_TO_VISIBLE on the same
				// frame.
				car.advancePhase();
			}
			break;
		case MOVE_TO_UNVISIBLE:
			// The step is negative because the hidden offset lies above the shown one.
			if (slideYTo(hiddenOffset, -slideSpeed * dt)) {
				state = AutoShowerState.UNVISIBLE;
			}
			break;
		default:
		}
	}

	public void setState(AutoShowerState s) {
		state = s;
	}

	public void setWaterRunning(boolean running) {
		leftSprite.setPlaying(running);
		rightSprite.setPlaying(running);
		if (running) {
			if (SoundManager.autoWashPlayer != null) {
				if (!SoundManager.autoWashPlayer.isPlaying()
						&& SoundManager.soundEnabled) {
					SoundManager.autoWashPlayer.start();
				}
			}
		} else {
			if (SoundManager.autoWashPlayer != null) {
				if (SoundManager.autoWashPlayer.isPlaying()) {
					SoundManager.autoWashPlayer.pause();
				}
			}
		}
	}
}
