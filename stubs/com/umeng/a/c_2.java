package com.umeng.a;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's page and session calls; it records nothing.
 */
public class c_2 {

	public static void a(String page) {
	}

	public static void b(String page) {
	}

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}
}
