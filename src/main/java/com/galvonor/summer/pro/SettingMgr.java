/*
 * Keeps, in one private preferences file, a five-entry high score table in descending order, the
 * highest unlocked level and a paid flag, behind a singleton created on first use. Every read
 * reloads from preferences into the shared high_scores array, and getScore returns that same
 * array, so a later load overwrites what earlier callers hold. saveScore reloads the table,
 * inserts the new value in place and then commits all five entries together.
 */
package com.galvonor.summer.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SettingMgr {
	public static String LOG_TAG = "SettingMgr";
	private static SettingMgr instance = null;
	private static String SETTING_KEY = "setting_key";
	private static String FIRST_SCORE_KEY = "first_scores_key";
	private static String SECOND_SCORE_KEY = "second_scores_key";
	private static String THIRD_SCORE_KEY = "third_scores_key";
	private static String FOURTH_SCORE_KEY = "fourth_scores_key";
	private static String FIFTH_SCORE_KEY = "fifth_scores_key";
	private static String LEVEL_COMPLETE_KEY = "level_complete_key";
	private static String ADS_FREE_KEY = "ads_free_key";
	private static final int SCORES_COUNT = 5;
	
	/**
	 * Holds the ranks in descending order, index 0 highest; insertScore relies on that order.
	 */
	private long[] high_scores = new long[SCORES_COUNT];
	private int availableLevel = 0;
	private SettingMgr() {
		
	}

	public static SettingMgr getInstance() {
		if (instance == null) {
			instance = new SettingMgr();
		}
		return instance;
	}
	
	//get high scores in the rank
	public long[] getScore(Context context) {
		SharedPreferences setting = context.getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE);
		loadScore(setting);
		return high_scores;
	}
	
	//inserted and save the list
	public void saveScore(Context context,long value) {
		SharedPreferences setting = context.getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE);
		loadScore(setting);
		printScores();
		insertScore(value);
		printScores();
		setting.edit()
		.putLong(FIRST_SCORE_KEY, high_scores[0])
		.putLong(SECOND_SCORE_KEY, high_scores[1])
		.putLong(THIRD_SCORE_KEY, high_scores[2])
		.putLong(FOURTH_SCORE_KEY, high_scores[3])
		.putLong(FIFTH_SCORE_KEY, high_scores[4])
		.commit();
	}
	
	//get the old score value
	public void loadScore(SharedPreferences setting) {
		high_scores[0] = setting.getLong(FIRST_SCORE_KEY, 0);
		high_scores[1] = setting.getLong(SECOND_SCORE_KEY, 0);
		high_scores[2] = setting.getLong(THIRD_SCORE_KEY, 0);
		high_scores[3] = setting.getLong(FOURTH_SCORE_KEY, 0);
		high_scores[4] = setting.getLong(FIFTH_SCORE_KEY, 0);
	}
	
	//get passed level
	public int getPassedLevel(Context context) {
		// With nothing stored the available level defaults to 1, so this returns 0 passed levels.
		return getAvailableLevel(context) - 1;
	}
	
	//get game level from last game status
	public int getAvailableLevel(Context context) {
		SharedPreferences setting = context.getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE);
		availableLevel = setting.getInt(LEVEL_COMPLETE_KEY, 1);
		Log.d(LOG_TAG, "get level:"+availableLevel);
		return availableLevel;
	}
	
	public void setAvailableLevel(Context context,int level) {
		SharedPreferences setting = context.getSharedPreferences(SETTING_KEY, Context.MODE_PRIVATE);
		// Only raises the stored level; an equal or lower level is ignored, so replaying an
		// earlier level never locks later ones.
		if (level > getAvailableLevel(context)) {
			setting.edit().putInt(LEVEL_COMPLETE_KEY, level).commit();
			Log.d(LOG_TAG, "set level:"+level);
		}
	}
	
	/**
	 * Bubbles the value up from the last slot, shifting each lower score down one place. For
	 * example, [900,700,500,300,100] with 600 becomes [900,700,600,500,300] and 100 is dropped. A
	 * value not greater than the fifth score, including a tie, leaves the table unchanged.
	 */
	private void insertScore(long value) {
		if (value > high_scores[4]) {
			high_scores[4] = value;
			if (value > high_scores[3]) {
				high_scores[4] = high_scores[3];
				high_scores[3] = value;
				if (value > high_scores[2]) {
					high_scores[3] = high_scores[2];
					high_scores[2] = value;
					if (value > high_scores[1]) {
						high_scores[2] = high_scores[1];
						high_scores[1] = value;
						if (value > high_scores[0]) {
							high_scores[1] = high_scores[0];
							high_scores[0] = value;
						}
					}
				}
			}
		}
	}
	
	//check if the user in paid version
	public boolean getPaid(Context context) {
		// The mode 0 passed here is the same value as Context.MODE_PRIVATE, so this reads the same
		// file as the score methods.
		SharedPreferences setting = context.getSharedPreferences(SETTING_KEY, 0);
		return setting.getBoolean(ADS_FREE_KEY, false);
	}
	
	//save paid status to hide ads
	public void setPaid(Context context,boolean isPaid) {
		SharedPreferences setting = context.getSharedPreferences(SETTING_KEY, 0);
		setting.edit().putBoolean(ADS_FREE_KEY, isPaid).commit();
	}
	
	private void printScores() {
		for (int i = 0; i < SCORES_COUNT; i++) {
			Log.d(LOG_TAG, i+":"+high_scores[i]);
		}
	}
}
