/*
 * Checks the painting scene that follows washing. Its paint, sticker and disk boards open from the
 * tool buttons only after the dryer has gone, and a pick from a board closes that board and
 * applies a colour, a sticker or rear-wheel disks. Each test gets a fresh host in Before and
 * closes it in After. pickFromBoard opens a board, waits until every visible ScalingButton is at
 * full scale, then taps a grid position taken from the constants. The last test goes on to the
 * finish scene.
 */
package com.ElteTec.washing;

import static com.ElteTec.GameHost.LEFT_TOOL_X;
import static com.ElteTec.GameHost.MIDDLE_X;
import static com.ElteTec.GameHost.RIGHT_TOOL_X;
import static com.ElteTec.GameHost.TOOL_Y;
import static com.ElteTec.GameHost.WAIT;
import static com.ElteTec.GameHost.assetColour;
import static com.ElteTec.GameHost.carPixel;
import static com.ElteTec.GameHost.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.ElteTec.GameHost;
import com.ElteTec.carwash.GameActivityY;
import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.SoundManager;
import com.ElteTec.finish.FinishScene;
import com.ElteTec.scene.SceneManager.SceneType;
import com.ElteTec.view.DiskView;
import com.ElteTec.view.VehicleAnimator;
import com.kk.babycarwash.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WashingScreenTest {

	// the boards' grid: columns from x 128 in steps of 256, rows at y 252 and 468
	private static final float BOARD_X = 128, BOARD_STEP = 256, BOARD_ROW_0 = 252, BOARD_ROW_1 = 468, CLOSE_Y = 72;

	private GameHost host;

	@Before
	public void open() {
		host = new GameHost();
	}

	@After
	public void close() {
		host.close();
	}

	private WashingScreen painting() {
		return (WashingScreen) host.scenes().scene;
	}

	private void runUntilBoardGrown() {
		// Done when every visible scaling button has reached scale 1; hidden ones are ignored, and
		// with none visible the condition holds at once.
		host.runUntil(() -> views(ScalingButton.class).stream()
				.filter(button -> button.getVisibility() == View.VISIBLE)
				.allMatch(button -> button.getScaleX() == 1), WAIT);
	}

	/** Opens a board with its button, then taps one of the board's buttons once they have grown. */
	private void pickFromBoard(float boardButtonX, float x, float y) {
		host.tap(boardButtonX, TOOL_Y);
		runUntilBoardGrown();
		host.tap(x, y);
	}

	@Test
	public void boardsStayHiddenUntilTheDryerHasGoneThenTheButtonsOpenThem() {
		// Next is tapped as soon as washing is active, so the painting scene is reached before its
		// own active flag is set.
		host.toWashing(0).tap(GameHost.NEXT_X, GameHost.CORNER);
		host.runUntilScene(SceneType.PAINTING, WAIT);
		// A tap before the scene is active leaves the paint board closed.
		host.tap(LEFT_TOOL_X, TOOL_Y);
		assertEquals(View.INVISIBLE, painting().paintBoard.getVisibility());

		host.runUntil(() -> WashingScreen.active, WAIT);
		// Once the scene is active, all three boards and every scaling button start hidden.
		for (View board : new View[] { painting().paintBoard, painting().stickerBoard, painting().diskBoard }) {
			assertEquals(View.INVISIBLE, board.getVisibility());
		}
		for (ScalingButton button : views(ScalingButton.class)) {
			assertEquals(View.INVISIBLE, button.getVisibility());
		}
		// the boards lie over the buttons: hidden, they let the tap through
		host.tap(LEFT_TOOL_X, TOOL_Y);
		assertEquals(View.VISIBLE, painting().paintBoard.getVisibility());
	}

	@Test
	public void aColourClosesTheBoardAndBringsTheBrushThatPaintsIt() {
		host.toWashing(0).toPainting();
		// The first column of the second row, at x 128 and y 468.
		pickFromBoard(LEFT_TOOL_X, BOARD_X, BOARD_ROW_1);
		assertEquals(View.INVISIBLE, painting().paintBoard.getVisibility());
		host.runUntilToolRests(painting().tools);

		// Before any stroke, the car keeps the red it had after washing.
		assertEquals(Color.rgb(240, 20, 20), carPixel(MIDDLE_X, 320));
		// the brush paints 80 px above the finger
		host.stroke(400, 400, 900, 400);
		// A stroke along y 400 paints the row at 320, 80 px higher, in the blue picked from the
		// board.
		assertEquals(Color.rgb(0, 162, 255), carPixel(MIDDLE_X, 320));
	}

	@Test
	public void aDiskGoesOnTheRearWheelsAndCloseLeavesThem() {
		host.toWashing(0).toPainting();
		// Third column, second row: x 128 + 2 * 256 = 640. A disk pick takes effect at once, with
		// no stroke.
		pickFromBoard(RIGHT_TOOL_X, BOARD_X + 2 * BOARD_STEP, BOARD_ROW_1);
		assertEquals(View.INVISIBLE, painting().diskBoard.getVisibility());
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.painting_disk));
		// Exactly two disk views, both showing the cached bitmap of disk 7.
		assertRearDisks("vehicle_disk_7.png");

		// Tapping the close position on the open disk board hides it and leaves the disks as they
		// were.
		pickFromBoard(RIGHT_TOOL_X, MIDDLE_X, CLOSE_Y);
		assertEquals(View.INVISIBLE, painting().diskBoard.getVisibility());
		assertRearDisks("vehicle_disk_7.png");
	}

	@Test
	public void aStickerStrokeLaysThatStickerOnTheCar() {
		host.toWashing(0).toPainting();
		// The first sticker, at the board's first row and column.
		pickFromBoard(MIDDLE_X, BOARD_X, BOARD_ROW_0);
		assertEquals(View.INVISIBLE, painting().stickerBoard.getVisibility());
		host.runUntilToolRests(painting().tools);

		// the sticker tool works 80 px above the finger
		host.stroke(400, 400, 900, 400);
		// The expected pixel is decoded afresh from the sticker file, so the game's drawing on the
		// cached copy cannot change it.
		assertEquals(assetColour("painting_sticker_0.png", 371, 180),
				carPixel(MIDDLE_X, 320));
	}

	@Test
	public void nextDrivesToTheFinishWhereTheCarRestsWheelsTurningAndATouchBeeps() {
		host.toWashing(0).toPainting();
		// Next from painting leads to the finish scene.
		host.tap(GameHost.NEXT_X, GameHost.CORNER);
		host.runUntilScene(SceneType.FINISH, WAIT);
		VehicleAnimator car = ((FinishScene) host.scenes().scene).car;
		// Waits for the car to stop centred, then for the first disk's rotation to change, which
		// shows the wheels still turning while the car rests.
		host.runUntil(() -> car.getX() == Screen.screenWidth / 2, WAIT);
		DiskView disk = views(DiskView.class).get(0);
		float turned = disk.getRotation();
		host.runUntil(() -> disk.getRotation() != turned, WAIT);
		assertEquals(Screen.screenWidth / 2, car.getX(), 0);

		// Counting earlier beeps, such as the one from choosing the vehicle, lets the check see
		// exactly one new beep from the touch at height 650.
		int beeps = shadowOf(SoundManager.soundPool).getResourcePlaybacks(R.raw.beep).size();
		host.tap(MIDDLE_X, 650);
		assertEquals(beeps + 1, shadowOf(SoundManager.soundPool).getResourcePlaybacks(R.raw.beep).size());
	}

	private void assertRearDisks(String image) {
		// Exactly two disk views, one for each rear wheel.
		assertEquals(2, views(DiskView.class).size());
		for (DiskView disk : views(DiskView.class)) {
			assertSame(GameActivityY.getBitmapCache().getBitmap(image, false),
					((BitmapDrawable) disk.getDrawable()).getBitmap());
		}
	}
}
