package com.ElteTec.washing2;

import static com.ElteTec.GameHost.WAIT;
import static com.ElteTec.GameHost.views;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ElteTec.GameHost;
import com.ElteTec.carwash.FrameAnimation;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.Sprite2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

	private static int framesShown(FrameAnimation animation) {
		int shown = 0;
		for (Sprite2 frame : animation.getFrames()) {
			shown += frame.getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}

	@Test
	public void aPlayingAnimationShowsOneFrameAtATimeAnIdleOneNone() {
		host.toWashing(0);
		for (FrameAnimation animation : views(FrameAnimation.class)) {
			if (animation.getFrames() != null) {
				assertEquals(0, framesShown(animation));
			}
		}
		host.tap(GameHost.NEXT_X, GameHost.CORNER);
		host.runUntil(() -> SoundManager.autoWashPlayer.isPlaying(), WAIT);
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
