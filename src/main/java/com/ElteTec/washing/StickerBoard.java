/*
 * Full-screen overlay with ten sticker buttons in a five-by-two grid and a close button. It starts
 * disabled, and WashingScreen opens it from its sticker button. Its background consumes every
 * touch while it is shown. Picking a sticker sets it on the car, hides the board, and arms the
 * sticker tool for the next scene touches.
 */
package com.ElteTec.washing;

import android.view.MotionEvent;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.StaticGroup;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.view.VehicleAnimator;

public class StickerBoard extends StaticGroup {

    public WashingScreen washing;
    public StickerBoard(WashingScreen washing, VehicleAnimator car) {
        this.washing = washing;
        buildBoard(car);
        // The board is disabled at start and enabled only from the washing screen's sticker
        // button.
        setEnabled(false);
    }

    private void buildBoard(final VehicleAnimator car) {
        SpriteNode background = new SpriteNode("painting_board_back.png", false) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Returning true keeps touches from reaching the scene and its tools while the
                // board is open.
                return true;
            }
        };
        background.setPivotX(0f);
        background.setPivotY(0f);
        // The pivot is at the top-left, and each axis is scaled on its own so the back image
        // covers the whole screen.
        background.setScaleX((float) Screen.screenWidth / background.getBitmapWidth());
        background.setScaleY((float) Screen.screenHeight / background.getBitmapHeight());
        addChild(background);

        ScalingButton back = new ScalingButton("painting_close_board.png") {
            @Override
            public void onClick() {
                // Closing without a choice leaves the current sticker and tool state unchanged.
                StickerBoard.this.setEnabled(false);
            }
        };
        back.setCenter(Screen.screenWidth * 0.5f, Screen.screenHeight * 0.1f);
        addChild(back);
        buildStickerButtons(car);
    }

    private void buildStickerButtons(final VehicleAnimator car) {
        float PADDING_X = Screen.screenWidth * 0.1f;
        float PADDING_Y = Screen.screenHeight * 0.35f;
        float STEP_X = Screen.screenWidth * 0.2f;
        float STEP_Y = Screen.screenHeight * 0.3f;
        float currentX = PADDING_X;
        float currentY = PADDING_Y;
        // This is the same grid as the other boards. index = y * 5 + x, so the button at x = 4, y
        // = 0 is sticker 4, centred at 90% width and 35% height.
        for (int y = 0; y < 2; ++ y) {
            for (int x = 0; x < 5; ++x) {
                final int index = y * 5 + x;
                ScalingButton but = new ScalingButton("painting_stick_board_" + BitmapLoader.frameFileName(index)) {
                    @Override
                    public void onClick() {
                        // The sticker index 0 to 9 goes to setSticker as it stands.
                        car.setSticker(index);
                        StickerBoard.this.setEnabled(false);
                        // Selects the sticker tool and sets toolEnabled, so the next scene touches
                        // place the sticker.
                        washing.tools.selectTool(WashTool.ToolType.PAINTING_STICKER);
                        washing.toolEnabled = true;
                    }
                };
                but.setCenter(currentX, currentY);
                addChild(but);
                currentX += STEP_X;
            }
            // currentX goes back to the first column before the next row.
            currentX -= STEP_X * 5;
            currentY += STEP_Y;
        }
    }
}
