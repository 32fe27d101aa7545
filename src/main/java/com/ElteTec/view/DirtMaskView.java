/*
 * Keeps a per-wheel dirt overlay that the player washes away. The constructor copies a dirt
 * pattern into a private ARGB bitmap. drawWater and eraseWithBrush then cut holes in that bitmap
 * with a DST_OUT paint: the first uses the water sprite's alpha, the second a wide stroke of the
 * brush path. onDraw paints the remaining dirt, and in some scenes the water sprite, then draws
 * the tire bitmap with DST_IN so only pixels inside the tire's opaque area survive. The water
 * sprite exists from onShowerStart with the shower tool until releaseWaterEffect with the drying
 * tool.
 */
package com.ElteTec.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.Sprite;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.scene.SceneManager;

public class DirtMaskView
  extends SpriteNode
{
  /**
   * Canvas backed by dirtBitmap; both erase routes draw through it, so the holes persist between
   * frames.
   */
  private Canvas dirtCanvas;
  private Paint basePaint;
  private Paint dirtPaint;
  private Paint tirePaint;
  private Paint erasePaint;
  private Paint clipPaint;
  private Bitmap tireBitmap;
  private Bitmap dirtBitmap;
  private WashTool.ToolType currentTool;
  private Sprite waterEffect;
  /**
   * Scratch path that eraseWithBrush refills with the clip path shifted into this view's
   * coordinates.
   */
  private Path brushPath = new Path();
  
  public DirtMaskView(int vehicleIndex)
  {
    super(Screen.scaleUnit(253.0F), Screen.scaleUnit(200.0F));
    // The offscreen layer keeps the PorterDuff masking in onDraw limited to this view's own pixels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    // The paints must exist before loadDirtBitmap, which draws with dirtPaint.
    initPaints();
    setTool(WashTool.ToolType.NO_TOOL);
    loadTireBitmap(vehicleIndex);
    loadDirtBitmap(vehicleIndex);
    invalidate();
  }
  
  private Paint createPaint(int color)
  {
    Paint maskPaint = new Paint();
    maskPaint.setAntiAlias(true);
    maskPaint.setColor(color);
    // Wide strokes with round joins and caps make a brush drag erase a smooth band. The paints are
    // opaque black, and only that alpha matters to the DST modes below.
    maskPaint.setPathEffect(new CornerPathEffect(100.0F));
    maskPaint.setStyle(Paint.Style.STROKE);
    maskPaint.setStrokeJoin(Paint.Join.ROUND);
    maskPaint.setStrokeCap(Paint.Cap.ROUND);
    maskPaint.setStrokeWidth(Screen.scaleUnit(120.0F));
    return maskPaint;
  }
  
  private Paint createMaskPaint(int color, PorterDuff.Mode xferMode)
  {
    Paint maskPaint = createPaint(color);
    maskPaint.setXfermode(new PorterDuffXfermode(xferMode));
    return maskPaint;
  }
  
  private void initPaints()
  {
    basePaint = new Paint();
    // On a fully transparent new bitmap, DST_ATOP reduces to copying the source, so this paint
    // copies the dirt pattern.
    dirtPaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.DST_ATOP);
    // DST_IN keeps existing pixels only where the tire bitmap is opaque, scaled by its alpha.
    tirePaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.DST_IN);
    // DST_OUT removes existing pixels wherever the source is opaque, which is how dirt is washed
    // off.
    erasePaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.DST_OUT);
    clipPaint = createMaskPaint(Color.BLACK, PorterDuff.Mode.SRC_IN);
  }
  
  private void loadWaterEffect()
  {
    waterEffect = new Sprite(GameActivityY.getBitmapCache().getBitmap("washing_water.png", false));
    // Starts one screen height above; drawWater repositions it in view-local coordinates.
    waterEffect.setPosition(0.0F, -Screen.screenHeight);
  }
  
  private void loadDirtBitmap(int vehicleIndex)
  {
    Bitmap dirtPattern = GameActivityY.getBitmapCache().getBitmap(
      "washing_dirt_brush_def.png", 
      true);
    // A separate mutable bitmap, so erasing never touches the cached pattern.
    dirtBitmap = Bitmap.createBitmap(dirtPattern.getWidth(), dirtPattern.getHeight(), Bitmap.Config.ARGB_8888);
    dirtCanvas = new Canvas(dirtBitmap);
    dirtCanvas.drawBitmap(dirtPattern, 0.0F, 0.0F, dirtPaint);
  }
  
  private void loadTireBitmap(int vehicleIndex)
  {
    tireBitmap = GameActivityY.getBitmapCache().getBitmap("vehicle_tire.png", true);
  }
  
  public void drawWater(float anchorX, float waterLevel)
  {
    // Converts the screen-space anchor and water level to this view's local space. For example, a
    // level of -300 with the view rendered at y 250 puts the sprite at -550. waterEffect must
    // already be loaded.
    waterEffect.setPosition(anchorX - getRenderX(), waterLevel - getRenderY());
    // Only the washing scene erases dirt; in painting the sprite just moves and is drawn over the
    // dirt.
    if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.WASHING) {
      dirtCanvas.drawBitmap(
        waterEffect.getBitmap(), 
        anchorX - getRenderX(), 
        waterLevel - getRenderY(), 
        erasePaint);
    }
    invalidate();
  }
  
  public void resetBrushPath(float x, float y, Path carClip)
  {
    brushPath = new Path();
  }
  
  public void setTool(WashTool.ToolType tool)
  {
    currentTool = tool;
  }
  
  public void eraseWithBrush(float lastTouchX, float lastTouchY, Path carClip)
  {
    // Path.offset with a destination writes the shifted copy into brushPath and leaves carClip
    // unchanged.
    carClip.offset(-getRenderX(), -getRenderY(), brushPath);
    switch (GameActivityY.getController().getSceneType())
    {
    case WASHING: 
      // Other tools leave the dirt untouched, but the view is still invalidated.
      if (currentTool == WashTool.ToolType.WASHING_BRUSH) {
        dirtCanvas.drawPath(brushPath, erasePaint);
      }
      break;
    }
    invalidate();
  }
  
  public void releaseWaterEffect(WashTool.ToolType tool)
  {
    switch (tool)
    {
    case PAINTING_AUTO_DRYING: 
      // Dropping the sprite stops onDraw from drawing it in the painting scene; drawWater must not
      // be called after this.
      waterEffect = null;
      break;
    }
  }
  
  public void onShowerStart(WashTool.ToolType tool)
  {
    switch (tool)
    {
    case WASHING_AUTO_SHOWER: 
      loadWaterEffect();
    }
  }
  
  @Override
  public void onDraw(Canvas g)
  {
    switch (GameActivityY.getController().getSceneType())
    {
    case WASHING: 
      // Only the shower tool shows the water sprite here, and that branch needs it loaded by
      // onShowerStart.
      if (currentTool != WashTool.ToolType.WASHING_AUTO_SHOWER)
      {
        g.drawBitmap(dirtBitmap, 0.0F, 0.0F, basePaint);
      }
      else
      {
        g.drawBitmap(dirtBitmap, 0.0F, 0.0F, basePaint);
        waterEffect.draw(g, basePaint);
      }
      break;
    case PAINTING: 
      g.drawBitmap(dirtBitmap, 0.0F, 0.0F, basePaint);
      if (waterEffect != null) {
        waterEffect.draw(g, basePaint);
      }
      break;
    // Any other scene draws nothing, not even the tire mask.
    default: 
      return;
    }
    // Drawn last so DST_IN trims both the dirt and the water to the tire's shape.
    g.drawBitmap(tireBitmap, 0.0F, 0.0F, tirePaint);
  }
}
