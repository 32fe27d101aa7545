/*
 * Moves one car through the carwash scenes as a small state machine. The constructor builds a
 * shadow, four wheels and the body, lays them out from the vehicle's layout and parks the group
 * off-screen to the left. update advances the sliding and water phases every frame, while
 * advancePhase moves the car out of the resting phases. The scene type from the controller and
 * WashingScene.active are the state shared with the rest of the game. In washing, the shower sweep
 * erases dirt on body and wheels, then the car leaves right and the scene switches to painting; in
 * painting, the dryer sweep runs on arrival and the car then waits.
 */
package com.ElteTec.view;

import android.graphics.Path;
import android.os.Build;

import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.NodeGroup;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SpriteNode;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.layout.VehicleLayout;
import com.ElteTec.layout.VehicleLayouts;
import com.ElteTec.scene.SceneManager;
import com.ElteTec.washing.AutoDryer;
import com.ElteTec.washing2.AutoShower;
import com.ElteTec.washing2.WashingScene;

public class VehicleAnimator
  extends NodeGroup
{
  private CarView body;
  private SpriteNode shadow;
  private AutoDryer dryer;
  private AutoShower shower;
  private float slideSpeed;
  /**
   * Speed of the water sweep in pixels per second, scaled to the screen.
   */
  float waterSpeed = Screen.scaleUnit(120.0F);
  private Phase phase;
  private WheelView[] wheels = new WheelView[4];
  /**
   * Horizontal screen position passed to applySpray and drawWater, 400 scaled units left of the
   * screen's center.
   */
  float anchorX = Screen.screenWidth / 2 - Screen.scaleUnit(400.0F);
  /**
   * The painting sweep ends here; on a 720-high screen that is 655.2.
   */
  float paintLimit = Screen.screenHeight * 0.91F;
  /**
   * Current sweep position in screen y. Nothing in this class resets it after construction, so the
   * painting sweep continues from where the wash sweep stopped.
   */
  float waterLevel;
  /**
   * The washing sweep ends here, just above the top edge; on a 720-high screen that is -57.6.
   */
  float washLimit = Screen.screenHeight * -0.08F;
  /**
   * One screen height above the top, where the first sweep starts.
   */
  float offscreenY;
  
  /**
   * Target center x values for the slides: leftX and rightX put the body just past the left and
   * right edges. With a 400-wide body on a 1280-wide screen they are -200, 640 and 1480.
   */
  private final int leftX;
  private final int centerX;
  
  public VehicleAnimator(int vehicleIndex)
  {
    waterLevel = offscreenY;
    offscreenY = Screen.screenHeight * -1.0F;
    // This field is static, so it holds the index of the most recently built vehicle for every
    // instance.
    VehicleAnimator.vehicleIndex = vehicleIndex;
    // Children are added in this order: the shadow, the two type-1 wheels without a disk, the
    // body, then the two type-0 wheels with a disk.
    createShadow();
    createFrontWheels(vehicleIndex);
    createBody(vehicleIndex);
    createRearWheels(vehicleIndex);
    
    leftX = (-body.getBitmapWidth() / 2);
    centerX = (Screen.screenWidth / 2);
    rightX = (body.getBitmapWidth() / 2 + Screen.screenWidth);
    // Pixels per second. At 1280 wide that is 512, so the 1040 from leftX to centerX takes about
    // two seconds.
    slideSpeed = (Screen.screenWidth * 0.4F);
    setTool(WashTool.ToolType.NO_TOOL);
    setPhase(Phase.IN_LEFT);
    // Layout needs the body and wheels to exist. It also copies offscreenY, assigned above, into
    // waterLevel.
    layoutVehicle(vehicleIndex);
    setCenter(leftX, Screen.screenHeight * 0.565F);
  }
  
  private final int rightX;
  
  /**
   * Toggles each wheel's active flag. In WheelView that flag only gates the disk spin, so the
   * disks turn while the car slides and stop when it stands.
   */
  private void setWheelsVisible(boolean visible)
  {
    for (WheelView wheel : wheels) {
      if (wheel != null) {
        wheel.setActive(visible);
      }
    }
  }
  
  private void createShadow()
  {
    shadow = new SpriteNode("shadow.png", false);
    addChild(shadow);
  }
  
  /**
   * Places the body from layout coordinates scaled to the screen, then each wheel and the shadow
   * relative to the body center by fractions of the body bitmap size. For example, a body center x
   * of 500, a width of 400 and a tire fraction of -0.3 give a wheel center x of 380.
   */
  private void layoutVehicle(int vehicleIndex)
  {
    VehicleLayout layout = VehicleLayouts.getLayout(vehicleIndex);
    body.setCenter(Screen.scaleWidth(layout.getBody().getX()), Screen.scaleHeight(layout.getBody().getY()));
    if (wheels[0] != null) {
      wheels[0].setCenter(body.getCenterX() + body.getBitmapWidth() * layout.getTire0().getX(), body.getCenterY() + body.getBitmapHeight() * layout.getTire0().getY());
    }
    if (wheels[1] != null) {
      wheels[1].setCenter(body.getCenterX() + body.getBitmapWidth() * layout.getTire1().getX(), body.getCenterY() + body.getBitmapHeight() * layout.getTire1().getY());
    }
    if (wheels[2] != null) {
      wheels[2].setCenter(body.getCenterX() + body.getBitmapWidth() * layout.getTire2().getX(), body.getCenterY() + body.getBitmapHeight() * layout.getTire2().getY());
    }
    if (wheels[3] != null) {
      wheels[3].setCenter(body.getCenterX() + body.getBitmapWidth() * layout.getTire3().getX(), body.getCenterY() + body.getBitmapHeight() * layout.getTire3().getY());
    }
    if (shadow != null)
    {
      shadow.setScaleX(layout.getScale().getX());
      shadow.setScaleY(layout.getScale().getY());
      shadow.setCenter(body.getCenterX() + body.getBitmapWidth() * layout.getShadow().getX(), body.getCenterY() + body.getBitmapHeight() * layout.getShadow().getY());
    }
    waterLevel = offscreenY;
  }
  
  private void createBody(int vehicleIndex)
  {
    body = new CarView(vehicleIndex);
    addChild(body);
  }
  
  private void createFrontWheels(int vehicleIndex)
  {
    wheels[0] = new WheelView(vehicleIndex, 1);
    addChild(wheels[0]);
    wheels[1] = new WheelView(vehicleIndex, 1);
    addChild(wheels[1]);
  }
  
  private void createRearWheels(int vehicleIndex)
  {
    wheels[2] = new WheelView(vehicleIndex, 0);
    addChild(wheels[2]);
    wheels[3] = new WheelView(vehicleIndex, 0);
    addChild(wheels[3]);
  }
  
  public void reset()
  {
    // Returns the car to the left start and advances at once, so it begins sliding in for the
    // current scene; the layout and waterLevel are left as they are.
    setCenter(leftX, Screen.screenHeight * 0.565F);
    setPhase(Phase.IN_LEFT);
    advancePhase();
  }
  
  @Override
  public void update(float deltaTime)
  {
    // Only the sliding and WATER phases change anything per frame; the resting phases wait for
    // advancePhase.
    switch (phase)
    {
    case MOVE_FROM_LEFT_TO_CENTER: 
      // Each frame moves the car by slideSpeed * deltaTime toward centerX until slideXCentered
      // returns true.
      if (slideXCentered(centerX, slideSpeed * deltaTime))
      {
        setPhase(Phase.IN_CENTER);
        // Washing pauses in IN_CENTER until advancePhase starts the shower, while painting starts
        // the dryer sweep right away.
        if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.WASHING) {
          WashingScene.active = true;
        } else if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.PAINTING) {
          dryer.setActive(true);
          setPhase(Phase.WATER);
        }
        // Stops the disks in both wash scenes; in FINISH they keep turning.
        if (GameActivityY.getController().getSceneType() != SceneManager.SceneType.FINISH) {
          setWheelsVisible(false);
        }
      }
      break;
    case MOVE_FROM_CENTER_TO_RIGHT: 
      // Nothing else happens this frame until the car reaches rightX.
      if (!slideXCentered(rightX, slideSpeed * deltaTime)) {
        return;
      }
      // The body is told about the next scene before the controller switches to it, and the
      // controller receives this animator.
      if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.WASHING)
      {
        body.onSceneChanged(SceneManager.SceneType.PAINTING);
        GameActivityY.getController().switchScene(SceneManager.SceneType.PAINTING, this);
      }
      else if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.PAINTING)
      {
        body.onSceneChanged(SceneManager.SceneType.FINISH);
        GameActivityY.getController().switchScene(SceneManager.SceneType.FINISH, this);
      }
      break;
    case WATER: 
      // The sweep moves down by waterSpeed * deltaTime each update. Going from -screenHeight to
      // washLimit, it covers 0.92 of the screen height.
      if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.WASHING)
      {
        waterLevel += waterSpeed * deltaTime;
        // Below the limit the spray follows the level. Once the level reaches the limit, a last
        // spray is clamped to washLimit before the car leaves.
        if (waterLevel < washLimit)
        {
          body.applySpray(anchorX, waterLevel);
          for (WheelView wheel : wheels) {
            if (wheel != null) {
              wheel.moveWash(anchorX, waterLevel);
            }
          }
        }
        else
        {
          body.applySpray(anchorX, washLimit);
          for (WheelView wheel : wheels) {
            if (wheel != null) {
              wheel.moveWash(anchorX, washLimit);
            }
          }
          setPhase(Phase.MOVE_FROM_CENTER_TO_RIGHT);
          setWheelsVisible(true);
          // The shower must be set before the washing sweep ends.
          shower.setWaterRunning(false);
        }
      }
      else if (GameActivityY.getController().getSceneType() == SceneManager.SceneType.PAINTING)
      {
        waterLevel += waterSpeed * deltaTime;
        // When the dryer sweep reaches paintLimit, the car waits. Drying ends on the body and
        // wheels, which drops the wheels' water sprites, the body is prepared for the brush, and
        // the dryer hides.
        if (waterLevel < paintLimit)
        {
          body.applySpray(anchorX, waterLevel);
          for (WheelView wheel : wheels) {
            if (wheel != null) {
              wheel.moveWash(anchorX, waterLevel);
            }
          }
        }
        else
        {
          setPhase(Phase.WAIT);
          body.endTool(WashTool.ToolType.PAINTING_AUTO_DRYING);
          for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] != null) {
              wheels[i].onToolChanged(WashTool.ToolType.PAINTING_AUTO_DRYING);
            }
          }
          body.prepareTool(WashTool.ToolType.WASHING_BRUSH);
          dryer.setActive(false);
          dryer.setState(AutoDryer.Visibility.MOVE_TO_UNVISIBLE);
        }
      }
      break;
    }
  }
  
  public void clipPath(float lastTouchX, float lastTouchY, Path currentPath)
  {
    // Fans one brush event out to the body and the wheels; on the wheels it only starts a new
    // empty brush path.
    body.endStroke(lastTouchX, lastTouchY, currentPath);
    for (WheelView wheel : wheels) {
      if (wheel != null) {
        wheel.clipWash(lastTouchX, lastTouchY, currentPath);
      }
    }
  }
  
  public void setBodyColor(int color)
  {
    body.setPaintColor(color);
  }
  
  /**
   * The body and each wheel's dirt mask get the same tool. DirtMaskView uses it to decide whether
   * the brush erases and whether the water sprite is drawn.
   */
  public void setTool(WashTool.ToolType tool)
  {
    body.setTool(tool);
    for (WheelView wheel : wheels) {
      if (wheel != null) {
        wheel.setTool(tool);
      }
    }
  }
  
  public void setDryer(AutoDryer dryer)
  {
    this.dryer = dryer;
  }
  
  public void setShower(AutoShower shower)
  {
    this.shower = shower;
  }
  
  public void setPhase(Phase phase)
  {
    this.phase = phase;
  }
  
  /**
   * Moves out of a resting phase for the current scene; phases without a case here are left
   * unchanged.
   */
  public void advancePhase()
  {
    switch (GameActivityY.getController().getSceneType())
    {
    case WASHING: 
      switch (phase)
      {
      case IN_LEFT: 
        setPhase(Phase.MOVE_FROM_LEFT_TO_CENTER);
        setWheelsVisible(true);
        break;
      case IN_CENTER: 
        // Clears the flag that update set on arrival, then loads each wheel's water sprite before
        // WATER starts, since drawWater needs it.
        WashingScene.active = false;
        body.prepareTool(WashTool.ToolType.WASHING_AUTO_SHOWER);
        for (WheelView wheel : wheels) {
          if (wheel != null) {
            wheel.onShowerStart(WashTool.ToolType.WASHING_AUTO_SHOWER);
          }
        }
        setTool(WashTool.ToolType.WASHING_AUTO_SHOWER);
        setPhase(Phase.WATER);
      }
      break;
    case PAINTING: 
      switch (phase)
      {
      case IN_LEFT: 
        // The dryer is dereferenced here and in update, so it must be set before painting
        // starts.
        dryer.setState(AutoDryer.Visibility.MOVE_TO_VISIBLE);
        setPhase(Phase.MOVE_FROM_LEFT_TO_CENTER);
        setWheelsVisible(true);
        break;
      case IN_CENTER: 
        // update's painting arrival goes straight to WATER, so this branch runs only if IN_CENTER
        // is set another way.
        setPhase(Phase.MOVE_FROM_CENTER_TO_RIGHT);
        setWheelsVisible(true);
      }
      break;
    case FINISH: 
      switch (phase)
      {
      case IN_LEFT: 
        setPhase(Phase.MOVE_FROM_LEFT_TO_CENTER);
        setWheelsVisible(true);
        break;
      }
      break;
    }
  }
  
  /**
   * Brush drag: the body draws the stroke, and each wheel erases its dirt along the clip path, but
   * only with the washing brush in the washing scene.
   */
  public void cutPath(float lastTouchX, float lastTouchY, Path path)
  {
    body.drawStroke(lastTouchX, lastTouchY, path);
    for (WheelView wheel : wheels) {
      if (wheel != null) {
        wheel.eraseWash(lastTouchX, lastTouchY, path);
      }
    }
  }
  
  public void setSticker(int index)
  {
    body.loadSticker(index);
  }
  
  /**
   * Switches the body and every wheel's dirt mask to hardware layers, replacing the software layer
   * the mask set in its constructor.
   */
  public void enableHardwareLayer()
  {
    // setLayerType exists from API 11.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
    {
      body.setLayerType(LAYER_TYPE_HARDWARE, null);
      
      for (WheelView wheel : wheels)
      {
        if (wheel != null) {
          wheel.enableLayer();
        }
      }
    }
  }
  
  /**
   * Only wheels with a disk react, and the number becomes the disk image index.
   */
  public void setWheelDisk(int number)
  {
    for (int i = 0; i < wheels.length; i++) {
      if (wheels[i] != null) {
        wheels[i].setDiskNumber(number);
      }
    }
  }
  
  /**
   * Phases of the state machine. No branch in this class acts on WAIT, so a car in that phase
   * stays where it is.
   */
  public static enum Phase
  {
    IN_LEFT,  IN_RIGHT,  IN_CENTER,  MOVE_FROM_LEFT_TO_CENTER,  MOVE_FROM_CENTER_TO_RIGHT,  WATER,  WAIT;
  }
  
  public static int vehicleIndex = 0;
}
