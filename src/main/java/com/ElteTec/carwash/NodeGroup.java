/*
 * Keeps a list of child nodes whose positions are relative to the group: moving the group pushes
 * its x and y into each child's offset, so a child's view sits at its own position plus the
 * group's. Visibility, enabling, attaching, detaching, stacking and ticking all pass from the
 * group down to its children, and a tick skips the whole subtree while the group is hidden or
 * disabled.
 */
package com.ElteTec.carwash;

import java.util.ArrayList;
import java.util.List;

// group of child nodes; ticking a group also ticks its children
public abstract class NodeGroup extends BaseNode
{
    // children of node
    protected List<BaseNode> children
            = new ArrayList<BaseNode> (30);

    public NodeGroup()
    {
        this (0, 0);
    }

    public NodeGroup (int width, int height)
    {
        super (width, height);
    }

    /**
     * After the child is attached and stored, re-applying the group's own position hands the
     * group's offset to every child, the new one included. Example: a group at x 50 with offset 0
     * and a child at x 10 gives the child offset 50, so its view lands at 60.
     */
    public void addChild (BaseNode child)
    {
        child.attach ();
        children.add (child);
        child.setVisible (enabled && visible);
        setPositionX (getBaseX ());
        setPositionY (getBaseY ());
    }

    /**
     * The view leaves the frame only if it has a parent, and the list entry goes only if present,
     * so calling this twice is harmless.
     */
    public void removeChild (BaseNode child)
    {
        if (child.getParent () != null)
        {
            GameActivityY.getFrame ().removeView (child);
        }
        if (children.contains (child))
        {
            children.remove (child);
        }
    }

    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        for (int i = 0; i < children.size (); i ++)
        {
            children.get(i).setVisible(enabled && this.visible);
        }
    }

    public void detach ()
    {
        super.detach ();
        for (int i = 0; i < children.size (); i++)
        {
            children.get (i).detach ();
        }
    }

    /**
     * Raising the group first and then each child keeps the children stacked above the group's own
     * view.
     */
    public void bringToFront ()
    {
        super.bringToFront();
        for (BaseNode node : children)
        {
            node.bringToFront();
        }
    }

    public void tick (float deltaTime)
    {

        if (visible && enabled)
        {
            update (deltaTime);
            for (int i = 0; i < children.size (); i++)
            {
                children.get (i).tick (deltaTime);
            }
        }
    }

    public void setPositionX(float x)
    {
        super.setPositionX(x);

        for (int i = 0; i < children.size (); i++)
        {
            children.get (i).setOffsetX (offsetX + x);
        }
    }

    public void setNodeEnabled (boolean enabled)
    {
        super.setNodeEnabled (enabled);

        for (int i = 0; i < children.size (); i++)
        {
            children.get (i).setVisible (this.enabled && visible);
        }
    }

    public void setPositionY (float y)
    {
        super.setPositionY(y);

        for (int i = 0; i < children.size(); i++)
        {
            children.get (i).setOffsetY (offsetY + y);
        }
    }

    public void attach ()
    {
        super.attach ();
        for (int i = 0; i < children.size(); i++)
        {
            children.get (i).attach();
        }
    }

    public void setOffsetX(float offsetX)
    {
        this.offsetX = offsetX;

        for (int i = 0; i < children.size (); i++)
        {
            children.get (i).setOffsetX(this.offsetX + offsetX);
        }
        setPositionX (getBaseX ());
    }

    public void setOffsetY(float offsetY)
    {
        this.offsetY = offsetY;

        for (int i = 0; i < children.size (); i++)
        {
            children.get (i).setOffsetY(this.offsetY + offsetY);
        }
        setPositionY (getBaseY ());
    }
}
