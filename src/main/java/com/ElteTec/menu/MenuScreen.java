/*
 * Builds the main menu scene, which has a centred background, a play button and a back button.
 * Play resets the shared vehicle selection to index 0, calls the activity's onExit, and then asks
 * the controller to switch to the vehicle choice scene. Back ends the process through System.exit.
 */
package com.ElteTec.menu;

import com.ElteTec.carwash.ButtonSprite;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Scene;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.scene.SceneManager;
import com.ElteTec.selection.SelectionScreen;

public class MenuScreen extends Scene {

    public MenuScreen() {
        super(Screen.screenWidth, Screen.screenHeight);
        buildMenu();
    }

    private void buildMenu() {
        SpriteNode back = new SpriteNode("menu_back.png", false);
        addChild(back);
        back.setCenter(Screen.screenWidth / 2, Screen.screenHeight / 2);

        ButtonSprite butPlay = new ButtonSprite("menu_but_play.png") {
            @Override
            public void onClick() {
                SelectionScreen.selectedIndex = 0;
                GameActivityY.instance.onExit();
                GameActivityY.getController().switchScene(SceneManager.SceneType.CHOOSE_VEHICLE, null);
            }
        };

        addChild(butPlay);
        // The play button is centred horizontally and placed slightly above the vertical middle,
        // at 47% of the screen height.
        butPlay.setCenter(Screen.screenWidth / 2, Screen.screenHeight * 0.47f);

        ButtonSprite butBack = new ButtonSprite("but_back.png") {
            @Override
            public void onClick() {
                System.exit(0);
            }
        };
        addChild(butBack);
        // Both offsets are 2% of the screen height, so the margin is equal on x and y.
        butBack.setPosition(Screen.screenHeight * 0.02f, Screen.screenHeight * 0.02f);
    }
}
