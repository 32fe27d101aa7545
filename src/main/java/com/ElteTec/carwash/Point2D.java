/*
 * Mutable pair of float coordinates; of is a shorthand for the constructor, and the setters change
 * the object in place for everyone holding it.
 */
package com.ElteTec.carwash;

public class Point2D
{
    public Point2D (float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    private float x;
    private float y;

    public static Point2D of(float x, float y)
    {
        return new Point2D(x, y);
    }

    public float getX ()
    {
        return x;
    }

    public void setX (float x)
    {
        this.x = x;
    }

    public float getY ()
    {
        return y;
    }

    public void setY (float y)
    {
        this.y = y;
    }
}
