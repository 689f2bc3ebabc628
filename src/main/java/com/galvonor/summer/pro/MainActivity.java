/*
 * Sends each of the three launcher buttons through one click handler that fills a fresh Intent and
 * starts it. The time-mode path also builds the level 1 GameParam and passes it as the
 * GAME_PARAMETERS extra.
 */
package com.galvonor.summer.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Main Activity
 * 
 * The launcher: Start opens the levels, Time start plays time mode from level 1, Score shows the
 * high scores.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		initLayout();
	}
	
	private void initLayout() {
		findViewById(R.id.btn_start).setOnClickListener(this);
		findViewById(R.id.btn_time_start).setOnClickListener(this);
		findViewById(R.id.main_score).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		if (v.getId() == R.id.btn_start) {
			intent.setClass(this, LevelActivity.class);
		}else if (v.getId() == R.id.btn_time_start) {
			// Time mode always starts from level 1.
			GameParam param = Utils.getParamOfLevel(1, GameActivity.MAX_LEVEL);
			// Overrides the mode that getParamOfLevel set; the time limit it chose for level 1 is
			// kept.
			param.mMode = GameActivity.MODE_TIME;
			intent.putExtra(GameActivity.GAME_PARAMETERS, param);
			intent.setClass(this, GameActivity.class);
		}else {
			intent.setClass(this, RankActivity.class);
		}
		startActivity(intent);
	}
}
