package com.features.privacy;

import java.io.Serializable;

/**
 * Stand-in for the privacy module's page parameters: the address WebviewActivity shows.
 */
public class WebviewParams implements Serializable {
	public String url;
}
