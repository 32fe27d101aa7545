/*
 * Registers the two tool views, brush and sticker, in the toolViews map inherited from WashTool,
 * keyed by ToolType. Each is a FrameAnimation offset from the tool origin, with its own touch
 * offset. The paint and sticker boards pick one of them through selectTool with these same keys.
 */
package com.ElteTec.washing;

import com.ElteTec.carwash.AbstractScene;
import com.ElteTec.carwash.FrameAnimation;
import com.ElteTec.carwash.Point2D;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.view.VehicleAnimator;

/**
 * The painting tools, brush and sticker, of WashingScreen.
 */
public class BrushTools extends WashTool {

    public BrushTools(AbstractScene scene, VehicleAnimator car) {
        super(scene, car);
    }

    @Override
    public void setup() {
        FrameAnimation fa = new FrameAnimation("painting_brush.png", null);
        addChild(fa);
        toolViews.put(ToolType.PAINTING_BRUSH, fa);
        // Offsets are fractions of the bitmap size, so the brush sits up and to the left of the
        // tool origin.
        fa.setPositionX(fa.getBitmapWidth() * -0.25f);
        fa.setPositionY(fa.getBitmapHeight() * -1.1f);
        // The touch offset is also in bitmap units. For example, a 100-pixel-high brush gets the
        // offset (0, -40).
        fa.setTouchOffset(new Point2D(fa.getBitmapWidth() * 0f, fa.getBitmapHeight() * -0.4f));

        fa = new FrameAnimation("painting_sticker.png", null);
        addChild(fa);
        toolViews.put(ToolType.PAINTING_STICKER, fa);
        fa.setPositionX(fa.getBitmapWidth() * -0.6f);
        fa.setPositionY(fa.getBitmapHeight() * -1.0f);
        // For a sticker bitmap 50 wide and 100 high, this gives a touch offset of (-5, -40).
        fa.setTouchOffset(new Point2D(fa.getBitmapWidth() * -0.1f, fa.getBitmapHeight() * -0.4f));
    }
}
