/*
 * Loads PNG assets from the 1280x720 asset folder, scales them by the screen factor and caches
 * them by file name behind soft references, so the system can reclaim them under memory pressure.
 * getBitmap returns a cached bitmap while its soft reference still holds one; otherwise it
 * decodes, scales and re-caches the file through loadAndCache. decode skips both scaling and the
 * cache. The constructor reads the asset manager from GameActivityY.instance, so it can only run
 * after that field is set.
 */
package com.ElteTec.carwash;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Utility class to cache images. 
 *
 */
public class BitmapLoader {
	
	/**
	 * Keys are file names relative to the 1280x720 folder; a key can remain after its bitmap has
	 * been reclaimed, which getBitmap checks.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache;
	private AssetManager assets;
	
	public BitmapLoader () {
		assets = GameActivityY.instance.getAssets();
		cache = new HashMap<String, SoftReference<Bitmap>>();
		loadArgb("preload_logo.png", false); //preload logo
	}
	
	/**
	 * File name of the given frame.
	 */
	public static String frameFileName (int frame) {
		// Frame 12 maps to "12.png".
		return String.valueOf(frame) + ".png";
	}
	
	public void clear () {
		cache.clear();
	}

	private Bitmap decodeScaled (String fileName, Config format, boolean mutable) {
		Bitmap b = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inMutable = mutable;
		
		try {
			InputStream i = assets.open("1280x720/" + fileName);
			b = BitmapFactory.decodeStream(i, null, options);
			i.close();
		} catch (IOException e) {
		}
		// Scales by Screen.scale, with filtering: on a 1080-pixel-tall screen the scale is 1.5, so
		// a 200x100 asset becomes 300x150.
		return Bitmap.createScaledBitmap(b, Screen.scaleUnit(b.getWidth()), Screen.scaleUnit(b.getHeight()), true);
	}
	
	public Bitmap decode (String fileName, boolean mutable) {
		Bitmap b = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inMutable = mutable;
		
		try {
			InputStream i = assets.open("1280x720/" + fileName);
			b = BitmapFactory.decodeStream(i, null, options);
			i.close();
		} catch (IOException e) {
		}
		return b;
	}
	
	private Bitmap loadAndCache (String fileName, Config format, boolean mutable) {
		Bitmap b = decodeScaled(fileName, format, mutable);
		cache.put(fileName, new SoftReference<Bitmap>(b));
		return b;
	}
	
	private Bitmap loadArgb (String fileName, boolean mutable) {
		return loadAndCache(fileName, Config.ARGB_8888, mutable);
	}

	public Bitmap getBitmap (String fileName, boolean mutable) {
		if (cache.containsKey(fileName)) {
			Bitmap b = cache.get(fileName).get();
			if (b != null) {
				return b;
			}
		}
		return loadAndCache(fileName, Config.ARGB_8888, mutable);
	}
}
