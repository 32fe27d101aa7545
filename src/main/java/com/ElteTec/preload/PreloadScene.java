/*
 * Shows a centered logo on a full-screen scene, adds up tick time, and switches to the menu scene
 * once more than one second has passed.
 */
package com.ElteTec.preload;

import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Scene;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.scene.SceneManager;

public class PreloadScene extends Scene {

	private float elapsed;

	public PreloadScene() {
		super(Screen.screenWidth, Screen.screenHeight);

		SpriteNode logo = new SpriteNode("preload_logo.png", false);
		addChild(logo);
		logo.setCenter(Screen.screenWidth / 2, Screen.screenHeight / 2);
	}

	@Override
	public void tick(float sec) {
		super.tick(sec);
		elapsed += sec;
		// Example: ticks of 0.5 s give 1.0 after two ticks, which does not pass the strict check;
		// the third tick makes it 1.5 and switches.
		if (elapsed > 1) {
			GameActivityY.getController().switchScene(
					SceneManager.SceneType.MENU, null);
		}
	}
}
