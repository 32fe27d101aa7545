package com.ElteTec.carwash;

import android.graphics.Bitmap;

// movable texture
public class Sprite2 extends BaseNode
{
    public Sprite2 ()
    {
        this (0, 0);
    }

    public Sprite2 (int width, int height)
    {
        super (width, height);
    }

    public Sprite2 (Bitmap image)
    {
        super (image);
    }

    public Sprite2 (String name, boolean lowMemory)
    {
        super (name, lowMemory);
    }

    public void setVisible (boolean visible)
    {
        super.setVisible (visible);
    }

    /**
     * Does nothing per tick. tick is final, so subclasses add behaviour only through update.
     */
    @Override
    public void update (float deltaTime)
    {
    }

    public final void tick (float deltaTime)
    {
        super.tick(deltaTime);
    }
}
