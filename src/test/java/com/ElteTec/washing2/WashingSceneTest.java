/*
 * Tests the washing scene: each hand tool cleans where it strokes, next showers the car into
 * painting, the garage button returns to the choice, and the shower shows its animation frames one
 * at a time. wheelDirt samples the drawn pixel of each DirtMaskView at a screen height, in the
 * wheel's horizontal middle. pickTool taps a tool button and then waits until the tool panel
 * rests.
 */
package com.ElteTec.washing2;

import static com.ElteTec.GameHost.CORNER;
import static com.ElteTec.GameHost.LEFT_TOOL_X;
import static com.ElteTec.GameHost.MIDDLE_X;
import static com.ElteTec.GameHost.RIGHT_TOOL_X;
import static com.ElteTec.GameHost.TOOL_Y;
import static com.ElteTec.GameHost.WAIT;
import static com.ElteTec.GameHost.assetColour;
import static com.ElteTec.GameHost.carPixel;
import static com.ElteTec.GameHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.ElteTec.GameHost;
import com.ElteTec.carwash.FrameAnimation;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.scene.SceneManager.SceneType;
import com.ElteTec.selection.SelectionScreen;
import com.ElteTec.view.DirtMaskView;
import com.ElteTec.view.VehicleAnimator;
import com.ElteTec.washing.WashingScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WashingSceneTest {

	private GameHost host;

	@Before
	public void open() {
		host = new GameHost();
	}

	@After
	public void close() {
		host.close();
	}

	private WashingScene washing() {
		return (WashingScene) host.scenes().scene;
	}


	/** The wheels' dirt where a line at screen height y crosses their middles. */
	private static int[] wheelDirt(float y) {
		List<DirtMaskView> wheels = views(DirtMaskView.class);
		int[] dirt = new int[wheels.size()];
		for (int i = 0; i < dirt.length; i++) {
			DirtMaskView wheel = wheels.get(i);
			// Subtracting where the wheel is drawn turns the screen height into a row of its own
			// bitmap.
			dirt[i] = GameHost.draw(wheel).getPixel(wheel.getBitmapWidth() / 2, (int) (y - wheel.getRenderY()));
		}
		return dirt;
	}

	private void pickTool(float x) {
		host.tap(x, TOOL_Y);
		host.runUntilToolRests(washing().tools);
	}

	@Test
	public void eachHandToolCleansWhereItStrokesWhileItsSoundLoops() {
		host.toWashing(0);
		// The expected colours are decoded afresh from the dirt images, so drawing on the cached
		// copies cannot change them.
		int sprayerDirt = assetColour("washing_dirt_sprayer.png", 0, 0);
		int wispDirt = assetColour("washing_dirt_wisp.png", 0, 0);
		int wheelDirt = assetColour("washing_dirt_brush_def.png", 126, 100);

		// each tool works a little above the finger: the sprayer 17 px, the wisp 100, the brush 70
		pickTool(MIDDLE_X);
		// Before any stroke, the row at 233 shows the outer sprayer dirt.
		assertEquals(sprayerDirt, carPixel(MIDDLE_X, 233));
		// A stroke along y 250 cleans the row at 233, 17 px higher, down to the wisp dirt, and
		// leaves the row at 400 untouched.
		host.stroke(350, 250, 900, 250);
		assertEquals(wispDirt, carPixel(MIDDLE_X, 233));
		assertEquals(sprayerDirt, carPixel(MIDDLE_X, 400));

		pickTool(LEFT_TOOL_X);
		// The touches are sent one at a time so the sound can be checked while the finger is still
		// down.
		host.touch(MotionEvent.ACTION_DOWN, 350, 400);
		host.touch(MotionEvent.ACTION_MOVE, 900, 400);
		assertTrue(SoundManager.washingWispPlayer.isPlaying());
		host.touch(MotionEvent.ACTION_UP, 900, 400);
		assertFalse(SoundManager.washingWispPlayer.isPlaying());
		// The left tool leaves foam on the row at 300, 100 px above the stroke at 400.
		assertEquals(assetColour("washing_foam.png", 0, 0), carPixel(MIDDLE_X, 300));

		pickTool(RIGHT_TOOL_X);
		// Before brushing, every wheel shows the brush dirt colour.
		for (int dirt : wheelDirt(524)) {
			assertEquals(wheelDirt, dirt);
		}
		// A stroke along y 594 brushes the wheels' row at 524, 70 px higher, down to full
		// transparency.
		host.stroke(300, 594, 900, 594);
		for (int dirt : wheelDirt(524)) {
			assertEquals(0, Color.alpha(dirt));
		}
	}

	@Test
	public void nextShowersTheCarAndPaintingGetsTheSameCarCleanInItsColour() {
		host.toWashing(0);
		VehicleAnimator car = washing().car;
		host.toPainting();
		// The same car object is carried over into painting.
		assertSame(car, ((WashingScreen) host.scenes().scene).car);
		// It arrives in its red with its wheels fully clean.
		assertEquals(Color.rgb(240, 20, 20), carPixel(MIDDLE_X, 320));
		for (int dirt : wheelDirt(524)) {
			assertEquals(0, Color.alpha(dirt));
		}
	}

	@Test
	public void garageStopsTheToolAndReopensTheChoiceAtTheLastVehicle() {
		// Vehicle 1 is chosen so the return can be checked to keep it.
		host.toWashing(1);
		pickTool(LEFT_TOOL_X);
		host.touch(MotionEvent.ACTION_DOWN, 350, 400);
		host.touch(MotionEvent.ACTION_MOVE, 900, 400);
		assertTrue(SoundManager.washingWispPlayer.isPlaying());

		// The garage corner switches scene at once and stops the wisp sound while the finger is
		// still down.
		host.tap(CORNER, CORNER);
		assertEquals(SceneType.CHOOSE_VEHICLE, host.scenes().getSceneType());
		assertFalse(SoundManager.washingWispPlayer.isPlaying());
		assertEquals(1, SelectionScreen.getSelectedIndex());
		// Slot 1 centred: 90% of 1280 is 1152, plus half the width, 640.
		assertEquals(1152 + 640, ((SelectionScreen) host.scenes().scene).carousel.getX(), 0);
	}

	private static int framesShown(FrameAnimation animation) {
		int shown = 0;
		for (SpriteNode frame : animation.getFrames()) {
			shown += frame.getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void aPlayingAnimationShowsOneFrameAtATimeAnIdleOneNone() {
		host.toWashing(0);
		for (FrameAnimation animation : views(FrameAnimation.class)) {
			// Animations without frames are skipped.
			if (animation.getFrames() != null) {
				assertEquals(0, framesShown(animation));
			}
		}
		host.tap(GameHost.NEXT_X, GameHost.CORNER);
		// The auto-wash sound playing is taken as the start of the shower.
		host.runUntil(() -> SoundManager.autoWashPlayer.isPlaying(), WAIT);
		// Twenty checks, each after about 20 ms of real time, sample the animations while they
		// run.
		for (int tick = 0; tick < 20; tick++) {
			host.runFor(20);
			for (FrameAnimation animation : views(FrameAnimation.class)) {
				if (animation.getFrames() != null) {
					// the two shower arms play two frames each; the idle sprayer plays its one
					assertEquals(animation.getFrames().length == 2 ? 1 : 0, framesShown(animation));
				}
			}
		}
	}
}
