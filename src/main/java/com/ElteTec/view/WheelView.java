/*
 * Groups one wheel's tire, an optional disk and a dirt mask, and forwards wash events from
 * VehicleAnimator to the mask. Only type-0 wheels get a disk, and update spins it while the wheel
 * is active. The mask is added last, and bringToFront raises the children again in the same order,
 * keeping the mask above the tire and disk.
 */
package com.ElteTec.view;

import android.graphics.Path;
import android.os.Build;

import com.ElteTec.carwash.NodeGroup;
import com.ElteTec.carwash.WashTool;

public class WheelView
  extends NodeGroup
{
  private TireView tireView;
  private DiskView diskView;
  private DirtMaskView washView;
  private boolean active;
  /**
   * Countdown in seconds to the next disk step.
   */
  private float rotationTimer = 0.04F;
  
  public WheelView(int vehicleIndex, int type)
  {
    createViews(vehicleIndex, type);
    createWashView(vehicleIndex);
    // Centers the disk on the tire.
    if (diskView != null)
    {
      diskView.setCenterY(tireView.getCenterY());
      diskView.setCenterX(tireView.getCenterX());
    }
    // Wheels start out spinning; VehicleAnimator turns this off when the car stops.
    setActive(true);
  }
  
  private void createViews(int vehicleIndex, int type)
  {
    tireView = new TireView(vehicleIndex, type);
    addChild(tireView);
    if (type == 0)
    {
      diskView = new DiskView(vehicleIndex, type);
      addChild(diskView);
    }
  }
  
  private void createWashView(int vehicleIndex)
  {
    washView = new DirtMaskView(vehicleIndex);
    addChild(washView);
  }
  
  private void spin(float deltaTime)
  {
    // Every 0.04 s the disk turns 10 degrees, about 250 degrees a second. The reset drops any
    // overshoot and at most one step runs per update, so long frames turn the disk slower.
    rotationTimer -= deltaTime;
    if (rotationTimer < 0.0F)
    {
      rotationTimer = 0.04F;
      if (diskView != null) {
        diskView.setRotation(diskView.getRotation() + 10.0F);
      }
    }
  }
  
  public void enableLayer()
  {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      washView.setLayerType(LAYER_TYPE_HARDWARE, null);
    }
  }
  
  @Override
  public void update(float deltaTime)
  {
    if (active) {
      spin(deltaTime);
    }
  }
  
  public void moveWash(float anchorX, float waterLevel)
  {
    washView.drawWater(anchorX, waterLevel);
  }
  
  public void clipWash(float x, float y, Path currentPath)
  {
    // Passes through to resetBrushPath, which starts a new empty brush path.
    washView.resetBrushPath(x, y, currentPath);
  }
  
  public void setDiskNumber(int index)
  {
    if (diskView != null) {
      // Type 0 makes DiskView build the file name from the index.
      diskView.setDiskImage(index, 0);
    }
  }
  
  public void setTool(WashTool.ToolType tool)
  {
    washView.setTool(tool);
  }
  
  public void eraseWash(float x, float y, Path currentPath)
  {
    washView.eraseWithBrush(x, y, currentPath);
  }
  
  public void onToolChanged(WashTool.ToolType tool)
  {
    // The drying tool releases the mask's water sprite; other tools change nothing.
    washView.releaseWaterEffect(tool);
  }
  
  public void setActive(boolean active)
  {
    this.active = active;
  }
  
  @Override
  public void bringToFront()
  {
    super.bringToFront();
    // Raised after the group itself, in child order, so the mask ends up on top.
    tireView.bringToFront();
    if (diskView != null) {
      diskView.bringToFront();
    }
    washView.bringToFront();
  }
  
  public void onShowerStart(WashTool.ToolType tool)
  {
    washView.onShowerStart(tool);
  }
}
