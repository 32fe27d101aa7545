/*
 * Scene for washing and customising the car, holding the background, the car, the auto dryer,
 * three buttons that open the paint, sticker and disk boards, the brush tools, a back button and a
 * garage button. The static active flag gates the board buttons, the back button and touch
 * handling. The constructor clears it, AutoDryer sets it once it has slid back out, and the back
 * button clears it again. Touches reach the tools only when toolEnabled and active are both true.
 * Down, move and up map to useTool, continueStroke and endStroke.
 */
package com.ElteTec.washing;

import android.view.MotionEvent;

import com.ElteTec.carwash.AbstractScene;
import com.ElteTec.carwash.ButtonSprite;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.scene.SceneManager;
import com.ElteTec.view.VehicleAnimator;

public class WashingScreen extends AbstractScene {

    /**
     * This is static and written by AutoDryer. Each new WashingScreen resets it to false.
     */
    public static boolean active;
    public VehicleAnimator car;
    private AutoDryer dryer;
    public PaintBoard paintBoard;
    public StickerBoard stickerBoard;
    public DiskBoard diskBoard;

    public WashTool tools;

    public WashingScreen(VehicleAnimator car) {
        super(Screen.screenWidth, Screen.screenHeight);
        this.car = car;
        // toolEnabled is not declared here. The paint and sticker boards set it once a choice is
        // made.
        toolEnabled = false;
        active = false;
        buildScreen();
    }

    private void buildScreen() {
        SpriteNode background = new SpriteNode("washing_back.png", false);
        addChild(background);
        background.setCenter(Screen.screenWidth / 2, Screen.screenHeight / 2);

        addChild(car);

        dryer = new AutoDryer(car);
        addChild(dryer);
        // The dryer group is centred horizontally on the scene.
        dryer.setCenterX(getCenterX());
        // The dryer is passed to the car as its tool, and AutoDryer calls back into the car
        // when done.
        car.setDryer(dryer);

        ButtonSprite paintBrushBut = new ButtonSprite("painting_but_brush.png") {
            @Override
            public void onClick() {
                // The board buttons do nothing until active is set. For example, a tap while the
                // dryer is still sliding has no effect.
                if (active) {
                    paintBoard.setEnabled(true);
                }
            }
        };
        addChild(paintBrushBut);
        paintBrushBut.setPositionY(Screen.screenHeight * 0.f);
        // The three board buttons sit on the top edge: left, centre and right, 190 scaled units
        // apart.
        paintBrushBut.setCenterX(Screen.screenWidth / 2 - Screen.scaleUnit(190.f));

        ButtonSprite stickerBut = new ButtonSprite("painting_but_sticker.png") {
            @Override
            public void onClick() {
                if (active) {
                    stickerBoard.setEnabled(true);
                }
            }
        };
        addChild(stickerBut);
        stickerBut.setPositionY(Screen.screenHeight * 0.f);
        stickerBut.setCenterX(Screen.screenWidth / 2);

        ButtonSprite diskBut = new ButtonSprite("painting_but_disk.png") {
            @Override
            public void onClick() {
                if (active) {
                    diskBoard.setEnabled(true);
                }
            }
        };
        addChild(diskBut);
        diskBut.setPositionY(Screen.screenHeight * 0.f);
        diskBut.setCenterX(Screen.screenWidth / 2 + Screen.scaleUnit(190.f));

        tools = new BrushTools(this, car);
        addChild(tools);

        ButtonSprite butBack = new ButtonSprite("but_back.png") {
            @Override
            public void onClick() {
                // Clears active and toolEnabled before advancing the phase, so touches stop
                // reaching the tools from this point on.
                if (active) {
                    active = false;
                    tools.pauseSound();
                    toolEnabled = false;
                    tools.hide();
                    car.advancePhase();
                }
            }
        };
        addChild(butBack);
        butBack.setPositionY(Screen.screenHeight * 0.02f);
        // x = width - margin - bitmap width, so the button's right edge sits 2% of the screen
        // height from the right side.
        butBack.setPositionX(Screen.screenWidth - Screen.screenHeight * 0.02f - butBack.getBitmapWidth());
        butBack.setFlipped(true);

        ButtonSprite butToGarage = new ButtonSprite("but_garage.png") {
            @Override
            public void onClick() {
                // The drying sound and tool sound are paused before leaving, so they do not carry
                // on into the vehicle choice scene.
                if (SoundManager.autoDryingPlayer != null && SoundManager.autoDryingPlayer.isPlaying()) {
                    SoundManager.autoDryingPlayer.pause();
                }
                tools.pauseSound();
                GameActivityY.getController().switchScene(SceneManager.SceneType.CHOOSE_VEHICLE, null);
                GameActivityY.instance.onExit();
            }
        };
        addChild(butToGarage);
        // The garage button uses the same 2%-of-height margin as the back button, on the opposite
        // corner.
        butToGarage.setPosition(Screen.screenHeight * 0.02f, Screen.screenHeight * 0.02f);

        paintBoard = new PaintBoard(this, car);
        addChild(paintBoard);

        stickerBoard = new StickerBoard(this, car);
        addChild(stickerBoard);

        diskBoard = new DiskBoard(this, car);
        addChild(diskBoard);

        // Runs after every child is built, including the boards, which receive the car.
        car.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Tools act only when both toolEnabled (set by the paint and sticker boards) and
                // active (set by the dryer) are true.
                if (toolEnabled && active) {
                    tools.useTool(event.getX(), event.getY(), null);
                }
                // Each handled action consumes the event, whether or not a tool ran.
                return true;

            case MotionEvent.ACTION_UP:
                if (toolEnabled && active) {
                    tools.endStroke(event.getX(), event.getY(), null);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (toolEnabled && active) {
                    tools.continueStroke(event.getX(), event.getY(), null);
                }
                return true;
        }
        // Any other action, such as a cancel, is also consumed without a tool call.
        return true;
    }
}
