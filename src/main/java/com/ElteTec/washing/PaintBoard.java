/*
 * Full-screen overlay that lets the user pick one of ten body colours from a five-by-two button
 * grid, plus a close button. It starts disabled, and WashingScreen enables it from its brush
 * button. Its background consumes every touch while it is shown. Picking a colour sets the car's
 * body colour, hides the board, selects the brush tool and sets the screen's toolEnabled, so later
 * scene touches paint.
 */
package com.ElteTec.washing;

import android.graphics.Color;
import android.view.MotionEvent;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.StaticGroup;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.view.VehicleAnimator;

public class PaintBoard extends StaticGroup {

    public WashingScreen washing;

    public PaintBoard(WashingScreen washing, VehicleAnimator car) {
        this.washing = washing;
        buildBoard(car);
        // The board is hidden at start and enabled only from the washing screen's brush button.
        setEnabled(false);
    }

    private void buildBoard(final VehicleAnimator car) {
        SpriteNode background = new SpriteNode("painting_board_back.png", false) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Consuming every touch stops the scene below from painting while the board is
                // open.
                return true;
            }
        };
        background.setPivotX(0f);
        background.setPivotY(0f);
        // The pivot is at the top-left, and each axis is scaled on its own so the back image
        // covers the screen exactly.
        background.setScaleX((float) Screen.screenWidth / background.getBitmapWidth());
        background.setScaleY((float) Screen.screenHeight / background.getBitmapHeight());
        addChild(background);

        ScalingButton back = new ScalingButton("painting_close_board.png") {
            @Override
            public void onClick() {
                // Closing without picking a colour leaves the current tool and toolEnabled
                // unchanged.
                PaintBoard.this.setEnabled(false);
            }
        };
        back.setCenter(Screen.screenWidth * 0.5f, Screen.screenHeight * 0.1f);
        addChild(back);
        buildColorButtons(car);
    }

    private void buildColorButtons(final VehicleAnimator car) {
        // The array is indexed the same way as the buttons and their image names. For example,
        // button index 3 (top row, fourth column) applies rgb(255, 30, 138).
        final int colors[] = {
                Color.rgb(240, 20, 20),
                Color.rgb(147, 232, 0),
                Color.rgb(255, 148, 230),
                Color.rgb(255, 30, 138),
                Color.rgb(255, 255, 255),
                Color.rgb(0, 162, 255),
                Color.rgb(255, 219, 0),
                Color.rgb(177, 217, 248),
                Color.rgb(255, 62, 0),
                Color.rgb(197, 107, 255)
        };
        float PADDING_X = Screen.screenWidth * 0.1f;
        float PADDING_Y = Screen.screenHeight * 0.35f;
        float STEP_X = Screen.screenWidth * 0.2f;
        float STEP_Y = Screen.screenHeight * 0.3f;
        float currentX = PADDING_X;
        float currentY = PADDING_Y;
        // Rows are at 35 and 65% of the height, and columns 20% of the width apart, starting at
        // 10%. index = y * 5 + x runs 0 to 9 across the grid.
        for (int y = 0; y < 2; ++ y) {
            for (int x = 0; x < 5; ++x) {
                final int index = y * 5 + x;
                ScalingButton but = new ScalingButton("painting_color_" + BitmapLoader.frameFileName(index)) {
                    @Override
                    public void onClick() {
                        // The brush is selected and toolEnabled is set only after a colour is
                        // picked, so scene touches start painting with that colour.
                        car.setBodyColor(colors[index]);
                        PaintBoard.this.setEnabled(false);
                        washing.tools.selectTool(WashTool.ToolType.PAINTING_BRUSH);
                        washing.toolEnabled = true;
                    }
                };
                but.setCenter(currentX, currentY);
                addChild(but);
                currentX += STEP_X;
            }
            // Subtracting five steps returns currentX to the first column before the next row.
            currentX -= STEP_X * 5;
            currentY += STEP_Y;
        }
    }

}
