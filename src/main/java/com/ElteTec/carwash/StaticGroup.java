/*
 * Node group whose own update does nothing, so ticking it only ticks its children.
 */
package com.ElteTec.carwash;

public class StaticGroup extends NodeGroup
{
    @Override
    public void update (float deltaTime)
    {

    }

    public final void tick (float deltaTime)
    {
        super.tick(deltaTime);
    }

    public void setVisible (boolean visible)
    {
        super.setVisible (visible);
    }
}
