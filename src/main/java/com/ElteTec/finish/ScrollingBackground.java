/*
 * Repeats one bitmap in a row of tiles and slides the row left on each update, wrapping the offset
 * modulo the tile width so the strip appears endless.
 */
package com.ElteTec.finish;

import android.graphics.Bitmap;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.NodeGroup;
import com.ElteTec.carwash.SpriteNode;

public class ScrollingBackground extends NodeGroup {
	
	private float tileWidth;
	private float scrollSpeed;

	public ScrollingBackground (String imageName, int tileCount, float tileWidth, float speed) {
		scrollSpeed = speed;
		loadTiles(imageName, tileCount, tileWidth);
	}

	// a tile width of -1 means the width of the image itself
	private void loadTiles (String imageName, int tileCount, float tileWidth) {
		BitmapLoader bitmaps = GameActivityY.getBitmapCache();
		Bitmap tile = bitmaps.getBitmap(imageName, false);
		this.tileWidth = tileWidth == -1 ? tile.getWidth() : tileWidth;
		
		for (int i = 0; i < tileCount; i++) {
			SpriteNode tileSprite = new SpriteNode(tile);
			addChild(tileSprite);
			tileSprite.setPositionX(this.tileWidth * i);
		}
	}
	
	@Override
	public void update (float timeDelta) {
		// With tileWidth 400, a base x of -390 and a step of 20, x becomes -410 % 400 = -10,
		// jumping back by one tile.
		setPositionX((getBaseX() - scrollSpeed * timeDelta) % tileWidth);
	}
	
}
