/*
 * Shows the five stored high scores, one per text view, filled once when the activity is created.
 * onCreate sets the layout, then initLayout looks up the views before init writes to them, so init
 * must run after initLayout or it would call setText on null fields. getTime turns a second count
 * into an mm:ss string.
 */
package com.galvonor.summer.pro;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RankActivity extends Activity {
	private TextView mTvNo1 = null;
	private TextView mTvNo2 = null;
	private TextView mTvNo3 = null;
	private TextView mTvNo4 = null;
	private TextView mTvNo5 = null;
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.high_scores);
		
		initLayout();
		init();
	}

	//initial ui
	private void initLayout() {
		mTvNo1 = (TextView) findViewById(R.id.score_no1);
		mTvNo2 = (TextView) findViewById(R.id.score_no2);
		mTvNo3 = (TextView) findViewById(R.id.score_no3);
		mTvNo4 = (TextView) findViewById(R.id.score_no4);
		mTvNo5 = (TextView) findViewById(R.id.score_no5);
	}
	//initial data
	private void init() {
		// getScore reloads from preferences and returns an array of exactly five entries, with 0
		// for any slot never saved.
		long[] scores = SettingMgr.getInstance().getScore(this);
		
		mTvNo1.setText(scores[0]+"");
		mTvNo2.setText(scores[1]+"");
		mTvNo3.setText(scores[2]+"");
		mTvNo4.setText(scores[3]+"");
		mTvNo5.setText(scores[4]+"");
	}
	
	//format seconds as mm:ss, capped at 59:59
	private String getTime(long second) {
		String timeStr = "";
		if (second >= 3600) {
			timeStr = "59:59";
		}else {
			int min = (int)second/60;
			int sec = (int)second%60;
			
			if (min < 10) {
				timeStr = "0";
			}
			timeStr = timeStr + min + ":";
			
			if (sec < 10) {
				timeStr = timeStr + "0";
			}
			timeStr = timeStr + sec;
		}
		
		return timeStr;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
