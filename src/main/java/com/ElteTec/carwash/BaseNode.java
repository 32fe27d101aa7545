package com.ElteTec.carwash;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;

// image view with its own position, speed and offset
public abstract class BaseNode extends ImageView
{
    // position, speed, offset
    protected float posX, posY;
    /**
     * Speeds are per time unit; callers multiply them by delta before passing them to slideXTo and
     * slideYTo.
     */
    protected float speedX;
    protected float speedY;
    /**
     * The offset only affects drawing: posX holds the logical position, and the view sits at posX
     * plus offsetX.
     */
    protected float offsetX;
    protected float offsetY;

    /**
     * The view shows only while both flags are true; update also needs both.
     */
    protected boolean enabled = true;
    protected boolean visible = true;

    // size of bitmap
    protected int bitmapHeight, bitmapWidth;

    public BaseNode ()
    {
        this (0, 0);
    }

    public BaseNode (int width, int height)
    {
        // GameActivityY.instance must be set before any node is built, since it is the view's
        // context.
        super (GameActivityY.instance);
        bitmapHeight = height;
        bitmapWidth = width;
    }

    // from a bitmap
    public BaseNode(Bitmap bm)
    {
        super(GameActivityY.instance);
        bitmapHeight = bm.getHeight ();
        bitmapWidth = bm.getWidth ();
        setImageBitmap(bm);
    }

    public BaseNode (String name, boolean lowMemory)
    {
        super(GameActivityY.instance);
        Bitmap bm = GameActivityY.getBitmapCache().getBitmap(name, lowMemory);
        bitmapHeight = bm.getHeight ();
        bitmapWidth = bm.getWidth ();
        setImageBitmap (bm);
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
        // INVISIBLE, not GONE, so the view keeps its place in the layout.
        setVisibility (enabled && this.visible ? VISIBLE : INVISIBLE);
    }

    // update logic using a delta time value
    public abstract void update(float deltaTime);

    public void tick (float deltaTime)
    {
        if (visible && enabled)
        {
            update(deltaTime);
        }
    }

    public void detach ()
    {
        if (getParent () != null)
        {
            GameActivityY.getFrame ().removeView (this);
        }
    }

    public void setNodeEnabled (boolean enabled)
    {
        this.enabled = enabled;
        setVisibility (this.enabled && visible ? VISIBLE : INVISIBLE);
    }

    // enabling a node is the node's own: a disabled node is hidden and not ticked
    @Override
    public void setEnabled (boolean enabled)
    {
        setNodeEnabled (enabled);
    }

    // set x position
    public void setPositionX(float x)
    {
        setX (x);
    }

    // set y position
    public void setPositionY(float y)
    {
        setY (y);
    }

    // set x and y position
    public void setPosition(float x, float y)
    {
        setPositionX (x);
        setPositionY (y);
    }

    // set speed on both axes
    public void setSpeed (float x, float y)
    {
        speedX = x;
        speedY = y;
    }

    // slide object on x axis, returns true once x is reached
    public boolean slideXTo (float x, float xSpeed)
    {
        // get current position
        float cx = getX ();

        // increase by horizontal speed * time
        cx += xSpeed;

        // if sliding left
        if (xSpeed < 0)
        {
            // A step that lands on or past the target is clamped to it and reports arrival.
            // Example: at 100, target 40, step -25 gives 75, 50, then 40 and true.
            if (cx > x)
            {
                setPositionX (cx);
                return false;
            }
            cx = x;
            setPositionX (cx);
            return true;
        }

        // sliding right: stop once the target is reached
        if (cx < x)
        {
            setPositionX (cx);
            return false;
        }
        // A zero step also gets here: a node at or right of the target snaps to it, one left of it
        // never arrives.
        cx = x;
        setPositionX (cx);
        return true;
    }

