package com.features.privacy;

/**
 * Stand-in for the privacy module's menu event; as a PrivacyLinkEvent it reaches the link's
 * subscribers, with the link visible while the menu is.
 */
public class MenuVisibilityEvent extends PrivacyLinkEvent {

	public MenuVisibilityEvent(boolean visible) {
		this.visible = visible;
	}
}
