/*
 * Shows a wheel disk image chosen by type. For type 0, the constructor uses a fixed default and
 * setDiskImage builds a per-index file name through BitmapLoader; other types always get the same
 * alternate image.
 */
package com.ElteTec.view;

import com.ElteTec.carwash.BitmapLoader;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;

public class DiskView
  extends SpriteNode
{
  public DiskView(int vehicleIndex, int type)
  {
    super(Screen.scaleUnit(106.0F), Screen.scaleUnit(106.0F));
    String fileName = type == 0 ? "vehicle_disk_9.png" : "vehicle_disk_further.png";
    setImageBitmap(GameActivityY.getBitmapCache().getBitmap(fileName, false));
  }
  
  public void setDiskImage(int vehicleIndex, int type)
  {
    String fileName = type == 0 ? "vehicle_disk_" + BitmapLoader.frameFileName(vehicleIndex) : "vehicle_disk_further.png";
    
    setImageBitmap(GameActivityY.getBitmapCache().getBitmap(fileName, false));
  }
}
