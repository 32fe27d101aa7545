package com.ElteTec;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ElteTec.carwash.BaseNode;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.scene.SceneManager;
import com.kk.babycarwash.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part: tells Robolectric's MediaPlayer about each raw sound, builds the activity
 * through its lifecycle, lets the game's own loop run by idling the main looper that its ticks are
 * posted to, and touches the window as a player does.
 */
public class GameHost {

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

	public void runUntilScene(SceneManager.SceneType type, long timeoutMillis) {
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

	public Bitmap screen() {
		return draw(activity.getWindow().getDecorView());
	}

	public void close() {
		scenes().stopLoop();
		controller.pause().stop().destroy();
	}
}
