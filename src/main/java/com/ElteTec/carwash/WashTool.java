/*
 * Moves a tool overlay between a hidden spot above the screen and a visible spot on the right, and
 * turns strokes into paths for the vehicle animator. selectTool records the type and slides up to
 * the hidden spot; on arrival activateCurrent shows only that tool's animation and the overlay
 * slides back down, setting the scene's toolEnabled when it lands. Once visible, useTool,
 * continueStroke and endStroke run in that order, moving the overlay with the finger, growing one
 * trail path for the listener and starting or pausing the tool's sound.
 */
package com.ElteTec.carwash;

import android.graphics.Path;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.ElteTec.view.VehicleAnimator;

import java.util.EnumMap;

public abstract class WashTool extends NodeGroup
{
    public enum ToolType { NO_TOOL, WASHING_BRUSH, WASHING_SPRAYER,
        WASHING_WISP, WASHING_AUTO_SHOWER, PAINTING_AUTO_DRYING,
        PAINTING_BRUSH, PAINTING_STICKER }

    public enum ToolState { INVISIBLE, MOVE_TO_INVISIBLE,
        VISIBLE, MOVE_TO_VISIBLE, MOVE_TO_CLOSE }

    protected ToolType toolType;
    protected ToolState state;

    // position of the current tool image
    protected Point2D toolPosition = new Point2D(0, 0);

    // position the tool wants to move to
    protected Point2D targetPosition = new Point2D(0, 0);

    /**
     * Both spots sit at 89% of the screen width; hidden is 20% of the height above the top edge
     * and visible 40% down, so a 1000 by 600 screen gives 890, -120 and 890, 240.
     */
    protected final Point2D hiddenPosition =
            new Point2D(Screen.screenWidth * 0.89f,
                    Screen.screenHeight * -0.2f);

    protected Point2D origin = new Point2D(0, 0);

    protected final Point2D visiblePosition
            = new Point2D(Screen.screenWidth * 0.89f,
            Screen.screenHeight * 0.4f);

    // path traced by the current stroke, passed to the listener
    private Path trail = new Path ();

    // frame animations for tools
    protected EnumMap<WashTool.ToolType, FrameAnimation> toolViews
            = new EnumMap <ToolType, FrameAnimation> (ToolType.class);

    protected float toolHeight;
    protected float toolWidth;

    private AbstractScene game;

    protected VehicleAnimator listener;

    /**
     * True only from a useTool call made while visible until the next endStroke; continueStroke
     * and endStroke leave the trail alone while it is false.
     */
    private boolean drawing;

    /**
     * setup runs while the object is still being built: WashTool's own fields, toolViews included,
     * are already set, but a subclass's field initializers and constructor body run only after it
     * returns.
     */
    public WashTool (AbstractScene game, VehicleAnimator listener)
    {
        this.game = game;
        this.listener = listener;
        setup ();
        setState (ToolState.INVISIBLE);
        setToolType (ToolType.NO_TOOL);
    }

    // lets subclasses fill in their tools; called from the constructor
    public abstract void setup ();

