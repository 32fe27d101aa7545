/*
 * Keeps the game's audio in static state: seven looping MediaPlayers for music and tool sounds,
 * each at a fixed volume, and a SoundPool of up to ten streams for short effects. loadSounds must
 * run once before anything is used; it creates everything and stores the pool's load ids in
 * soundIds at the indices soundButton, soundBeep and soundDisk. playSound maps such an index to
 * its pool id and plays it once at normal rate, but only while soundEnabled is set.
 */
package com.ElteTec.carwash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.kk.babycarwash.R;

@SuppressLint("NewApi")
public class SoundManager {

	public static SoundPool soundPool;
	public static MediaPlayer backgroundPlayer;
	public static MediaPlayer autoDryingPlayer;
	public static MediaPlayer autoWashPlayer;
	public static MediaPlayer washingBrushPlayer;
	public static MediaPlayer washingWispPlayer;
	public static MediaPlayer paintingBrushPlayer;
	public static MediaPlayer paintingStickerPlayer;
	/**
	 * Ten slots, of which only indices 0 to 2 are filled; the other slots stay 0.
	 */
	public static int[] soundIds;
	
	public static boolean soundEnabled = true;
	
	public static int soundButton = 0;
	public static int soundBeep = 1;
	public static int soundDisk = 2;

	public static void playSound(int sound_id) {
		
		float volume_left = 1f, volume_right = 1f;
		// Index 3 and above, except 6, plays at half volume; the three indices loaded here (0 to
		// 2) play at full volume.
		if (sound_id >= 3 && sound_id != 6) {
			volume_left = 0.5f;
			volume_right = 0.5f;
		}
		if (soundEnabled) {
			soundPool.play(soundIds[sound_id], volume_left, volume_right, 0, 0, 1);
		}
	}
	
	@SuppressLint("NewApi")
    public static void loadSounds(Activity context) {
		backgroundPlayer = MediaPlayer.create(context, R.raw.back_mus);
		backgroundPlayer.setVolume(0.3f, 0.3f);
		backgroundPlayer.setLooping(true);
		
		autoDryingPlayer = MediaPlayer.create(context, R.raw.autodrying);
		autoDryingPlayer.setVolume(0.7f, 0.7f);
		autoDryingPlayer.setLooping(true);
		
		autoWashPlayer = MediaPlayer.create(context, R.raw.autowash);
		autoWashPlayer.setVolume(0.7f, 0.7f);
		autoWashPlayer.setLooping(true);
		
		washingBrushPlayer = MediaPlayer.create(context, R.raw.washing_brush);
		washingBrushPlayer.setVolume(0.7f, 0.7f);
		washingBrushPlayer.setLooping(true);
		
		washingWispPlayer = MediaPlayer.create(context, R.raw.washing_wisp);
		washingWispPlayer.setVolume(0.9f, 0.9f);
		washingWispPlayer.setLooping(true);
		
		paintingBrushPlayer = MediaPlayer.create(context, R.raw.painting_brush);
		paintingBrushPlayer.setVolume(0.9f, 0.9f);
		paintingBrushPlayer.setLooping(true);
		
		paintingStickerPlayer = MediaPlayer.create(context, R.raw.painting_sticker);
		paintingStickerPlayer.setVolume(0.9f, 0.9f);
		paintingStickerPlayer.setLooping(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			AudioAttributes attributes = new AudioAttributes.Builder()
		        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
		        .setUsage(AudioAttributes.USAGE_GAME)
		        .build();
			soundPool = new SoundPool.Builder()
		        .setMaxStreams(10)
		        .setAudioAttributes(attributes)
		        .build();
		} else {
			// Pre-Lollipop constructor: 10 streams on the music stream type; the last argument is
			// the sample-rate quality.
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		}
		
		soundIds = new int[10];
		soundIds[soundButton] = soundPool.load(GameActivityY.instance, R.raw.button, 1);		
		soundIds[soundBeep] = soundPool.load(GameActivityY.instance, R.raw.beep, 1);
		soundIds[soundDisk] = soundPool.load(GameActivityY.instance, R.raw.painting_disk, 1);
	}
}
