/*
 * Shows two mirrored, animated dryers that slide between hiddenOffset and shownOffset, driven by a
 * small state machine in update. The group starts at hiddenOffset in MOVE_TO_VISIBLE, so it begins
 * sliding into view on the first update. Once slideYTo reports the target reached, the state
 * becomes VISIBLE. After setState(MOVE_TO_UNVISIBLE), it slides back, sets WashingScreen.active
 * and puts the car in IN_CENTER, which unlocks the washing screen's buttons and tools. setActive
 * starts or stops both animations together with the drying sound.
 */
package com.ElteTec.washing;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.FrameAnimation;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.StaticGroup;
import com.ElteTec.view.VehicleAnimator;

public class AutoDryer extends StaticGroup {

    private FrameAnimation leftDryer;
    private FrameAnimation rightDryer;

    private Visibility state;
    /**
     * This is the distance per unit of dt, 30% of the screen height. update multiplies it by dt
     * for each step.
     */
    private float slideSpeed = Screen.screenHeight * 0.3f;
    /**
     * Both offsets are filled in by buildDryers from the bitmap height. For example, a
     * 200-pixel-high bitmap gives hiddenOffset -200 and shownOffset -20.
     */
    private float hiddenOffset;
    private float shownOffset;

    private VehicleAnimator car;

    public AutoDryer(VehicleAnimator car) {
        this.car = car;
        // buildDryers must run first, because setActive uses both animations and setPositionY
        // needs hiddenOffset.
        buildDryers();
        setActive(false);
        state = Visibility.MOVE_TO_VISIBLE;
        setPositionY(hiddenOffset);
    }

    private void buildDryers() {
        String names[] = new String[2];
        for (int i = 0; i < names.length; ++i) {
            names[i] = "autodrying_air_" + BitmapLoader.frameFileName(i);
        }

        leftDryer = new FrameAnimation("autodrying.png", names);
        addChild(leftDryer);
        SpriteNode[] frames = leftDryer.getFrames();
        for (int i = 0; i < frames.length; ++i) {
            // Each air frame is placed relative to the dryer sprite, at 90% of its width and 88%
            // of its height.
            frames[i].setPositionX(leftDryer.getSprite().getBitmapWidth() * 0.9f);
            frames[i].setPositionY(leftDryer.getSprite().getBitmapHeight() * 0.88f);
        }
        leftDryer.setCenterX(getCenterX() - Screen.scaleUnit(420.f));

        // the right dryer is the left one mirrored horizontally
        rightDryer = new FrameAnimation("autodrying.png", names);
        addChild(rightDryer);
        rightDryer.getSprite().setScaleX(-1);
        frames = rightDryer.getFrames();
        for (int i = 0; i < frames.length; ++i) {
            frames[i].setScaleX(-1);
            // The mirrored frames are flipped with scaleX -1, so their x offset is negative to
            // land on the inner side.
            frames[i].setPositionX(rightDryer.getSprite().getBitmapWidth() * -1.23f);
            frames[i].setPositionY(rightDryer.getSprite().getBitmapHeight() * 0.88f);
        }
        rightDryer.setPositionX(Screen.screenWidth * 0.5f);
        // The two dryers sit 420 scaled units to either side of the group's centre.
        rightDryer.setCenterX(getCenterX() + Screen.scaleUnit(420.f));

        hiddenOffset = -rightDryer.getSprite().getBitmapHeight();
        shownOffset = -rightDryer.getSprite().getBitmapHeight() * 0.1f;
    }

    @Override
    public void update(float dt) {
        super.update(dt);

        switch (state) {
            case MOVE_TO_VISIBLE:
                if (slideYTo(shownOffset, slideSpeed * dt)) {
                    state = Visibility.VISIBLE;
                }
                break;
            case MOVE_TO_UNVISIBLE:
                // The step is negated to slide back toward hiddenOffset.
                if (slideYTo(hiddenOffset, -slideSpeed * dt)) {
                    state = Visibility.UNVISIBLE;
                    WashingScreen.active = true;
                    car.setPhase(VehicleAnimator.Phase.IN_CENTER);
                }
                break;
        }
    }

    public void setState(Visibility state) {
        this.state = state;
    }

    public void setActive(boolean active) {
        leftDryer.setPlaying(active);
        rightDryer.setPlaying(active);
        if (active) {
            // Sound starts only if a player exists, is not already playing and sound is enabled.
            // Deactivating only pauses it, so it can resume later.
            if (SoundManager.autoDryingPlayer != null && !SoundManager.autoDryingPlayer.isPlaying() &&
                    SoundManager.soundEnabled) {
                SoundManager.autoDryingPlayer.start();
            }
        } else if (SoundManager.autoDryingPlayer != null && SoundManager.autoDryingPlayer.isPlaying()) {
            SoundManager.autoDryingPlayer.pause();
        }
    }

    public enum Visibility {
        UNVISIBLE, VISIBLE, MOVE_TO_VISIBLE, MOVE_TO_UNVISIBLE
    }
}
