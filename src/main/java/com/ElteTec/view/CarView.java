/*
 * Renders a vehicle as a stack of offscreen bitmaps that touch strokes edit. What it draws and how
 * strokes act depend on the controller's current scene type and the selected tool. During washing,
 * sprayer strokes erase the sprayer dirt layer and the wisp layer. Wisp strokes stamp foam into
 * the wisp layer, which is copied onto the sprayer dirt and, when the stroke ends, cut out of the
 * base dirt. Spraying erases base dirt in the water bitmap's shape. In painting, brush strokes and
 * stickers go onto the painted layer, which shares the dirt bitmap. onDraw clips the whole
 * composite to the vehicle outline.
 */
package com.ElteTec.view;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.view.View;

import com.ElteTec.carwash.BaseNode;
import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.Sprite;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.carwash.WashTool.ToolType;
import com.ElteTec.scene.SceneManager.SceneType;

public class CarView extends BaseNode {

	private Bitmap vehicleBack;
	private Bitmap paintedBitmap;
	private Bitmap vehicleFront;
	private Bitmap dirtBitmap;
	private Bitmap foamBitmap;

	private Bitmap sprayerDirtBitmap;

	private Bitmap wispLayer;

	private Bitmap stickerMaskLayer;
	private Bitmap stickerLayer;
	private Bitmap stickerBitmap;

	private Canvas dirtCanvas;
	private Canvas sprayerDirtCanvas;
	private Canvas paintedCanvas;
	private Canvas wispLayerCanvas;
	private Canvas stickerMaskCanvas;
	private Canvas stickerLayerCanvas;

	private Paint plainPaint;
	private Paint waterPaint;
	private Paint foamPaint;
	private Paint strokePaint;
	private Paint maskPaint;
	private Paint eraserPaint;
	private Paint overlayPaint;

	private Path path = new Path();

	private WashTool.ToolType tool;
	private Sprite water;

	private int vehicleIndex;

	/**
	 * Built on the stroke paint, so paths drawn with these modes, such as the sprayer's erasing
	 * path, keep the same width and rounded ends.
	 */
	private Paint createMaskPaint(int color, Mode mode) {
		Paint paint = createStrokePaint(color);
		paint.setXfermode(new PorterDuffXfermode(mode));
		return paint;
	}

	private void initPaints() {
		plainPaint = new Paint();

		strokePaint = createStrokePaint(0xFF000000);

		// DST_IN keeps the destination only where the source is opaque; onDraw uses it to clip
		// everything to the vehicle outline.
		maskPaint = createMaskPaint(0xFF000000, Mode.DST_IN);

		// DST_OUT clears the destination wherever the source is opaque.
		eraserPaint = createMaskPaint(0xFF000000, Mode.DST_OUT);

		// SRC_IN draws the source only where the destination already has alpha, so foam or a
		// sticker appears only inside the stroked shape.
		foamPaint = createMaskPaint(0xFF000000, Mode.SRC_IN);

		// SRC_ATOP draws the water only over pixels that are already drawn.
		waterPaint = createMaskPaint(0xFF000000, Mode.SRC_ATOP);

		overlayPaint = createMaskPaint(0xFF000000, Mode.DST_ATOP);
	}
	
	private void loadFrontVehicle() {
		String frontFileName = "v_front_" + BitmapLoader.frameFileName(vehicleIndex);
		vehicleFront = GameActivityY.getBitmapCache().getBitmap(frontFileName, false);
	}
	
	private void createDirtLayer() {
		String dirtFileName = "washing_dirt_wisp.png";
		dirtBitmap = GameActivityY.getBitmapCache().getBitmap(dirtFileName, true);
		dirtCanvas = new Canvas(dirtBitmap);
	}
	
	/**
	 * Reads vehicleFront, so it must run after loadFrontVehicle. Drawing the front onto the back
	 * makes the back bitmap cover both outlines, which is what the final mask in onDraw clips to.
	 */
	private void loadBackVehicle(int vehicleIndex) {		
		String backFileName = "v_back_" + BitmapLoader.frameFileName(vehicleIndex);
		vehicleBack = GameActivityY.getBitmapCache().getBitmap(backFileName, true);

		Canvas backCanvas = new Canvas(vehicleBack);
		backCanvas.drawBitmap(vehicleFront, 0, 0, plainPaint);
	}
	
