/*
 * Switches scenes and runs a frame loop for them. A background thread measures the time between
 * frames and posts a tick runnable to the main thread. That runnable advances the current scene
 * and then sets frameReady so the thread can post the next one, so one tick is outstanding at a
 * time. switchScene stops the old loop, clears the bitmap cache and the frame's views, builds the
 * new scene, restarts the loop and posts whether the menu is showing. The constructor starts the
 * preload scene at once.
 */
package com.ElteTec.scene;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Scene;
import com.ElteTec.finish.FinishScene;
import com.ElteTec.menu.MenuScreen;
import com.ElteTec.preload.PreloadScene;
import com.ElteTec.selection.SelectionScreen;
import com.ElteTec.view.VehicleAnimator;
import com.ElteTec.washing.WashingScreen;
import com.ElteTec.washing2.WashingScene;
import com.features.privacy.MenuVisibilityEvent;

import org.greenrobot.eventbus.EventBus;

public class SceneManager {

	public enum SceneType {
		NO_SCENE, PRELOAD, MENU, CHOOSE_VEHICLE, WASHING, PAINTING, FINISH
	}

	public Scene scene;
	private SceneType sceneType = SceneType.NO_SCENE;
	private Thread loopThread = null;
	private boolean running;
	private boolean frameReady;
	/**
	 * Written by the loop thread and read by the tick runnable on the main thread.
	 */
	public volatile float deltaTime;
	public final Activity activity;
	public final Runnable uiUpdater;
	/**
	 * Bound to the main looper, so every posted tick runs on the UI thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public SceneManager(Activity activity) {
		this.activity = activity;

		uiUpdater = new Runnable() {
			@Override
			public void run() {
				// stopLoop takes back a queued tick; this drops one already dequeued when it stops.
				if (isRunning()) {
					if (scene != null) {
						scene.tick(deltaTime);
					}
					setFrameReady(true);
				}
			}
		};
		switchScene(SceneType.PRELOAD, null);
	}

	/**
	 * PRELOAD writes this instance's own scene field, while the other cases write the scene field
	 * of the object returned by GameActivityY.getController(). NO_SCENE creates nothing, so scene
	 * stays null and the tick runnable skips ticking.
	 */
	private void createScene(SceneType sceneType, VehicleAnimator lastCar) {
		switch (sceneType) {
		case PRELOAD:
			scene = new PreloadScene();
			break;
		case MENU:
			GameActivityY.getController().scene = new MenuScreen();
			break;
		case CHOOSE_VEHICLE:
			GameActivityY.getController().scene = new SelectionScreen();
			break;
		case WASHING:
			GameActivityY.getController().scene =  new WashingScene();
			break;
		case PAINTING:
			GameActivityY.getController().scene =  new WashingScreen(lastCar);
			break;
		case FINISH:
			GameActivityY.getController().scene = new FinishScene(lastCar);
			break;
		default:
			break;
		}
	}

	private synchronized void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * The old loop is stopped first, so the old scene gets no further ticks while the cache and
	 * views are cleared underneath it.
	 */
	public void switchScene(SceneType sceneType, VehicleAnimator lastCar) {
		if (loopThread != null) {
			stopLoop();
		}
		scene = null;
		this.sceneType = sceneType;

		GameActivityY.getBitmapCache().clear();
		GameActivityY.getFrame().removeAllViews();

		createScene(sceneType, lastCar);
		
		startLoop();
		EventBus.getDefault().post(new MenuVisibilityEvent(sceneType == SceneType.MENU));
	}

	public synchronized void setFrameReady(boolean isDrawn) {
		this.frameReady = isDrawn;
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized boolean isFrameReady() {
		return frameReady;
	}

	public void startLoop() {
		setRunning(true);
		setFrameReady(true);

		loopThread = new Thread(new Runnable() {
			@Override
			public void run() {
				long dt = System.nanoTime();
				while (isRunning()) {
					if (isFrameReady()) {
						setFrameReady(false);
						// Converts nanoseconds to seconds: 16,000,000 ns since the last post gives
						// 0.016 s. The first frame measures from the moment the thread started.
						deltaTime = (System.nanoTime() - dt) / 1E09F;
						dt = System.nanoTime();
						uiHandler.post(uiUpdater);
						try {
							// While frameReady is false, the loop polls the flag without sleeping;
							// the 3 ms sleep only follows a post.
							Thread.sleep(3);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		// A daemon thread does not keep the process alive on its own.
		loopThread.setDaemon(true);
		loopThread.start();
	}

	public void stopLoop() {
		setRunning(false);
		setFrameReady(false);

		// The join is retried and interrupts are ignored, so the old loop has surely ended before
		// a new one starts. Its last queued tick is taken back, so it can't tick a new loop's scene.
		while (true) {
			try {
				loopThread.join();
				break;
			} catch (InterruptedException e) {
			}
		}
		uiHandler.removeCallbacks(uiUpdater);
	}

	public SceneType getSceneType() {
		return sceneType;
	}
}
