/*
 * Supplies the washing tools for the WashTool base. setup builds the sprayer, wisp and brush
 * animations. Each is placed by fractions of its own bitmap size, registered under its ToolType in
 * toolViews, and given a touch offset. Only the sprayer gets water frames.
 */
package com.ElteTec.washing2;

import com.ElteTec.carwash.AbstractScene;
import com.ElteTec.carwash.FrameAnimation;
import com.ElteTec.carwash.Point2D;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.view.VehicleAnimator;

public class WashingToolSet extends WashTool {
	public WashingToolSet(AbstractScene scene, VehicleAnimator car) {
		super(scene, car);
	}

	@Override
	public void setup() {
		FrameAnimation sprayer = new FrameAnimation("washing_sprayer.png",
				makeNames("washing_sprayer_water_", 1));
		addChild(sprayer);
		// Negative fractions put the tool above and left of its anchor, so it sits over the touch
		// point and stays in view.
		sprayer.setPositionX(sprayer.getBitmapWidth() * -0.1f);
		sprayer.setPositionY(sprayer.getBitmapHeight() * -0.92f);
		toolViews.put(ToolType.WASHING_SPRAYER, sprayer);
		// Example: a 200×300 sprayer bitmap gives an offset of (-6.6, -24.9).
		sprayer.setTouchOffset(new Point2D(sprayer.getBitmapWidth() * -0.033f,
				sprayer.getBitmapHeight() * -0.083f));
		SpriteNode[] frames = sprayer.getFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i]
					.setPositionY(sprayer.getSprite().getBitmapHeight() * 0.962f);
			frames[i]
					.setPositionX(sprayer.getSprite().getBitmapWidth() * -0.405f);
		}

		// A null name list means no water frames for the wisp; the brush below is built the same
		// way.
		FrameAnimation wisp = new FrameAnimation("washing_wisp.png", null);
		addChild(wisp);
		wisp.setPositionX(wisp.getBitmapWidth() * -0.5f);
		wisp.setPositionY(wisp.getBitmapHeight() * -1f);
		toolViews.put(ToolType.WASHING_WISP, wisp);
		wisp.setTouchOffset(new Point2D(wisp.getBitmapWidth() * 0f,
				wisp.getBitmapHeight() * -0.5f));

		FrameAnimation brusher = new FrameAnimation("washing_brush.png", null);
		addChild(brusher);
		brusher.setPositionX(brusher.getBitmapWidth() * -0.4f);
		// For a 200×300 brush bitmap, the view sits at (-80, -300) and the touch offset is (-20,
		// -105).
		brusher.setPositionY(brusher.getBitmapHeight() * -1f);
		toolViews.put(ToolType.WASHING_BRUSH, brusher);
		brusher.setTouchOffset(new Point2D(brusher.getBitmapWidth() * -0.1f,
				brusher.getBitmapHeight() * -0.35f));

	}
}