	private void createSprayLayers() {
		sprayerDirtBitmap = GameActivityY.getBitmapCache().getBitmap(
				"washing_dirt_sprayer.png", true);
		sprayerDirtCanvas = new Canvas(sprayerDirtBitmap);

		foamBitmap = GameActivityY.getBitmapCache().getBitmap(
				"washing_foam.png", true);
		// An empty layer the size of the view, where wisp strokes build up.
		wispLayer = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Config.ARGB_8888);
		wispLayerCanvas = new Canvas(wispLayer);
	}
	
	// The painting stage reuses the dirt layer as its canvas.
	private void bindPaintingLayers(int vehicleIndex) {
		// Copies references, so it must follow createDirtLayer; after this, painting draws
		// straight into the dirt bitmap.
		paintedBitmap = dirtBitmap;
		paintedCanvas = dirtCanvas;
	}
	
	public CarView(int vehicleIndex) {
		super(Screen.scaleUnit(742), Screen.scaleUnit(361));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		this.vehicleIndex = vehicleIndex;
		setTool(ToolType.NO_TOOL);
		
		initPaints();

		loadFrontVehicle();
		
		loadBackVehicle(vehicleIndex);

		createDirtLayer();

		createSprayLayers();
		
		bindPaintingLayers(vehicleIndex);

		invalidate();
	}

	/**
	 * The 100-unit corner effect rounds sharp turns in the path. The 120-unit width is scaled by
	 * Screen.scaleUnit, so a stroke is equally thick on every screen.
	 */
	private Paint createStrokePaint(int color) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setPathEffect(new CornerPathEffect(100));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(Screen.scaleUnit(120));
		return paint;
	}

	/**
	 * One color per vehicle index, 0 through 9; index 1 gives rgb(147, 232, 0). A larger index
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private int getPaintColor(int vehicleIndex) {
		int colors[] = { Color.rgb(240, 20, 20), Color.rgb(147, 232, 0),
				Color.rgb(255, 148, 230), Color.rgb(255, 30, 138),
				Color.rgb(255, 255, 255), Color.rgb(255, 219, 0),
				Color.rgb(177, 217, 248), Color.rgb(255, 62, 0),
				Color.rgb(255, 255, 255), Color.rgb(197, 107, 255) };
		return colors[vehicleIndex];
	}

	private void createWater() {
		Bitmap bmp = GameActivityY.getBitmapCache().getBitmap("washing_water.png", false);
		water = new Sprite(bmp);
		// Starts one full screen height above the view, out of sight until applySpray moves it.
		water.setPosition(0, -Screen.screenHeight);
	}

	private void createBrushLayers() {
		stickerLayer = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Config.ARGB_8888);
		stickerLayerCanvas = new Canvas(stickerLayer);

		stickerMaskLayer = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
				Config.ARGB_8888);
		stickerMaskCanvas = new Canvas(stickerMaskLayer);
	}

	@Override
	public void update(float dt) {
	}

	/**
	 * Converts screen coordinates to view-local ones: a touch at (500, 300) with the view rendered
	 * at (100, 50) puts the water at (400, 250). Dirt is only erased while the scene is WASHING.
	 */
	public void applySpray(float x, float y) {
		water.setPosition(x - getRenderX(), y - getRenderY());
		if (GameActivityY.getController().getSceneType() == SceneType.WASHING) {
			dirtCanvas.drawBitmap(water.getBitmap(), x - getRenderX(), y
					- getRenderY(), eraserPaint);
		}
		invalidate();
	}

	public void endStroke(float x, float y, Path earlierStroke) {
		switch (GameActivityY.getController().getSceneType()) {
		case WASHING:
			switch (tool) {
			case WASHING_WISP:
				// Cuts the wisp layer's shape out of the base dirt, so foamed areas are cleaned
				// only when the stroke ends.
				dirtCanvas.drawBitmap(wispLayer, 0, 0, eraserPaint);
				break;
			}
			break;
		}
		// Each stroke starts a fresh path, which drawStroke fills.
		path = new Path();
	}

	public void setPaintColor(int color) {
		strokePaint.setColor(color);
	}

	public void setTool(ToolType tool) {
		this.tool = tool;
	}

	public void onSceneChanged(SceneType sceneType) {
		switch (sceneType) {
		case PAINTING:
			// The color is opaque, so it covers the dirt pixels that share this bitmap.
			paintedCanvas.drawColor(getPaintColor(vehicleIndex));
			break;
		case FINISH:
			// Flattens the front onto the painted layer before releasing it. From then on onDraw
			// uses only paintedBitmap and vehicleBack.
			paintedCanvas.drawBitmap(vehicleFront, 0, 0, plainPaint);
			vehicleFront = null;
			dirtBitmap = null;
			dirtCanvas = null;
			sprayerDirtBitmap = null;
			sprayerDirtCanvas = null;
			foamBitmap = null;
			wispLayer = null;
			wispLayerCanvas = null;
			water = null;
			stickerLayer = null;
			stickerLayerCanvas = null;
			stickerBitmap = null;
			stickerMaskLayer = null;
			stickerMaskCanvas = null;
			path = null;
			break;
		}
		invalidate();
	}

	public void drawStroke(float x, float y, Path earlierStroke) {
		// Writes the shifted copy into path, so path always holds the whole stroke in view-local
		// coordinates.
		earlierStroke.offset(-getRenderX(), -getRenderY(), path);

		switch (GameActivityY.getController().getSceneType()) {
		case WASHING:
			switch (tool) {
			case WASHING_WISP:
				// Stroking the shape and then drawing foam with SRC_IN leaves foam only where the
				// strokes have covered the layer.
				wispLayerCanvas.drawPath(path, strokePaint);
				wispLayerCanvas.drawBitmap(foamBitmap, 0, 0, foamPaint);
				sprayerDirtCanvas.drawBitmap(wispLayer, 0, 0, strokePaint);
				break;
			case WASHING_SPRAYER:
				sprayerDirtCanvas.drawPath(path, eraserPaint);
				wispLayerCanvas.drawPath(path, eraserPaint);
				break;
			}
			break;
		// In WASHING, the tool switch below matches no washing tool, so only PAINTING reaches its
		// cases.
		case PAINTING:
			break;
		default:
			invalidate();
			return;
		}
		switch (tool) {
		case PAINTING_BRUSH:
			paintedCanvas.drawPath(path, strokePaint);
			break;
		case PAINTING_STICKER:
			// The mask gathers the stroke, and the sticker drawn with SRC_IN appears only inside
			// it. The result is then laid over the painted layer.
			stickerMaskCanvas.drawPath(path, strokePaint);
			stickerLayerCanvas.drawBitmap(stickerMaskLayer, 0, 0, strokePaint);
			stickerLayerCanvas.drawBitmap(stickerBitmap, 0, 0, foamPaint);
			paintedCanvas.drawBitmap(stickerLayer, 0, 0, plainPaint);
			break;
		}
		invalidate();
	}

	public void loadSticker(int id) {
		stickerBitmap = GameActivityY.getBitmapCache().getBitmap("painting_sticker_" + BitmapLoader.frameFileName(id), true);
		// A transparent color in DST_ATOP leaves zero alpha, so both layers are cleared. These
		// canvases exist only after prepareTool(WASHING_BRUSH) has called createBrushLayers.
		stickerLayerCanvas.drawColor(0, Mode.DST_ATOP);
		stickerMaskCanvas.drawColor(0, Mode.DST_ATOP);
	}

	public void prepareTool(WashTool.ToolType tool) {
		switch (tool) {
		case WASHING_BRUSH:
			createBrushLayers();
			break;
		case WASHING_AUTO_SHOWER:
			// Merges the sprayer dirt into the base dirt before dropping the spray layers, because
			// the auto-shower branch of onDraw draws only the dirt and the water.
			dirtCanvas.drawBitmap(sprayerDirtBitmap, 0, 0, plainPaint);
			sprayerDirtBitmap = null;
			sprayerDirtCanvas = null;
			foamBitmap = null;
			wispLayer = null;
			wispLayerCanvas = null;
			createWater();
			break;
		}
	}

	public void endTool(WashTool.ToolType tool) {
		switch (tool) {
		case PAINTING_AUTO_DRYING:
			// Releases the water, so the painting branch of onDraw stops drawing it.
			water = null;
			break;
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		switch (GameActivityY.getController().getSceneType()) {
		case WASHING:
			if (tool == ToolType.WASHING_AUTO_SHOWER) {
				canvas.drawBitmap(vehicleBack, 0, 0, plainPaint);
				canvas.drawBitmap(dirtBitmap, 0, 0, plainPaint);
				water.draw(canvas, waterPaint);
			} else {
				canvas.drawBitmap(vehicleBack, 0, 0, plainPaint);
				canvas.drawBitmap(dirtBitmap, 0, 0, plainPaint);
				canvas.drawBitmap(sprayerDirtBitmap, 0, 0, plainPaint);
			}
			break;
		case PAINTING:
			canvas.drawBitmap(paintedBitmap, 0, 0, plainPaint);
			if (vehicleFront != null) {
				canvas.drawBitmap(vehicleFront, 0, 0, plainPaint);
			}
			if(water != null) {
				water.draw(canvas, waterPaint);
			}
			break;
		case FINISH:
			canvas.drawBitmap(paintedBitmap, 0, 0, plainPaint);
			break;
		default:
			return;
		}

		// Applied last, it clips every layer drawn above to the vehicle outline.
		canvas.drawBitmap(vehicleBack, 0, 0, maskPaint);
	}
}
