/*
 * Turns a sprite into a push button: a touch-down plays the button sound and enlarges it by 5%,
 * and lifting the finger restores the base scale and calls onClick. The pressed flag lets each
 * press end in at most one release or cancel, so a drag outside the bounds cancels and the later
 * lift does nothing.
 */
package com.ElteTec.carwash;

import android.graphics.Bitmap;
import android.view.MotionEvent;

abstract public class ButtonSprite extends SpriteNode
{
    private boolean pressed;
    private float baseScaleX = 1;
    private float baseScaleY = 1;

    public ButtonSprite (String name)
    {
        super (name, false);
    }

    public ButtonSprite (Bitmap image)
    {
        super (image);
    }

    public abstract void onClick ();

    public void onPress ()
    {
        SoundManager.playSound (SoundManager.soundButton);
        this.setScaleX(baseScaleX * 1.05f);
        this.setScaleY(baseScaleY * 1.05f);
    }

    /**
     * A base scale x of -1 mirrors the button; the current magnitude is kept, so a button flipped
     * while pressed stays enlarged.
     */
    public void setFlipped(boolean flip)
    {
        baseScaleX = flip ? -1 : 1;
        setScaleX(baseScaleX * Math.abs(getScaleX()));
    }

    public void onRelease ()
    {
        this.setScaleX(baseScaleX * 1);
        this.setScaleY(baseScaleY * 1);
        onClick ();
    }

    public void onCancel ()
    {
        this.setScaleX(baseScaleX * 1);
        this.setScaleY(baseScaleY * 1);
    }

    /**
     * Always returns true so the view keeps getting the rest of the gesture; the bounds test uses
     * view-local coordinates running from 0 to the view's width and height.
     */
    public boolean onTouchEvent(MotionEvent me)
    {
        switch (me.getAction ())
        {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                onPress ();
                break;

            case MotionEvent.ACTION_UP:
                if (pressed)
                {
                    pressed = false;
                    onRelease ();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (pressed)
                {
                    pressed = false;
                    onCancel ();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (me.getX () > getWidth () || me.getX () < 0 ||
                        me.getY () > getHeight () || me.getY () < 0)
                {
                    if (pressed)
                    {
                        pressed = false;
                        onCancel ();
                    }
                }
                break;
        }

        return true;
    }
}
