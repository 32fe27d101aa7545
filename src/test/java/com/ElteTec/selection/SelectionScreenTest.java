/*
 * Walks the vehicle choice with its arrows. The left arrow is hidden and does nothing at the first
 * vehicle, two right taps and one left tap end on vehicle 1, and tapping the resting vehicle beeps
 * and opens washing with that vehicle's index.
 */
package com.ElteTec.selection;

import static com.ElteTec.GameHost.MIDDLE_X;
import static com.ElteTec.GameHost.VEHICLE_Y;
import static com.ElteTec.GameHost.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ElteTec.GameHost;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.scene.SceneManager.SceneType;
import com.ElteTec.view.VehicleAnimator;
import com.kk.babycarwash.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectionScreenTest {

	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void arrowsSlideBetweenVehiclesStopAtTheEndAndTheRestingVehicleOpensWashing() {
		host = new GameHost();
		SelectionScreen selection = host.toChoice();
		Carousel carousel = selection.carousel;
		// A point 50 px into the hidden left arrow, used to show that tapping it neither moves nor
		// starts the carousel.
		float leftArrowX = selection.leftButton.getRenderX() + 50;

		assertEquals(View.INVISIBLE, selection.leftButton.getVisibility());
		// asking again for the mirror the left arrow has keeps it mirrored
		selection.leftButton.setFlipped(true);
		assertEquals(-1, selection.leftButton.getScaleX(), 0);
		host.tap(leftArrowX, 331);
		assertEquals(0, SelectionScreen.getSelectedIndex());
		assertTrue(carousel.isIdle());

		host.tap(selection.rightButton);
		// Each slide is waited out before the next tap.
		host.runUntil(carousel::isIdle, WAIT);
		host.tap(selection.rightButton);
		host.runUntil(carousel::isIdle, WAIT);
		assertEquals(View.VISIBLE, selection.leftButton.getVisibility());
		host.tap(selection.leftButton);
		host.runUntil(carousel::isIdle, WAIT);
		assertEquals(1, SelectionScreen.getSelectedIndex());
		// slot i lies at -i times 90% of the width: resting on 1 puts it mid-screen
		assertEquals(1152 + 640, carousel.getX(), 0);

		// The tap switches scene at once, without running the loop, and plays the beep through the
		// sound pool.
		host.tap(MIDDLE_X, VEHICLE_Y);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.beep));
		assertEquals(SceneType.WASHING, host.scenes().getSceneType());
		// The washing scene's animator takes the index chosen here.
		assertEquals(1, VehicleAnimator.vehicleIndex);
	}
}
