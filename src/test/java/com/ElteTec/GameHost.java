package com.ElteTec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ElteTec.carwash.BaseNode;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.WashTool;
import com.ElteTec.scene.SceneManager;
import com.ElteTec.scene.SceneManager.SceneType;
import com.ElteTec.selection.SelectionScreen;
import com.ElteTec.view.CarView;
import com.ElteTec.washing.WashingScreen;
import com.ElteTec.washing2.WashingScene;
import com.kk.babycarwash.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part: tells Robolectric's MediaPlayer about each raw sound, builds the activity
 * through its lifecycle, lets the game's own loop run by idling the main looper that its ticks are
 * posted to, and touches the window as a player does.
 */
public class GameHost {

	/** Where the buttons sit on the 1280x720 screen. */
	public static final float CORNER = 64, NEXT_X = 1216, TOOL_Y = 60, LEFT_TOOL_X = 450, MIDDLE_X = 640,
			RIGHT_TOOL_X = 830, PLAY_Y = 338, VEHICLE_Y = 360;
	/** A real-time bound on what the game does in a few seconds, generous for a slow machine. */
	public static final long WAIT = 60000;

	public final ActivityController<GameActivityY> controller;
	public final GameActivityY activity;

	public GameHost() {
		try {
			for (Field sound : R.raw.class.getFields()) {
				ShadowMediaPlayer.addMediaInfo(
						DataSource.toDataSource("android.resource://com.kk.babycarwash/" + sound.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(3600000, 0));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		controller = Robolectric.buildActivity(GameActivityY.class).create();
		activity = controller.get();
	}

	/** Starts, resumes and shows the created activity. */
	public GameHost show() {
		controller.start().resume().visible();
		return this;
	}

	public SceneManager scenes() {
		return GameActivityY.getController();
	}

	/** From the start, through the menu's play button, to the choice of a vehicle. */
	public SelectionScreen toChoice() {
		show().runUntilScene(SceneType.MENU, WAIT);
		tap(MIDDLE_X, PLAY_Y);
		runUntilScene(SceneType.CHOOSE_VEHICLE, WAIT);
		return (SelectionScreen) scenes().scene;
	}

	/** From the start to the washing scene with the given vehicle, once its car has driven in. */
	public GameHost toWashing(int vehicle) {
		SelectionScreen selection = toChoice();
		for (int i = 0; i < vehicle; i++) {
			tap(selection.rightButton);
			runUntil(() -> selection.carousel.isIdle(), WAIT);
		}
		tap(MIDDLE_X, VEHICLE_Y);
		runUntil(() -> WashingScene.active, WAIT);
		return this;
	}

	/** On from washing, through the shower and the dryer, until the painting buttons answer. */
	public GameHost toPainting() {
		tap(NEXT_X, CORNER);
		runUntilScene(SceneType.PAINTING, WAIT);
		runUntil(() -> WashingScreen.active, WAIT);
		return this;
	}

	/** Runs the loop until the tool panel rests where strokes start. */
	public void runUntilToolRests(WashTool tools) {
		runUntil(() -> tools.getY() == Screen.screenHeight * 0.4f, WAIT);
	}

	/** The game's views of that class, in the order they lie on the frame. */
	public static <T> List<T> views(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (int i = 0; i < GameActivityY.getFrame().getChildCount(); i++) {
			View view = GameActivityY.getFrame().getChildAt(i);
			if (type.isInstance(view)) {
				found.add(type.cast(view));
			}
		}
		return found;
	}

	/** Runs the loop until the condition holds; fails after timeoutMillis of real time. */
	public void runUntil(BooleanSupplier condition, long timeoutMillis) {
		long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("the game did not get there in " + timeoutMillis + " ms");
			}
			step();
		}
	}

	public void runUntilScene(SceneType type, long timeoutMillis) {
		runUntil(() -> scenes().getSceneType() == type, timeoutMillis);
	}

	/** Runs the loop for about millis of real time. */
	public void runFor(long millis) {
		long end = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(millis);
		while (System.nanoTime() < end) {
			step();
		}
	}

	private void step() {
		ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
		ShadowLooper.idleMainLooper();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a node where it is drawn. */
	public void tap(BaseNode node) {
		tap(node.getRenderX() + node.getBitmapWidth() / 2f, node.getRenderY() + node.getBitmapHeight() / 2f);
	}

	/** A straight stroke in steps, the loop running between them. */
	public void stroke(float fromX, float fromY, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** What the view draws, as the window would show it. */
	public static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** What the car shows at that point of the screen. */
	public static int carPixel(float x, float y) {
		CarView car = views(CarView.class).get(0);
		return draw(car).getPixel((int) (x - car.getRenderX()), (int) (y - car.getRenderY()));
	}

	/** The colour of an image as its file holds it, untouched by the game's drawing on the cached copy. */
	public static int assetColour(String image, int x, int y) {
		return GameActivityY.getBitmapCache().decode(image, false).getPixel(x, y);
	}

	public Bitmap screen() {
		return draw(activity.getWindow().getDecorView());
	}

	public void close() {
		scenes().stopLoop();
		controller.pause().stop().destroy();
	}
}
