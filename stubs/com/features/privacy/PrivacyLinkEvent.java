package com.features.privacy;

/**
 * Stand-in for the privacy module's event that shows or hides the privacy link.
 */
public class PrivacyLinkEvent {
	public boolean visible;
}
