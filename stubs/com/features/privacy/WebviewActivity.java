/*
 * Shows, in a WebView, the address carried by the intent's serialized parameters.
 */
package com.features.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Stand-in for the privacy module's page screen: a WebView showing the given address.
 */
public class WebviewActivity extends Activity {

	private static final String EXTRA_PARAMS = "params";

	public static void start(Activity activity, WebviewParams params) {
		Intent intent = new Intent(activity, WebviewActivity.class);
		intent.putExtra(EXTRA_PARAMS, params);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebviewParams params = (WebviewParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(params.url);
	}
}
