package com.galvonor.summer.pro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * show result base on the won status
 */
public class ResultDialog extends Dialog implements android.view.View.OnClickListener{
	private static final String LOG_TAG = "ResultDialog";
	Context mCtx = null;
	TextView mTvScore = null;
	ImageView mBtAgain = null;
	ImageView mBtRank = null;
	ImageView mBtNext = null;
	ImageView mBtView = null;
	LinearLayout mLlResult = null;
	
	private Handler mHandler = null;
	
	int mLevel = 0;
	/**
	 * The handler receives MSG_REPLAY_LEVEL to replay, MSG_NEXT_LEVEL for the next level and
	 * MSG_FINISH when back dismisses the dialog, so it must be non-null before any button or
	 * back press.
	 */
	public ResultDialog(Context context,Handler handler) {
		super(context,R.style.result_dialog);
		mCtx = context;
		mHandler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.result);
		mBtNext = (ImageView) findViewById(R.id.result_btn_next);
		mBtNext.setOnClickListener(this);
		mBtAgain = (ImageView) findViewById(R.id.result_btn_again);
		mBtAgain.setOnClickListener(this);
		mBtRank = (ImageView) findViewById(R.id.result_btn_rank);
		mBtRank.setOnClickListener(this);
		mBtView = (ImageView) findViewById(R.id.result_btn_view);
		mBtView.setOnClickListener(this);
		
		mTvScore = (TextView) findViewById(R.id.result_score);
		mLlResult = (LinearLayout) findViewById(R.id.result_container);
	}
	
	//show score
	public void setScore(int score,int timeBonus,int mode) {
		// Challenge mode shows the sum, e.g. "800 + 7 = 807"; other modes show the score alone.
		if (mode == GameActivity.MODE_CHALLENGE) {
			mTvScore.setText(score+" + " + timeBonus + " = " + (score + timeBonus));
		}else {
			mTvScore.setText(score+"");
		}
		
	}
	
	//show won status
	public void setWon(boolean isWon,int mode,int level) {
		mLevel = level;
		int resId;
		// Only a loss in challenge mode shows the failed background; a loss in any other mode still
		// shows the ok background.
		if (!isWon && (mode == GameActivity.MODE_CHALLENGE)) {
			resId = R.drawable.result_failed;
		}else {
			resId = R.drawable.result_ok;
		}
		mLlResult.setBackgroundResource(resId);
		mBtNext.setVisibility(isWon ? View.VISIBLE : View.GONE);
		mBtRank.setVisibility(mode == GameActivity.MODE_TIME ? View.VISIBLE : View.GONE);
		
		if (isWon && (mode == GameActivity.MODE_CHALLENGE)) {
			mBtView.setVisibility(View.VISIBLE);
		}else {
			mBtView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View view) {
		if (view == mBtAgain) {// tell game dialog to replay again
			Message msg = new Message();
			msg.what = GameActivity.MSG_REPLAY_LEVEL;
			mHandler.sendMessage(msg);
		}else if (view == mBtNext) { //tell to start next level
			Message msg = new Message();
			msg.what = GameActivity.MSG_NEXT_LEVEL;
			mHandler.sendMessage(msg);
		}else if (view == mBtRank) { //start to show high scores
			Intent intent = new Intent();
			intent.setClass(mCtx, RankActivity.class);
			mCtx.startActivity(intent);
		}else if (view == mBtView) { //view the full image of current level
			Log.d(LOG_TAG, "view full image");
			Intent intent = new Intent();
			intent.setClass(mCtx, CollectionActivity.class);
			// The collection position is zero-based, so level 1 opens image 0.
			intent.putExtra(CollectionActivity.SHOW_POSITION, mLevel - 1);
			mCtx.startActivity(intent);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking the repeat count keeps a held back key from sending MSG_FINISH more than once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			dismiss();
			Message msg = new Message();
			msg.what = GameActivity.MSG_FINISH;
			mHandler.sendMessage(msg);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
}
