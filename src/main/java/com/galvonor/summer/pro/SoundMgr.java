/*
 * Loads four sound clips into one SoundPool when constructed and plays them by the public SOUND_*
 * codes. initSounds maps each code to the sample id that load returns, and playSound looks the
 * code up in that map and plays the sample at the current music stream volume.
 */
package com.galvonor.summer.pro;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundMgr {
	private static final String LOG_TAG = null;
	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private Context mCtx;
	private static SoundMgr instance = null;
	/**
	 * Limits the pool to four clips sounding at once.
	 */
	private static final int MAX_STREAM = 4;
	
	public static final int SOUND_CLICK = 1;
	public static final int SOUND_WIN = 2;
	public static final int SOUND_LOSE = 3;
	public static final int SOUND_GONE = 4;
	public SoundMgr(Context context) {
		mCtx = context;
		initSounds();
	}
	
	private void initSounds(){
	    soundPool = new SoundPool(MAX_STREAM,AudioManager.STREAM_MUSIC,100);
	    soundPoolMap = new HashMap<Integer, Integer>();
	    soundPoolMap.put(SOUND_CLICK, soundPool.load(mCtx, R.raw.click, 1));
	    soundPoolMap.put(SOUND_WIN, soundPool.load(mCtx, R.raw.success, 1));
	    soundPoolMap.put(SOUND_LOSE, soundPool.load(mCtx, R.raw.fail, 1));
	    soundPoolMap.put(SOUND_GONE, soundPool.load(mCtx, R.raw.gone, 1));
	}
	
	public void playSound(int soundID) {
		AudioManager mgr = (AudioManager)mCtx.getSystemService(Context.AUDIO_SERVICE);
	    float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	    // A code missing from the map returns null, and unboxing it here throws a
	    // NullPointerException.
	    soundPool.play(soundPoolMap.get(soundID), volume, volume, 1, 0, 1f);
	}
	
}
