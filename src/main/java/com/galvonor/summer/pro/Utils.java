package com.galvonor.summer.pro;

import android.util.Log;

import java.util.Date;
import java.util.Random;

public class Utils {
	public static String LOG_TAG = "Utils";
	//defined the default complete time for default game level
	public static int DEFAULT_LEVEL_EASY = 40;
	public static int DEFAULT_LEVEL_MEDIUM = 40;
	public static int DEFAULT_LEVEL_HARD = 60;
	/*
	 * return game param for user define level, include :
	 * rows of card in the game
	 * columns of card in the game
	 * time to complete current level 
	 * */
	public static GameParam getParamOfLevel(int level,int maxLevel) {
		// Levels 1 to 6 use a 3x4 grid, 7 to 12 use 4x4, and 13 up use 5x4; time falls per level,
		// e.g. level 6 gives 20s, level 7 resets to 40s, level 20 gives 25s.
		GameParam param = new GameParam();
		param.mLevel = level;
		if (level <= 6) {
			param.mColumns = 3;
			param.mRows = 4;
			//each level will reduce 4s for complete time
			param.mCompleteTime = DEFAULT_LEVEL_EASY - (level-1)*4;
		}else if (level <= 12) {
			param.mRows = 4;
			param.mColumns = 4;
			param.mCompleteTime = DEFAULT_LEVEL_MEDIUM - (level-7)*4;
		}else {
			param.mRows = 5;
			param.mColumns = 4;
			param.mCompleteTime = DEFAULT_LEVEL_HARD - (level-13)*5;
		}
		
		return param;
	}
	
	/*
	 * get some random from m
	 * return n int size of array
	 * */
	public static int[] getRandom(int m,int n) {
		// The assert only runs with assertions enabled; with n greater than m the copy loop throws
		// on result.
		assert(m >= n);
		int[] result = new int[m];
		int[] random = new int[n];
		
		//set m position values
		for (int i = 0; i < m; i++) {
			result[i] = i;
		}
		Log.d(LOG_TAG, "before random:");
		print(result);
		//start random values
		Random tmpRand = new Random(new Date().getTime());
		int tmp,index;
		// Each slot swaps with any random slot, so the first n entries are n distinct values from
		// 0 to m-1.
		for (int i = 0; i < m; i++) {
			index = tmpRand.nextInt(m);
			tmp = result[i];
			result[i] = result[index];
			result[index] = tmp;
		}
		Log.d(LOG_TAG, "after random:");
		print(result);
		//get the first n of random to return
		for (int i = 0; i < n; i++) {
			random[i] = result[i];
		}

		return random;
	}
	
	//dummy method to print array
	private static void print(int[] array) {
		int length = array.length;
		for (int i = 0; i < length; i++) {
			Log.d(LOG_TAG, array[i]+"");
		}
	}
	
	/*
	 * caculate score base on running mode
	 * */
	public static int getScoreForRun(int completeCount,int mode,int level){
		int score = 0;
		switch (mode) {
			case GameActivity.MODE_CHALLENGE:
				score = completeCount*100;
				break;
			case GameActivity.MODE_TIME:
				score = completeCount*100;
				break;
	
			default:
				score = completeCount*100;
				break;
		}
		return score;
	}
	
	/*
	 * caculate time bonus base on complete count and running mode
	 * */
	public static int getTimeBonusForRun(int completeCount,int mode,int level){
		// e.g. 3 completions give 2; 0 gives -1.
		return completeCount-1;
	}
	
	//get score for left time base on game level
	public static int getScoreForLeftTime(int second,int level){
		return second*10;
	}
	
	//get time bonus for user complete current level user fast
	public static int getTimeBonusForLevelComplete(int level) {
		// e.g. level 5 gives 20; the 60 cap is reached from level 25.
		int bonus = level*2 + 10;
		if (bonus > 60) {
			bonus = 60;
		}
		return bonus;
	}
}