    // slide object on y axis, returns true once y is reached
    public boolean slideYTo(float y, float ySpeed)
    {
        // get current position
        float cy = getY ();

        // increase by vertical speed * time
        cy += ySpeed;

        // if sliding up
        if (ySpeed < 0)
        {
            // Same clamping rule as slideXTo, on y.
            if (cy > y)
            {
                setPositionY (cy);
                return false;
            }
            cy = y;
            setPositionY (cy);
            return true;
        }

        // sliding down: stop once the target is reached
        if (cy < y)
        {
            setPositionY (cy);
            return false;
        }
        cy = y;
        setPositionY (cy);
        return true;
    }

    // set center position
    public void setCenter(float x, float y)
    {
        setCenterX (x);
        setCenterY (y);
    }

    // set x position of center
    public void setCenterX(float x)
    {
        // Integer division: a bitmapWidth of 101 gives 50, so centres round toward the top-left.
        setPositionX (x - bitmapWidth / 2);
    }

    // set y position of center
    public void setCenterY(float y)
    {
        setPositionY(y - bitmapHeight / 2);
    }

    // slide object to align over a particular x
    public boolean slideXCentered(float x, float xSpeed)
    {
        // Uses the view's laid-out width, unlike setCenterX, which uses the bitmap width.
        return slideXTo (x - getWidth () / 2, xSpeed);
    }

    public void attach ()
    {
        if (getParent () == null)
        {
            // Adds the view to the frame only once, sized to the bitmap.
            GameActivityY.getFrame ().addView (this, bitmapWidth, bitmapHeight);
        }
    }

    public void setOffsetX(float offsetX)
    {
        this.offsetX = offsetX;
        // Re-applies the logical x, so the view moves to posX plus the new offset.
        setX (getX ());
    }

    public void setOffsetY(float offsetY)
    {
        this.offsetY = offsetY;
        setY (getY());
    }

    // aim at a target at position xTarget, yTarget
    public void aimAt (float xTarget, float yTarget)
    {
        float cx;

        // point the speed of each axis towards the target
        cx = xTarget - getCenterX ();
        // A speed with the same sign as the distance is kept. Otherwise it is negated, and that
        // includes zero distance.
        speedX = (cx * speedX > 0) ? speedX : -speedX;
        cx = yTarget - getCenterY ();
        speedY = (cx * speedY > 0) ? speedY : -speedY;

        // reduce the speed on the lesser axis. Makes the path diagonal
        if (Math.abs (xTarget - getCenterX ()) > Math.abs (yTarget - getCenterY ()))
        {
            // Scales the shorter axis so both arrive together, measured from the centre. Example:
            // dx 300, dy 100, speeds 600: speedY becomes 200. The zero check avoids dividing by
            // zero.
            if (xTarget - getCenterX () != 0)
            {
                speedY *= Math.abs (yTarget - getCenterY ()) /
                        Math.abs (xTarget - getCenterX ());
            }
        }
        else
        {
            if (yTarget - getCenterY () != 0)
            {
                speedX *= Math.abs (xTarget - getCenterX ()) /
                        Math.abs (yTarget - getCenterY ());
            }
        }
    }

    // get current x position
    public float getX()
    {
        // Returns the logical position without the offset; getRenderX gives the drawn one.
        return posX;
    }

    // get current y position
    public float getY()
    {
        return posY;
    }

    public float getBaseY ()
    {
        return getY ();
    }

    public float getBaseX ()
    {
        return getX ();
    }

    // get x position of center
    public float getCenterX()
    {
        return getX () + bitmapWidth / 2;
    }

    // get y position of center
    public float getCenterY()
    {
        return getY () + bitmapHeight / 2;
    }

    public float getRenderX()
    {
        return getX () + offsetX;
    }

    public float getRenderY()
    {
        return getY () + offsetY;
    }

    public int getBitmapHeight()
    {
        return bitmapHeight;
    }

    public int getBitmapWidth()
    {
        return bitmapWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent me)
    {
        return false;
    }

    @Override
    public void setX(float x)
    {
        posX = x;
        // The view is drawn at the logical x plus offsetX, while posX keeps the value without it.
        super.setX (x + offsetX);
    }

    @Override
    public void setY(float y)
    {
        posY = y;
        super.setY (y + offsetY);
    }
}
