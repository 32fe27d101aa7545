/*
 * Scrolls a horizontal row of vehicle slots, one per layout, and keeps only the selected slot and
 * its two neighbours as children. A button click calls moveTo, which changes the shared
 * SelectionScreen.selectedIndex at once, sets a scroll target and enters a MOVE state. update then
 * slides toward that target each frame, spends one frame in LOAD_VIEWS to rebuild the nearby
 * slots, and settles in SHOW. Every state change is pushed to all slots, so their wheels turn only
 * during a slide.
 */
package com.ElteTec.selection;

import com.ElteTec.carwash.Screen;
import com.ElteTec.carwash.StaticGroup;
import com.ElteTec.layout.VehicleLayouts;

public class Carousel extends StaticGroup {
	private CarouselState state;
	public static final int vehicleCount =  VehicleLayouts.layouts.length;
	private VehicleSlot[] slots;
	private float scrollX;
	private float slotSpacing;
	private float slideSpeed;
	private SelectionScreen screen;
	
	public Carousel(SelectionScreen screen) {
		slots = new VehicleSlot[vehicleCount];
		
		setCenter(Screen.screenWidth * 0.5f, Screen.screenHeight * 0.565f);
		this.screen = screen;
		slotSpacing = Screen.screenWidth * 0.9f;
		slideSpeed = Screen.screenWidth * 0.7f;

		// show current selection
		applyState(CarouselState.SHOW);
		setPositionX(Screen.screenWidth * 0.5f);
		loadSlotsAround(SelectionScreen.selectedIndex);
		unloadSlotsAwayFrom(SelectionScreen.selectedIndex);
		// Slot i sits at x = -i * slotSpacing, so an offset of i * slotSpacing plus half the
		// screen width cancels the selected slot's own offset.
		setPositionX(SelectionScreen.selectedIndex * slotSpacing + Screen.screenWidth / 2);
	}
	
	private void loadSlotsAround(int center) {
		for (int i = 0; i < slots.length; ++i) {
			// Neighbours outside 0..length-1 are never matched by the loop, so the first and last
			// index load only two slots, and slots already present are kept.
			if ((i == center-1 || i == center || i == center+1) && slots[i] == null) {
				VehicleSlot slot = new VehicleSlot(i);
				slots[i] = slot;
				addChild(slot);
				slot.setPositionX(i * -slotSpacing);
			}
		}
	}
	
	private void unloadSlotsAwayFrom(int center) {
		for (int i = 0; i < slots.length; ++i) {
			if (i != center-1 && i != center && i != center+1 && slots[i] != null) {
				slots[i].detach();
				removeChild(slots[i]);
				slots[i] = null;
			}
		}
	}
	
	@Override
	public void update(float elapsedSeconds) {
		super.update(elapsedSeconds);
		CarouselState newState = null;

		switch (state) {
		case LOAD_VIEWS:
			loadSlotsAround(SelectionScreen.selectedIndex);
			unloadSlotsAwayFrom(SelectionScreen.selectedIndex);
			screen.bringButtonsToFront();
			newState = CarouselState.SHOW;
			break;
		case MOVE_TO_LEFT:
			// slideXTo is called once per frame, and until it returns true the method exits here,
			// leaving the state unchanged.
			if (!slideXTo(scrollX, -slideSpeed * elapsedSeconds)) return;
			newState = CarouselState.LOAD_VIEWS;
			break;
		case MOVE_TO_RIGHT:
			if (!slideXTo(scrollX, slideSpeed * elapsedSeconds)) return;
			newState = CarouselState.LOAD_VIEWS;
			break;
		default:
			return;
		}
		applyState(newState);
	}
	
	private void applyState(CarouselState newState) {
		state = newState;
		// Every child is cast to VehicleSlot, so only slots may be added to this group.
		for (int i = 0; i < children.size(); ++i) {
			((VehicleSlot) children.get(i)).setWheelState(newState);
		}
	}
	

	public void moveTo(CarouselState carouselState) {
		// Only a repeat of the current state is ignored, so a click in the other direction during
		// a slide retargets scrollX.
		if (state == carouselState) {
			return;
		}
		
		switch (carouselState) {
		case MOVE_TO_LEFT: {
				int position = SelectionScreen.selectedIndex - 1;
				if (position >= 0) {
					SelectionScreen.selectedIndex = position;
					// Example: going from index 1 to 0 gives scrollX = half the screen width and
					// disables the left button.
					scrollX = SelectionScreen.selectedIndex * slotSpacing + Screen.screenWidth / 2;
					applyState(CarouselState.MOVE_TO_LEFT);
					screen.rightButton.setEnabled(true);
					screen.leftButton.setEnabled(!(SelectionScreen.selectedIndex == 0));
				}
		}
			break;
		case MOVE_TO_RIGHT:
			int position = SelectionScreen.selectedIndex + 1;
			if (position < vehicleCount) {
				SelectionScreen.selectedIndex = position;
				scrollX = SelectionScreen.selectedIndex * slotSpacing + Screen.screenWidth / 2;
				applyState(CarouselState.MOVE_TO_RIGHT);
				screen.leftButton.setEnabled(true);
				screen.rightButton.setEnabled(!(SelectionScreen.selectedIndex == vehicleCount - 1));
			}
			
			break;
		default:
			;
		}
	}
	
	public boolean isIdle() {
		return state == CarouselState.SHOW;
	}

	public enum CarouselState {
		SHOW, MOVE_TO_LEFT, MOVE_TO_RIGHT, LOAD_VIEWS
	}
}
