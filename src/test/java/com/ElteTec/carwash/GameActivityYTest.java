package com.ElteTec.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ElteTec.GameHost;
import com.ElteTec.menu.MenuScreen;
import com.ElteTec.preload.PreloadScene;
import com.ElteTec.scene.SceneManager.SceneType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityYTest {

	private GameHost host;

	@After
	public void close() {
		host.close();
	}

	@Test
	public void startShowsTheLogoThenTheMenuWithMusic() {
		long launched = System.nanoTime();
		host = new GameHost();
		assertTrue(host.scenes().scene instanceof PreloadScene);
		ImageView logo = (ImageView) GameActivityY.getFrame().getChildAt(1);
		assertSame(GameActivityY.getBitmapCache().getBitmap("preload_logo.png", false),
				((BitmapDrawable) logo.getDrawable()).getBitmap());
		assertEquals(View.VISIBLE, logo.getVisibility());

		host.show().runUntilScene(SceneType.MENU, 30000);
		assertTrue(System.nanoTime() - launched > 1000000000L);
		assertTrue(host.scenes().scene instanceof MenuScreen);
		assertTrue(SoundManager.backgroundPlayer.isPlaying());
	}
}
