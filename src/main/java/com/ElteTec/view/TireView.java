/*
 * Draws one bitmap at the view's origin, picked by type: type 0 loads the tire image, and any
 * other type loads the alternate disk image.
 */
package com.ElteTec.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;

import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;

public class TireView
  extends SpriteNode
{
  private Bitmap tireBitmap;
  private Paint tirePaint;
  
  public TireView(int vehicleIndex, int type)
  {
    super(Screen.scaleUnit(253.0F), Screen.scaleUnit(200.0F));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
    // A plain paint with no blending mode, so the bitmap is drawn as it is.
    tirePaint = new Paint();
    String fileName = type == 0 ? "vehicle_tire.png" : "vehicle_disk_further.png";
    
    tireBitmap = GameActivityY.getBitmapCache().getBitmap(fileName, true);
    invalidate();
  }
  
  @Override
  public void onDraw(Canvas g)
  {
    g.drawBitmap(tireBitmap, 0.0F, 0.0F, tirePaint);
  }
}
