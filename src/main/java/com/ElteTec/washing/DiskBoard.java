/*
 * Full-screen overlay with ten wheel-disk buttons in a five-by-two grid and a close button. It
 * starts disabled, and WashingScreen enables it from its disk button. The background consumes
 * every touch, so nothing beneath reacts while the board is shown. Picking a disk plays a sound,
 * sets the car's wheel disk by index 0 to 9, and disables the board again.
 */
package com.ElteTec.washing;

import android.view.MotionEvent;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.StaticGroup;
import com.ElteTec.view.VehicleAnimator;

public class DiskBoard extends StaticGroup {

    private WashingScreen washing;
    public DiskBoard(WashingScreen washing, VehicleAnimator car) {
        this.washing = washing;
        buildBoard(car);
        // The board is disabled at start and only shown when the screen's disk button enables it.
        setEnabled(false);
    }

    private void buildBoard(final VehicleAnimator car) {
        SpriteNode background = new SpriteNode("painting_board_back.png", false) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Returning true consumes the touch, so it never reaches the washing scene under
                // the board.
                return true;
            }
        };
        background.setPivotX(0f);
        background.setPivotY(0f);
        // The pivot is at the top-left corner, and each axis is scaled on its own to fill the
        // screen exactly. For example, an 800-pixel-wide bitmap on a 1600-pixel-wide screen gets
        // scaleX 2.
        background.setScaleX((float) Screen.screenWidth / background.getBitmapWidth());
        background.setScaleY((float) Screen.screenHeight / background.getBitmapHeight());
        addChild(background);

        ScalingButton back = new ScalingButton("painting_close_board.png") {
            @Override
            public void onClick() {
                DiskBoard.this.setEnabled(false);
            }
        };
        back.setCenter(Screen.screenWidth * 0.5f, Screen.screenHeight * 0.1f);
        addChild(back);
        buildDiskButtons(car);
    }

    private void buildDiskButtons(final VehicleAnimator car) {
        float PADDING_X = Screen.screenWidth * 0.1f;
        float PADDING_Y = Screen.screenHeight * 0.35f;
        float STEP_X = Screen.screenWidth * 0.2f;
        float STEP_Y = Screen.screenHeight * 0.3f;
        float currentX = PADDING_X;
        float currentY = PADDING_Y;
        // Columns sit at 10, 30, 50, 70 and 90% of the width, and rows at 35 and 65% of the
        // height. With index = y * 5 + x, the top row holds 0 to 4 and the bottom row 5 to 9. For
        // example, x = 2, y = 1 gives index 7, centred at 50% width and 65% height.
        for (int y = 0; y < 2; ++ y) {
            for (int x = 0; x < 5; ++x) {
                final int index = y * 5 + x;
                ScalingButton but = new ScalingButton("vehicle_disk_" + BitmapLoader.frameFileName(index)) {
                    @Override
                    public void onClick() {
                        SoundManager.playSound(SoundManager.soundDisk);
                        car.setWheelDisk(index);
                        // Unlike the paint and sticker boards, this selects no tool and leaves
                        // toolEnabled alone. The wheel change applies right away.
                        DiskBoard.this.setEnabled(false);
                    }
                };
                but.setCenter(currentX, currentY);
                addChild(but);
                currentX += STEP_X;
            }
            // Subtracting five steps puts currentX back to PADDING_X for the next row.
            currentX -= STEP_X * 5;
            currentY += STEP_Y;
        }
    }
}
