/*
 * Single full-screen activity that hosts the game. onCreate stores itself in the static instance,
 * then sets up screen metrics, sounds, the bitmap cache and the scene manager, which other classes
 * reach through the static getters. The order matters because Screen, BitmapLoader and
 * SoundManager read GameActivityY.instance. The activity also listens on EventBus for events that
 * show or hide a privacy-policy link pinned to the top right, and it loads a banner ad when two
 * config values are present. It pauses the looping sounds on pause, resumes background music on
 * resume and swallows the back key.
 */
package com.ElteTec.carwash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aloha.base.util.DisplayUtil;
import com.aloha.business.ads.BannerAd;
import com.aloha.business.config.AppConfig;
import com.features.privacy.PrivacyLinkEvent;
import com.features.privacy.WebviewActivity;
import com.features.privacy.WebviewParams;
import com.kk.babycarwash.R;
import com.umeng.analytics.MobclickAgent;
import com.ElteTec.scene.SceneManager;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivityY extends Activity {
	
	public Bundle extras = new Bundle();
	/**
	 * Set in onCreate; the static getters dereference it, so they must not be called before
	 * onCreate runs.
	 */
	public static GameActivityY instance;
	private FrameLayout frame;
	private BitmapLoader bitmapCache;
	private SceneManager controller;
	private Handler handler;
	private Random random;
	/**
	 * Written on pause and resume; volatile, so a read on another thread sees the latest write.
	 */
	public static volatile boolean active;
	private BannerAd banner;
	
	public static FrameLayout getFrame() {
		return instance.frame;
	}
	
	
	public static BitmapLoader getBitmapCache() {
		return instance.bitmapCache;
	}
	
	public static SceneManager getController() {
		return instance.controller;
	}

	public void onExit() {}
	private TextView privacyLink;
	
	private void showPrivacyLink() {
		// The view is built once and reused; later calls only re-attach or re-show it.
		if (privacyLink == null) {
			privacyLink = new TextView(this);
			privacyLink.setText("\u7528\u6237\u534f\u8bae\u4e0e\u9690\u79c1\u653f\u7b56");
			privacyLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			privacyLink.setTextColor(Color.parseColor("#FF444444"));
			privacyLink.getPaint().setUnderlineText(true);
			privacyLink.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebviewParams params = new WebviewParams();
					params.url = "file:///android_asset/privacy.html";
					WebviewActivity.start(GameActivityY.this, params);
				}
			});
		}
		// Attached only while it has no parent, so repeated calls never add it twice.
		if (privacyLink.getParent() == null) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			lp.rightMargin = DisplayUtil.dpToPx(this, 16.0f);
			lp.topMargin = DisplayUtil.dpToPx(this, 12.0f);
			addContentView(privacyLink, lp);
		}
		privacyLink.setVisibility(View.VISIBLE);
	}

	private void hidePrivacyLink() {
		if (privacyLink != null && privacyLink.getParent() != null) {
			// Hidden as INVISIBLE rather than removed, so showPrivacyLink only has to make it
			// visible again.
			privacyLink.setVisibility(View.INVISIBLE);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		instance = this;
		Screen.initScreen();
		SoundManager.loadSounds(this);
		random = new Random();
		handler = new Handler();
		frame = findViewById(R.id.mainFrame);
		bitmapCache = new BitmapLoader();
		controller = new SceneManager(this);

		MobclickAgent.onPageStart("main");
		EventBus.getDefault().register(this);

		String appId = AppConfig.getInstance().getString("gdt_ap_k");
		String bannerPos = AppConfig.getInstance().getString("gdt_ban_pos");
		Log.i("AlohaAd", " initBanner appid=" + appId + " bannerPos=" + bannerPos);
		// The banner is created only when both config strings are non-empty; otherwise banner
		// stays null, which onDestroy checks.
		if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(bannerPos)) {
		    banner = new BannerAd(this, null);
		    banner.load(appId, bannerPos);
		    Log.i("AlohaAd", " loadBanner.");
		}

		showPrivacyLink();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MobclickAgent.onPageEnd("main");
		EventBus.getDefault().unregister(this);
		if (banner != null) {
		    banner.destroy();
		}
	}
	
	 @Subscribe(threadMode = ThreadMode.MAIN)
	 public void onEvent(PrivacyLinkEvent event){
	     if (event.visible) {
	         // The show is posted 300 ms later through the link view itself.
	         privacyLink.postDelayed(new Runnable() {
	             @Override
	             public void run() {
	                 showPrivacyLink();
	             }
	         }, 300);
	     } else {
	         hidePrivacyLink();
	     }
	 }

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so the default handling, which would finish
			// the activity, never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    public void onPause() {
		super.onPause();
		// Each looping player is paused only when it is non-null and currently playing.
		active = false;
		if (SoundManager.backgroundPlayer != null) {
			if (SoundManager.backgroundPlayer.isPlaying()) {
				SoundManager.backgroundPlayer.pause();
			}
		}
		if (SoundManager.autoDryingPlayer != null) {
			if (SoundManager.autoDryingPlayer.isPlaying()) {
				SoundManager.autoDryingPlayer.pause();
			}
		}
		if (SoundManager.autoWashPlayer != null) {
			if (SoundManager.autoWashPlayer.isPlaying()) {
				SoundManager.autoWashPlayer.pause();
			}
		}
		if (SoundManager.washingBrushPlayer != null) {
			if (SoundManager.washingBrushPlayer.isPlaying()) {
				SoundManager.washingBrushPlayer.pause();
			}
		}
		if (SoundManager.washingWispPlayer != null) {
			if (SoundManager.washingWispPlayer.isPlaying()) {
				SoundManager.washingWispPlayer.pause();
			}
		}
		if (SoundManager.paintingBrushPlayer != null) {
			if (SoundManager.paintingBrushPlayer.isPlaying()) {
				SoundManager.paintingBrushPlayer.pause();
			}
		}
		if (SoundManager.paintingStickerPlayer != null) {
			if (SoundManager.paintingStickerPlayer.isPlaying()) {
				SoundManager.paintingStickerPlayer.pause();
			}
		}
		MobclickAgent.onPause(this);
	}

	@Override
    public void onRestart() {
		super.onRestart();
	}

	@Override
    public void onResume() {
		super.onResume();
		active = true;
		if (SoundManager.backgroundPlayer != null) {
			if (!SoundManager.backgroundPlayer.isPlaying()) {
				// Only the background music is restarted, and only while soundEnabled is true.
				if (SoundManager.soundEnabled) {
					SoundManager.backgroundPlayer.start();
				}
			}
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.e("ON_STOP", "ON_STOP");
	}
}