    @Override
    public void update(float delta)
    {
        switch (state)
        {
            case INVISIBLE:
                break;

            case MOVE_TO_INVISIBLE:
                // The && means slideYTo runs only once slideXTo reports arrival, so the slide is
                // horizontal first and then vertical; reaching the hidden spot swaps in the
                // selected animation and starts the trip back down.
                if (slideXTo(targetPosition.getX(), speedX * delta) &&
                        slideYTo(targetPosition.getY(), speedY * delta))
                {
                    activateCurrent();
                    setState(ToolState.MOVE_TO_VISIBLE);
                }
                break;

            case VISIBLE:
                break;

            // Both states share the slide. On arrival the state picks the end: visible sets
            // toolEnabled, close becomes INVISIBLE.
            case MOVE_TO_CLOSE:
            case MOVE_TO_VISIBLE:
                if (slideXTo(targetPosition.getX(), speedX * delta) &&
                        slideYTo(targetPosition.getY(), speedY * delta))
                {
                    if (state == ToolState.MOVE_TO_VISIBLE)
                    {
                        setState(ToolState.VISIBLE);
                        game.toolEnabled = true;
                        break;
                    }
                    else
                    {
                        setState(ToolState.INVISIBLE);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns false so touches reach the views beneath; strokes arrive only through calls to
     * useTool, continueStroke and endStroke.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me)
    {
        return false;
    }

    // start a stroke at x, y with cutter trail
    public void useTool(float x, float y, Path cutter)
    {
        // Ignored unless the overlay has fully arrived at the visible spot, so no stroke starts
        // mid-slide.
        if (state == ToolState.VISIBLE)
        {
            drawing = true;
            FrameAnimation tool = toolViews.get (toolType);

            toolPosition.setX (tool.getTouchOffset ().getX());
            toolPosition.setY (tool.getTouchOffset ().getY());

            tool.start (x, y, cutter);
            // Trail points are offset by toolPosition, read from the tool's touch offset at stroke
            // start. continueStroke and endStroke use the same offset.
            trail.moveTo (toolPosition.getX() + x, toolPosition.getY() + y);

            // The sprayer overlay sits 100 scaled units right of and 170 above the finger, other
            // tools sit on it; the trail points do not take this shift.
            if (toolType == ToolType.WASHING_SPRAYER)
            {
                setPosition(
                        x + Screen.scaleUnit(100), y - Screen.scaleUnit(170));
            }
            else
            {
                setPosition(x, y);
            }

            // Each case starts the matching player only if it exists, is not already playing and
            // sound is on; types without a case, such as the auto shower, play nothing here.
            switch (toolType)
            {
                case WASHING_BRUSH:
                    if (SoundManager.washingBrushPlayer != null &&
                            !SoundManager.washingBrushPlayer.isPlaying () &&
                            SoundManager.soundEnabled)
                    {
                        SoundManager.washingBrushPlayer.start ();
                    }
                    break;

                case WASHING_WISP:
                    if (SoundManager.washingWispPlayer != null &&
                            !SoundManager.washingWispPlayer.isPlaying () &&
                            SoundManager.soundEnabled)
                    {
                        SoundManager.washingWispPlayer.start ();
                    }
                    break;

                case WASHING_SPRAYER:
                    if (SoundManager.autoDryingPlayer != null &&
                            !SoundManager.autoDryingPlayer.isPlaying () &&
                            SoundManager.soundEnabled)
                    {
                        SoundManager.autoDryingPlayer.start();
                    }
                    break;

                case PAINTING_BRUSH:
                    if (SoundManager.paintingBrushPlayer != null &&
                            !SoundManager.paintingBrushPlayer.isPlaying () &&
                            SoundManager.soundEnabled)
                    {
                        SoundManager.paintingBrushPlayer.start();
                    }
                    break;

                case PAINTING_STICKER:
                    if (SoundManager.paintingStickerPlayer != null &&
                            !SoundManager.paintingStickerPlayer.isPlaying ()
                            && SoundManager.soundEnabled)
                    {
                        SoundManager.paintingStickerPlayer.start ();
                    }
                    break;
            }
        }
    }

    /**
     * Movement is set up before the new state is stored: the two end states snap to their spot,
     * and the moving states set a speed of 5.1 screen heights per unit of delta for aimAt to turn
     * towards the target.
     */
    public void setState(ToolState state)
    {
        switch (state)
        {
            case INVISIBLE:
                setPosition(hiddenPosition.getX(), hiddenPosition.getY());
                break;

            case MOVE_TO_INVISIBLE:
                // From the visible spot 890, 240 to the hidden 890, -120 on a 600-high screen,
                // both speeds start at 3060; aimAt flips y to -3060 and scales x by 0/360 to zero,
                // so the overlay moves straight up.
                setSpeed(Screen.screenHeight * 5.1f,
                        Screen.screenHeight * 5.1f);
                aimAt (hiddenPosition.getX(), hiddenPosition.getY());
                // targetPosition now refers to the hiddenPosition object itself, not a copy, so
                // changing its coordinates would move the hidden spot too.
                targetPosition = hiddenPosition;
                break;

            case MOVE_TO_CLOSE:
                setSpeed (Screen.screenHeight * 5.1f,
                        Screen.screenHeight * 5.1f);
                aimAt (hiddenPosition.getX(), hiddenPosition.getY());
                targetPosition = hiddenPosition;
                break;

            case MOVE_TO_VISIBLE:
                setSpeed (Screen.screenHeight * 5.1f,
                        Screen.screenHeight * 5.1f);
                aimAt (visiblePosition.getX(), visiblePosition.getY());
                targetPosition = visiblePosition;
                break;

            case VISIBLE:
                setPosition (visiblePosition.getX(), visiblePosition.getY());
                break;

            default:
                break;
        }
        this.state = state;
    }

    /**
     * The listener, when present, learns of every type change, including the NO_TOOL set by the
     * constructor.
     */
    public void setToolType(ToolType type)
    {
        this.toolType = type;
        if (listener != null)
        {
            listener.setTool (type);
        }
    }

    // utility method to generate fixed number of frame names starting from
    // given bitmap filename
    public String[] makeNames(String name, int frames)
    {
        String[] res = new String[frames];

        // Each entry is name followed by BitmapLoader.frameFileName of its index, so frames 3
        // yields entries for 0, 1 and 2, and frames 0 yields an empty array.
        for (int i = 0; i < frames; i ++)
        {
            res[i] = name + BitmapLoader.frameFileName (i);
        }
        return res;
    }

    /**
     * Pauses only the current type's player and only while it plays; types without a case are left
     * alone.
     */
    public void pauseSound()
    {
        switch (toolType)
        {
            case WASHING_BRUSH:
                if (SoundManager.washingBrushPlayer != null &&
                        SoundManager.washingBrushPlayer.isPlaying())
                {
                    SoundManager.washingBrushPlayer.pause();
                }
                break;

            case WASHING_WISP:
                if (SoundManager.washingWispPlayer != null &&
                        SoundManager.washingWispPlayer.isPlaying())
                {
                    SoundManager.washingWispPlayer.pause();
                }
                break;

            case WASHING_SPRAYER:
                if (SoundManager.autoDryingPlayer != null &&
                        SoundManager.autoDryingPlayer.isPlaying())
                {
                    SoundManager.autoDryingPlayer.pause ();
                }
                break;

            case PAINTING_BRUSH:
                if (SoundManager.paintingBrushPlayer != null &&
                        SoundManager.paintingBrushPlayer.isPlaying ())
                {
                    SoundManager.paintingBrushPlayer.pause ();
                }
                break;

            case PAINTING_STICKER:
                if (SoundManager.paintingStickerPlayer != null &&
                        SoundManager.paintingStickerPlayer.isPlaying ())
                {
                    SoundManager.paintingStickerPlayer.pause();
                }
                break;
        }
    }

    /**
     * MOVE_TO_VISIBLE clears VISIBLE, so no new stroke starts until the slide back ends. The last
     * point closes the trail, clipPath gets the whole path, and a fresh Path makes the next stroke
     * start empty; the sound is paused even when no stroke was running.
     */
    public void endStroke(float x, float y, Path cutter)
    {
        if (drawing)
        {
            drawing = false;
            setState (ToolState.MOVE_TO_VISIBLE);
            toolViews.get(toolType).stop (x, y, cutter);
            trail.lineTo (toolPosition.getX() + x, toolPosition.getY() + y);
            listener.clipPath(
                    toolPosition.getX() + x, toolPosition.getY() + y, trail);
            trail = new Path ();
        }
        pauseSound ();
    }

    /**
     * Every type change starts with the trip up to the hidden spot, so the swap happens out of
     * view.
     */
    public void selectTool(ToolType type)
    {
        setToolType(type);
        setState(ToolState.MOVE_TO_INVISIBLE);
    }

    /**
     * Slides to the hidden spot like a tool change, but MOVE_TO_CLOSE ends in INVISIBLE without
     * activating any tool.
     */
    public void hide()
    {
        this.setState(ToolState.MOVE_TO_CLOSE);
    }

    /**
     * Follows the finger with the same sprayer shift as useTool, and after each new point hands
     * the growing trail to cutPath.
     */
    public void continueStroke(float x, float y, Path cutter)
    {
        if (drawing)
        {
            if (toolType == ToolType.WASHING_SPRAYER)
            {
                setPosition(x + Screen.scaleUnit(100),
                        y - Screen.scaleUnit(170));
            }
            else
            {
                setPosition(x, y);
            }
            trail.lineTo (toolPosition.getX() + x, toolPosition.getY() + y);
            listener.cutPath(toolPosition.getX() + x, toolPosition.getY() + y,
                    trail);
        }
    }

    /**
     * Disabling every animation and then enabling the current one leaves only the selected tool
     * shown, and its bitmap size is cached in toolWidth and toolHeight.
     */
    public void activateCurrent()
    {
        for (FrameAnimation fa : toolViews.values())
        {
            fa.setNodeEnabled(false);
        }

        toolViews.get (toolType).setNodeEnabled(true);
        toolWidth = toolViews.get(toolType).getBitmapWidth();
        toolHeight = toolViews.get(toolType).getBitmapHeight();
    }
}
