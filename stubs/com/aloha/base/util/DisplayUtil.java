package com.aloha.base.util;

import android.content.Context;

/**
 * Stand-in for the ad SDK's display helper.
 */
public class DisplayUtil {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
