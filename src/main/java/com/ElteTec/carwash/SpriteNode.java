/*
 * Concrete node with an empty update, so it can be used directly; each constructor forwards to the
 * matching BaseNode one.
 */
package com.ElteTec.carwash;

import android.graphics.Bitmap;

// movable texture
public class SpriteNode extends BaseNode
{
    public SpriteNode ()
    {
        this (0, 0);
    }

    public SpriteNode (int width, int height)
    {
        super (width, height);
    }

    public SpriteNode (Bitmap image)
    {
        super (image);
    }

    public SpriteNode (String name, boolean lowMemory)
    {
        super (name, lowMemory);
    }

    public void setVisible (boolean visible)
    {
        super.setVisible (visible);
    }

    @Override
    public void update (float deltaTime)
    {
    }

    /**
     * Final, so subclasses change behaviour only through update, which runs while visible and
     * enabled.
     */
    public final void tick (float deltaTime)
    {
        super.tick(deltaTime);
    }
}
