/*
 * Drives the whole activity through GameHost to check start-up, the menu's play button, the
 * privacy link, pause and resume, the back key and banner loading. Each test builds its own host,
 * and the After method closes it, which stops the game loop and takes the activity through pause,
 * stop and destroy. The checks read static game state such as SoundManager.backgroundPlayer and
 * SelectionScreen.getSelectedIndex.
 */
package com.ElteTec.carwash;

import static com.ElteTec.GameHost.CORNER;
import static com.ElteTec.GameHost.MIDDLE_X;
import static com.ElteTec.GameHost.PLAY_Y;
import static com.ElteTec.GameHost.WAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElteTec.GameHost;
import com.ElteTec.menu.MenuScreen;
import com.ElteTec.preload.PreloadScene;
import com.ElteTec.scene.SceneManager.SceneType;
import com.ElteTec.selection.SelectionScreen;
import com.features.privacy.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityYTest {

	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void startShowsTheLogoThenTheMenuWithMusic() {
		// Taken before the host is built, so the later check measures real time from launch and
		// covers the logo's time on screen.
		long launched = System.nanoTime();
		host = new GameHost();
		// Creating the activity alone, before show starts it, already puts the preload scene in
		// place.
		assertTrue(host.scenes().scene instanceof PreloadScene);
		// The logo is expected as the frame's second child, holding the very bitmap the cache
		// hands out for that file.
		ImageView logo = (ImageView) GameActivityY.getFrame().getChildAt(1);
		assertSame(GameActivityY.getBitmapCache().getBitmap("preload_logo.png", false),
				((BitmapDrawable) logo.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, logo.getVisibility());

		host.show().runUntilScene(SceneType.MENU, 30000);
		// More than one second of real time must pass between launch and the menu.
		assertTrue(System.nanoTime() - launched > 1000000000L);
		assertTrue(host.scenes().scene instanceof MenuScreen);
		assertTrue(SoundManager.backgroundPlayer.isPlaying());
	}

	@Test
	public void playOpensTheChoiceAtTheFirstVehicleEvenAfterAnotherWasShown() {
		host = new GameHost();
		SelectionScreen selection = host.toChoice();
		host.tap(selection.rightButton);
		host.runUntil(() -> selection.carousel.isIdle(), WAIT);
		// The top-left corner button leads back to the menu.
		host.tap(CORNER, CORNER);
		host.runUntilScene(SceneType.MENU, WAIT);

		host.tap(MIDDLE_X, PLAY_Y);
		host.runUntilScene(SceneType.CHOOSE_VEHICLE, WAIT);
		// Returning to the choice resets the index to 0 and centres the carousel's first slot at
		// half the screen width.
		assertEquals(0, SelectionScreen.getSelectedIndex());
		assertEquals(Screen.screenWidth / 2, ((SelectionScreen) host.scenes().scene).carousel.getX(), 0);
	}

	private TextView privacyLink() {
		// The link is taken to be the last child of the content view.
		ViewGroup content = host.activity.findViewById(android.R.id.content);
		return (TextView) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void privacyLinkShowsOnTheMenuOnlyAndOpensThePrivacyPage() {
		host = new GameHost().show();
		host.runUntilScene(SceneType.MENU, WAIT);
		// the menu shows the link 300 ms after it opens
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.VISIBLE, privacyLink().getVisibility());

		int[] at = new int[2];
		privacyLink().getLocationInWindow(at);
		// The link's window position plus half its size gives its centre to tap.
		host.tap(at[0] + privacyLink().getWidth() / 2f, at[1] + privacyLink().getHeight() / 2f);
		// Under Robolectric the tap only records the intent, so the page is built by hand from
		// that intent to check what it loads.
		Intent started = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), started.getComponent().getClassName());
		WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, started).setup().get();
		WebView web = (WebView) page.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
		assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());

		host.tap(MIDDLE_X, PLAY_Y);
		host.runUntilScene(SceneType.CHOOSE_VEHICLE, WAIT);
		// The same 400 ms wait as on the menu lets a delayed visibility change land before the
		// link is checked hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals(View.INVISIBLE, privacyLink().getVisibility());
	}

	@Test
	public void pauseStopsTheMusicResumeRestartsItAndTheBackKeyIsSwallowed() {
		host = new GameHost().show();
		host.runUntilScene(SceneType.MENU, WAIT);
		// Pausing and resuming through the controller runs the activity's lifecycle, which must
		// stop and then restart the background music.
		host.controller.pause();
		assertFalse(SoundManager.backgroundPlayer.isPlaying());
		host.controller.resume();
		assertTrue(SoundManager.backgroundPlayer.isPlaying());

		// A full down-and-up back press must leave the activity running.
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(host.activity.isFinishing());
	}

	private boolean bannerLogged(String message) {
		// Searches Robolectric's captured log under the tag the banner writes to.
		return ShadowLog.getLogsForTag("BannerAd").stream().anyMatch(log -> log.msg.equals(message));
	}

	@Test
	public void aBannerLoadsOnlyWhenTheConfigNamesBothAppIdAndPosition() {
		// The config answers these keys from system properties, so setting both here makes a
		// banner load.
		System.setProperty("gdt_ap_k", "app-1");
		System.setProperty("gdt_ban_pos", "bottom");
		try {
			host = new GameHost();
			assertTrue(bannerLogged("load appId=app-1 position=bottom"));
			// Closing the host must destroy the banner.
			host.close();
			assertTrue(bannerLogged("destroy"));

			// Cleared so that only the second host's banner log is checked.
			ShadowLog.clear();
			// An empty position alone must keep the banner from loading, with nothing logged under
			// its tag.
			System.setProperty("gdt_ban_pos", "");
			host = new GameHost();
			assertTrue(ShadowLog.getLogsForTag("BannerAd").isEmpty());
		} finally {
			System.clearProperty("gdt_ap_k");
			System.clearProperty("gdt_ban_pos");
		}
	}
}
