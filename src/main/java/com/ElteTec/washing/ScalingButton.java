/*
 * Button that grows from scale 0 to 1 after being shown and ignores press, release and cancel
 * until it reaches full size. setVisible enables the button and starts the scale-up, or resets it
 * to zero scale. update adds dt times scaleSpeed to the scale each frame and clamps it at 1, which
 * also switches the state to VISIBLE.
 */
package com.ElteTec.washing;

import com.ElteTec.carwash.ButtonSprite;

public abstract class ScalingButton extends ButtonSprite{

    enum ScaleState {
        UNVISIBLE, VISIBLE, SCALE_UP, SCALE_DOWN
    }

    private float scaleSpeed;
    private ScaleState state;

    public ScalingButton(String name) {
        super(name);
        // At speed 3 with dt 0.1, the scale goes 0.3, 0.6, 0.9, and then 1.2, which clamps to 1
        // and makes the button VISIBLE on the fourth update.
        scaleSpeed = 3;
        state = ScaleState.UNVISIBLE;
        setScaleX(0);
        setScaleY(0);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        switch(state) {
            case SCALE_UP:
                // The growth uses scaleX alone and writes the same value to both axes, so they
                // stay equal.
                float scale = getScaleX() + dt * scaleSpeed;
                if (scale < 1) {
                    setScaleX(scale);
                    setScaleY(scale);
                } else {
                    setScaleX(1);
                    setScaleY(1);
                    state = ScaleState.VISIBLE;
                }
                break;
        }
    }

    public void startScaleUp() {
        state = ScaleState.SCALE_UP;
    }

    @Override
    public void setVisible(boolean visible) {
        // The button becomes enabled at once, but touches still wait for the scale-up to finish.
        super.setEnabled(visible);
        if (visible) {
            startScaleUp();
        } else {
            reset();
        }
    }

    // touches are only handled once the button is fully scaled up
    @Override
    public void onPress() {
        if (state == ScaleState.VISIBLE) {
            super.onPress();
        }
    }
    @Override
    public void onRelease() {
        if (state == ScaleState.VISIBLE) {
            super.onRelease();
        }
    }

    @Override
    public void onCancel() {
        if (state == ScaleState.VISIBLE) {
            super.onCancel();
        }
    }

    /**
     * Returning to zero scale and UNVISIBLE makes the next show grow from nothing again.
     */
    public void reset() {
        state = ScaleState.UNVISIBLE;
        setScaleX(0);
        setScaleY(0);
    }
}
