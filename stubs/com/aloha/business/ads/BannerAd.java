package com.aloha.business.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's banner: it shows no ad and only logs what it is asked to do.
 */
public class BannerAd {

	public BannerAd(Activity activity, ViewGroup container) {
	}

	public void load(String appId, String position) {
		Log.i("BannerAd", "load appId=" + appId + " position=" + position);
	}

	public void destroy() {
		Log.i("BannerAd", "destroy");
	}
}
