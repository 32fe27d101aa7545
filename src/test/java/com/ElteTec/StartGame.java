package com.ElteTec;

import android.graphics.Bitmap;

import com.ElteTec.scene.SceneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the game under Robolectric as the phone would, lets it run until the menu shows, and
 * writes what the window shows to target/screen.png. Run with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		GameHost host = new GameHost().show();
		host.runUntilScene(SceneManager.SceneType.MENU, 30000);
		host.runFor(500);
		File screen = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(screen)) {
			host.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The menu shows; the screen is in " + screen.getAbsolutePath());
		host.close();
	}
}
