/*
 * Builds the vehicle selection scene: a central select button, the carousel, two arrow buttons
 * sharing one bitmap, and a menu button. The static selectedIndex outlives each screen instance,
 * so a new screen opens on the last chosen vehicle and sets the arrows to match it. The select
 * button switches to the washing scene only while the carousel is idle, so a vehicle can't be
 * chosen mid-slide.
 */
package com.ElteTec.selection;

import android.graphics.Bitmap;

import com.ElteTec.carwash.BaseNode;
import com.ElteTec.carwash.ButtonSprite;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Scene;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.scene.SceneManager;

public class SelectionScreen extends Scene {
	
	public Carousel carousel;
	public ButtonSprite leftButton, rightButton;
	private BaseNode[] buttons;
	public static int selectedIndex = 0;
	
	public SelectionScreen() {
		super(Screen.screenWidth, Screen.screenHeight);
		initViews();
		bringButtonsToFront();
	}
	
	public static int getSelectedIndex() {
		return selectedIndex;
	}

	
	private void initViews() {
		Bitmap arrowBitmap =GameActivityY.getBitmapCache().getBitmap("choose_vehicle_leftright.png",false);
		leftButton = new ButtonSprite(arrowBitmap) {
			@Override
			public void onClick() {
				carousel.moveTo(Carousel.CarouselState.MOVE_TO_LEFT);
			}
		};
		
		// The arrows are disabled at the ends: left at index 0 and right at the last index.
		leftButton.setEnabled(!(selectedIndex == 0));
		
		rightButton = new ButtonSprite(arrowBitmap) {
			@Override
			public void onClick() {
				carousel.moveTo(Carousel.CarouselState.MOVE_TO_RIGHT);
			}
		};

		rightButton.setEnabled(!(selectedIndex == Carousel.vehicleCount -1));

		
		ButtonSprite gotoMenu = new ButtonSprite("but_menu.png") {
			@Override
			public void onClick() {
				GameActivityY.getController().switchScene(SceneManager.SceneType.MENU, null);
			}
		};
		
		// The three buttons are kept here so bringButtonsToFront can raise them above slots the
		// carousel adds later.
		buttons = new BaseNode[3];
		buttons[0] = leftButton;
		buttons[1] = rightButton;
		buttons[2] = gotoMenu;
		
		ButtonSprite selectBtn = new ButtonSprite("choose_screen.png") {
			@Override
			public void onClick() {
				if (carousel.isIdle()) {
					SoundManager.playSound(SoundManager.soundBeep);
					GameActivityY.getController().switchScene(SceneManager.SceneType.WASHING, null);
				}
			}
			
			@Override
			public void onPress() {
			}
		};
		
		addChild(selectBtn);
		selectBtn.setCenter(Screen.screenWidth * 0.5f, Screen.screenHeight * 0.5f);
		
		carousel = new Carousel(this);
		addChild(carousel);
		
		addChild(leftButton);
		leftButton.setCenterY(Screen.screenHeight * 0.46f);
		// The arrows are inset by 13% of the width left over beyond a scaled 800-unit span, and
		// the right arrow subtracts its own bitmap width to mirror the left one.
		float leftOffset = Screen.screenWidth - Screen.scaleUnit(800f);
		leftButton.setPositionX(leftOffset * 0.13f);
		// Both arrows share one bitmap, so the left one is drawn flipped.
		leftButton.setFlipped(true);
		
		addChild(rightButton);
		rightButton.setCenterY(Screen.screenHeight * 0.46f);
		rightButton.setPositionX(Screen.screenWidth - leftOffset * 0.13f - rightButton.getBitmapWidth());
		
		addChild(gotoMenu);
		gotoMenu.setPosition(Screen.screenHeight * 0.02f, Screen.screenHeight * 0.02f);
	}

	public void bringButtonsToFront() {
		for (BaseNode n : buttons) n.bringToFront();
	}
}
