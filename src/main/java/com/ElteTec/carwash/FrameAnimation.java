/*
 * Shows a base sprite with optional frame sprites stacked above it and cycles through the frames
 * while playing. Every frame is hidden at construction. start sets playing and shows frame 0. Each
 * update then counts frameTime down and, once it falls below zero, shows only the next frame,
 * wrapping back to the first. stop and setPlaying(false) hide all frames, so only the base sprite
 * is left.
 */
package com.ElteTec.carwash;

import android.graphics.Path;

public class FrameAnimation extends NodeGroup {

	private SpriteNode sprite;
	private String[] frameNames;
	private SpriteNode[] frames;
	private Point2D touchOffset;
	private boolean playing;
	private float frameTime;
	private int frameIndex;
	private String imageName;

	public FrameAnimation(String image, String[] framesNames) {
		bitmapHeight = GameActivityY.getBitmapCache().getBitmap(image, false).getHeight();
		bitmapWidth = GameActivityY.getBitmapCache().getBitmap(image, false).getWidth();
		imageName = image;
		frameNames = framesNames;
		sprite = new SpriteNode(image, false);
		addChild(sprite);
		if (framesNames != null) {
			frames = new SpriteNode[framesNames.length];
			for (int i = 0; i < frames.length; i++) {
				frames[i] = new SpriteNode(framesNames[i], false);
				addChild(frames[i]);
			}
		}
		hideFrames();
	}

	private void hideFrames () {
		if (frames != null) {
			for (SpriteNode s : frames) {
				s.setEnabled(false);
			}
		}
	}

	private void advanceFrame (float timeDelta) {
		if (frames != null) {
			frameTime -= timeDelta;
			if (frameTime < 0) {
				// Each frame then holds for 0.07 time units; because start leaves frameTime at 0,
				// the first update goes straight to frame 1.
				frameTime = 0.07f;
				frameIndex++;
				if (frameIndex >= frames.length) {
					frameIndex = 0;
				}
				for (int i = 0; i < frames.length; i++) {
					frames[i].setEnabled(i == frameIndex);
				}
			}
		}
	}

	@Override
	public void update (float timeDelta) {
		if (playing) {
			advanceFrame(timeDelta);
		}
	}

	public void start (float absoluteX, float absoluteY, Path path) {
		playing = true;
		frameIndex = 0;
		frameTime = 0;
		if(frames != null)
		frames[0].setEnabled(true);
	}

	public void setTouchOffset(Point2D touchOffset) {
		this.touchOffset = touchOffset;
	}

	public SpriteNode[] getFrames () {
		return this.frames;
	}

	public SpriteNode getSprite () {
		return this.sprite;
	}

	public void stop (float absoluteX, float absoluteY, Path path) {
		playing = false;
		hideFrames();
	}

	public void setPlaying (boolean playing) {
		this.playing = playing;
		if (!playing && frames != null) {
			for (SpriteNode s : frames) {
				s.setEnabled(playing);
			}
		}
	}

	public Point2D getTouchOffset () {
		return touchOffset;
	}
}
