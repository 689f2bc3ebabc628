/*
 * Runs one round of a memory card-matching game on a grid whose size, level, mode and time limit
 * arrive as a GameParam extra. onCreate finds the views, loads the image array and lays out the
 * grid, then startGame deals shuffled pairs and starts a once-per-second countdown posted on
 * mHandler. Clicks on card backs flip cards into mCardSelectedList, and a second pick starts
 * MyCounter, whose callbacks compare the pair, remove matches and flip misses back. When all pairs
 * are gone or time runs out, gameOver either shows ResultDialog or, in time mode after a win, goes
 * straight to the next level.
 */
package com.galvonor.summer.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * GameActivity class
 * 
 * GameActivity is the activity for playing a level of the card matching game.
 * 
 */
public class GameActivity extends Activity implements View.OnClickListener {
	
	public static String LOG_TAG = "GameActivity";
	public static String GAME_PARAMETERS = "game_parameters";
	
	public static final int MODE_CHALLENGE = 1;
	public static final int MODE_TIME = 2;
	
	/**
	 * Highest level number; startNext does not advance past it, and it is passed to
	 * Utils.getParamOfLevel.
	 */
	static final int MAX_LEVEL = 20;
	
    /**
     * Message codes read by mHandler's handleMessage to replay the level, advance to the next one
     * or close the activity.
     */
    public static final int MSG_REPLAY_LEVEL = 1;
    public static final int MSG_NEXT_LEVEL = 2;
    public static final int MSG_FINISH = 3;

    public static final int USER_WIN = 1;
    public static final int USER_LOSE = 2;

    //dialog
    public static final int GAME_RESULT_DIALOG = 1;

    //background layout
    private TableLayout mTlContainer = null;

    //time, textview
    private TextView mTvTime = null;
    private TextView mTvLevel = null;
    private TextView mTvScore = null;
    
    //result dialog
    private ResultDialog mResult = null;
    
    //progress bar holder
    private ImageView mProgress = null;

    //config of play
    private int mColumns = 4;
    private int mRows = 5;
    /**
     * Seconds counted by mUpdateTimeTask; the time left is mLevelCompleteTime minus this value, so
     * lowering it through time-mode bonuses gives the player more time.
     */
    private int mElapsedSecond;

    //counter
    private MyCounter mCounter = null;
    /**
     * The two cards of a pair stay face up for this 2000 ms window, and MyCounter checks them on
     * each 1000 ms tick.
     */
    private int mMillisInFuture = 2 * 1000;
    private int mCountDownInterval = 1 * 1000;

    //Card list
    private ArrayList<ImageView> mCardSelectedList = new ArrayList<ImageView>();
    /**
     * These three lists are rebuilt together in resetLayout, so index i in each refers to the same
     * grid cell, which is the index stored on each back under R.id.item_container.
     */
    private ArrayList<ImageView> mCardShowList = new ArrayList<ImageView>();
    private ArrayList<ImageView> mCardHideList = new ArrayList<ImageView>();
    private ArrayList<LinearLayout> mItemContainers = new ArrayList<LinearLayout>();

    //rest card
    private int mRestCard = 0;

    /**
     * Width in pixels of the time bar with a full clock; onCreate replaces this default with the
     * display width minus 20.
     */
    private int mProgressWidth = 400;

    //timer
    private String mTime = "";

    //level
    private int mLevel = 1;

    /**
     * MODE_CHALLENGE or MODE_TIME from the GameParam; it is -1 only until onCreate reads the
     * parameters.
     */
    private int mMode = -1;
    //sound
    private SoundMgr mSoundMgr;
    
    //game end
    private boolean mIsOver = false;
    
    //level complete time
    private int mLevelCompleteTime;
    
    //current score
    private int mScore = 0;

    //run :
    // keep positive(win) length, end with negative result
    private int mRun = 0;
    
    // 所有图片
    private TypedArray mAllItems = null;

    /**
     * Created while the activity is constructed on the main thread, so it delivers there; it also
     * carries the countdown task and MyCounter's checks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REPLAY_LEVEL:
                	// In time mode a replay restarts the run from level 1, while in challenge mode
                	// the same level is dealt again.
                	if (mMode == MODE_TIME){
                		mLevel = 1;
                	}
                    reset();
                    startGame();
                    break;
                case MSG_NEXT_LEVEL:
                    startNext();
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

    };
    
    // 处理时间
    private Runnable mUpdateTimeTask = new Runnable() {
        // Each run counts one second and redraws the bar scaled to the time left; e.g.
        // mProgressWidth 460, mLevelCompleteTime 60 and 15 seconds elapsed give 45 left and a bar
        // 460 * 45 / 60 = 345 px wide and 20 px high. Multiplying before dividing keeps integer
        // precision.
        public void run() {
            mElapsedSecond +=1;
            int leftSecond = mLevelCompleteTime - mElapsedSecond;
            if (leftSecond > 0) {
            	//draw progress bar
            	int progress = mProgressWidth * leftSecond / mLevelCompleteTime ;
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.progress);
                Bitmap resizedbitmap =  Bitmap.createScaledBitmap(bmp, progress, 20, true);
            	mProgress.setImageBitmap(resizedbitmap);
                Log.d(LOG_TAG, "progress:" + progress);
            }
            
            mTvTime.setText(mTime + leftSecond);
            // At zero or below the task does not repost itself, which stops the clock, and the
            // round counts as won only if no cards remain.
            if (leftSecond <= 0){
            	boolean won = (mRestCard== 0);
            	gameOver(won);
            }else{
            	mHandler.postDelayed(this, 1000);
            }
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.game);
		 
		 setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 // The bar leaves 20 px of the screen width unused.
		 mProgressWidth = getWindowManager().getDefaultDisplay().getWidth() - 20;
		 
		 //取出游戏参数
		 Bundle data = getIntent().getExtras();
		 // There is no null check, so the launching intent has to carry a GameParam under
		 // GAME_PARAMETERS, as LevelActivity.onClick does.
		 GameParam param = data.getParcelable(GAME_PARAMETERS);
		 mMode = param.mMode;
		 mLevel = param.mLevel;
		 mColumns = param.mColumns;
		 mRows = param.mRows;
		 mLevelCompleteTime = param.mCompleteTime;
		 mTime = getString(R.string.game_time);
		 
		 //初始化等操作
		 initLayout();
         // The order matters: reset needs the text views found by initLayout, and startGame needs
         // mAllItems from init and the card lists filled by resetLayout.
         init();
         reset();

         startGame();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		if (mHandler != null){
			// Stops the countdown while paused so the clock does not run in the background;
			// onResume restarts it.
			mHandler.removeCallbacks(mUpdateTimeTask);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        if (mHandler != null){
            // Removing first keeps a single copy of the task queued, since startGame in onCreate
            // has already posted one before the first onResume.
            mHandler.removeCallbacks(mUpdateTimeTask);
            if (!mIsOver){
	            mHandler.postDelayed(mUpdateTimeTask, 100);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //启动Flurry
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        //Flurry
        FlurryAgent.onEndSession(this);
    }

    
    /*
     *inflate layout for game
     * */
    private void initLayout(){
        //find table layout
        mTlContainer = (TableLayout) findViewById(R.id.game_table);
        //find progress textview
        mTvTime = (TextView) findViewById(R.id.game_time);
        mTvScore = (TextView) findViewById(R.id.game_score);
        mTvLevel = (TextView) findViewById(R.id.game_level);
        //find progress bar holder
        mProgress = (ImageView) findViewById(R.id.game_progress);
    }
    
    /**
     * @category  game init
     * */
    private void init(){
        // Images for the card faces; the values dealt in startGame are indexes into this array.
        mAllItems = getResources().obtainTypedArray(R.array.position);
        mSoundMgr = new SoundMgr(this);
        mElapsedSecond = 0;
    }
	
    /**
     *  new game
     * */
    private void reset(){
    	// mResult is only set once the dialog has been created, so a dismiss is attempted only
    	// after a result has been shown.
    	if (mResult != null){
    		dismissDialog(GAME_RESULT_DIALOG);
    	}
        // A fresh counter for each round, since gameOver cancels the old one and drops it.
        mCounter = new MyCounter(mMillisInFuture, mCountDownInterval);
        
        mTvScore.setText(getString(R.string.result_score) + mScore);
        mTvLevel.setText(getString(R.string.game_level) + mLevel);
        resetLayout();
    }
    
    /**
     * reset layout
     * */
    private void resetLayout() {
        // Rebuilds the grid from scratch so its size can change between levels; each cell
        // contributes a clickable back, a face and a container.
        LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCardHideList.clear();
        mCardShowList.clear();
        mItemContainers.clear();

        mTlContainer.removeAllViews();
        for (int i =0; i<mRows; i++){
            TableRow row = new TableRow(this);
            for (int j=0; j<mColumns; j++){
                LinearLayout item = (LinearLayout)factory.inflate(R.layout.test_item, null);
                ImageView hide = (ImageView) item.findViewById(R.id.item_hide);
                ImageView show = (ImageView) item.findViewById(R.id.item_show);
                Drawable b = show.getDrawable();
                // Frees the bitmap of the drawable the item layout puts on the face before
                // startGame sets the dealt image; the cast assumes that drawable is a
                // BitmapDrawable.
                if (b != null){
                    BitmapDrawable bd = (BitmapDrawable) b;
                    Bitmap bm = bd.getBitmap();
                    if (bm != null &&!bm.isRecycled()){
                        bm.recycle();
                    }
                }
                LinearLayout container = (LinearLayout) item.findViewById(R.id.item_container);
                // Only backs have this listener, so onClick always receives a back view.
                hide.setOnClickListener(this);
                row.addView(item);
                mCardHideList.add(hide);
                mCardShowList.add(show);
                mItemContainers.add(container);
            }
            mTlContainer.addView(row);
        }
    }

    private void startGame() {
        // With a 4 x 5 grid, card is 20 and imageTypeCard is 10 faces. levelTypeCard widens the
        // pool the faces are drawn from, e.g. level 3 gives 13, capped at the size of mAllItems.
        int card = mColumns * mRows;
        int imageTypeCard = card / 2 ;
        int levelTypeCard = imageTypeCard + mLevel;
        if (levelTypeCard > mAllItems.length()){
            levelTypeCard = mAllItems.length();
        }

        int[] typeList = Utils.getRandom( levelTypeCard, imageTypeCard);
        int[] finalList = new int[card];
        // Each face value is written twice: with 10 faces, positions j and j + 10 both get
        // typeList[j % 10].
        for (int j=0; j<card; j++){
            finalList[j] = typeList[j%imageTypeCard];
        }

        Random r = new Random(new Date().getTime());
        // Swaps every position with a random position anywhere in the grid, using a generator
        // seeded from the current time.
        for (int k=0; k<card; k++){
            int randomKey = r.nextInt(card);
            int temp = finalList[k];
            finalList[k] = finalList[randomKey];
            finalList[randomKey] = temp;
        }
        for (int i=0; i<card; i++){
            Drawable d = mAllItems.getDrawable(finalList[i]);
            ImageView vShow = mCardShowList.get(i);
            vShow.setImageDrawable(d);
            vShow.setVisibility(View.INVISIBLE);

            ImageView vHide = mCardHideList.get(i);
            // The untagged value is the face index compared in checkForSame; the
            // R.id.item_container tag is the cell index used to find the face and the container.
            vHide.setTag(finalList[i]);
            vHide.setTag(R.id.item_container, i);
            vHide.setVisibility(View.VISIBLE);
            LinearLayout container = mItemContainers.get(i);
            container.setVisibility(View.VISIBLE);
        }
        mRestCard = mCardShowList.size();
        mCardSelectedList.clear();
        Log.d(LOG_TAG, "progress bar width:" + mProgressWidth);
        // Removing before posting keeps a single timer chain when a new round starts while the old
        // task is still queued.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
        // Clicks are accepted again only from this point.
        mIsOver = false;
    }

    @Override
	protected Dialog onCreateDialog(int id) {
		Dialog bd = null;
    	switch (id) {
    	case GAME_RESULT_DIALOG:
    		// The dialog gets the handler so that its buttons can post MSG_REPLAY_LEVEL,
    		// MSG_NEXT_LEVEL or MSG_FINISH back to this activity.
    		mResult = new ResultDialog(this, mHandler);
			bd = mResult;
			
		    break;
    	default:
    		break;
    	}		
    	return bd;
	}

    @Override
    public void onClick(View v) {
        // Ignores clicks after the round has ended, until startGame clears the flag.
        if (!mIsOver){
            checkClick(v);
        }
    }
    
    /**
     * 判断当前点击事件的处理
     * @param v
     */
    private void checkClick(View v) {
        synchronized (mCardSelectedList) {

            ImageView hide = (ImageView) v;
            if (hide == null){
                return;
            }
            mSoundMgr.playSound(SoundMgr.SOUND_CLICK);
            int index = (Integer) hide.getTag(R.id.item_container);
            // Flips the clicked card: the face becomes visible and the back GONE, so the same card
            // cannot be clicked again.
            mCardShowList.get(index).setVisibility(View.VISIBLE);
            hide.setVisibility(View.GONE);
            
            if (mCardSelectedList.size() == 0){
                mCardSelectedList.add(hide);
            }else if (mCardSelectedList.size() == 1){
                mCardSelectedList.add(hide);
                // The second pick starts the 2 s window in which MyCounter checks the pair.
                mCounter.start();
            }else if (mCardSelectedList.size() > 1){
                // A third click before the window ends cancels the check, flips the previous two
                // back and keeps the new card as the first pick of the next pair.
                mCounter.cancel();
                hideAll();
                mCardSelectedList.clear();
                mCardSelectedList.add(hide);
            }
        }
    } 

    private void startNext() {
    	// Beyond MAX_LEVEL nothing happens apart from the log line.
    	if (mLevel < MAX_LEVEL){
	        mLevel ++;
	        // Utils supplies the grid size and time limit for the new level; reset and startGame
	        // then rebuild and deal the grid.
	        GameParam param = Utils.getParamOfLevel(mLevel, MAX_LEVEL);
	        mLevelCompleteTime = param.mCompleteTime;
	        mRows = param.mRows;
	        mColumns = param.mColumns;
	        reset();
	        startGame();
    	}else{
    		Log.d(LOG_TAG, "all level complete");
    	}
    }

    //checks the two selected cards while they are shown
    private class MyCounter extends CountDownTimer {

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish a matched pair has already been removed and the list cleared, so hideAll
            // only flips back a pair that did not match.
            mHandler.post(new Runnable() {
                public void run() {
                    checkForSame();
                    hideAll();
                    mCardSelectedList.clear();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Checking on every tick lets a match disappear without waiting for the full 2 s.
            mHandler.post(new Runnable() {
                public void run() {
                	Log.d(LOG_TAG, "checking...");
                    checkForSame();
                }
            });
        }
    }

    /**
     *  checking and change score
     * */
    private void checkForSame() {
        // Acts only on a complete pair; with one or no card selected it does nothing.
        int n = mCardSelectedList.size();
        Log.d(LOG_TAG, "items size: " + n);
        if (n == 2){
            ImageView v1 = mCardSelectedList.get(0);
            ImageView v2 = mCardSelectedList.get(1);

            int data1 = (Integer) v1.getTag();
            int data2 = (Integer) v2.getTag();
            Log.d(LOG_TAG, "first:" + data1 + ";second:" + data2);
            // Equal face values mean a pair. Both containers become INVISIBLE, which keeps their
            // space so the rest of the grid does not shift.
            if (data1 == data2){
                int index1 = (Integer) v1.getTag(R.id.item_container);
                int index2 = (Integer) v2.getTag(R.id.item_container);
                
                mItemContainers.get(index1).setVisibility(View.INVISIBLE);
                mItemContainers.get(index2).setVisibility(View.INVISIBLE);
                
                mCardSelectedList.clear();
                
                //cards left
                mRestCard -= 2;

                mSoundMgr.playSound(SoundMgr.SOUND_GONE);
                
                //score for current round
                mRun ++;
                // mRun counts consecutive matches, and the score for each match depends on that
                // count, the mode and the level.
                mScore += Utils.getScoreForRun(mRun, mMode, mLevel);
                
            	mTvScore.setText(getString(R.string.result_score) + mScore);
                checkForEnd();
                Log.d(LOG_TAG, "container1: " + index1 + ";container2:" + index2);
            }else {
            	//处理时间奖惩
                if (mMode == MODE_TIME){
            		// In time mode a miss changes the elapsed seconds by the Utils bonus for the
            		// current run, read before the run is reset to 0.
            		int timeBonus = Utils.getTimeBonusForRun(mRun, mMode, mLevel);
            		mElapsedSecond -= timeBonus;
            	}
                mRun = 0;
            }
        }
    }

    /**
     * check if game over
     * */
    private void checkForEnd() {
        // stop timer
        Log.d(LOG_TAG, "check if game end, rest:" + mRestCard);
        // Stops the clock first so the countdown task cannot also end the round.
        if (mRestCard == 0){
            Log.d(LOG_TAG, "game over");
            mHandler.removeCallbacks(mUpdateTimeTask);
            gameOver(true);
        }
    }

    /**
     * hide all the bord
     * */
    private void hideAll() {
        // Reverses the flip for each selected card, showing the back and hiding the face; it
        // leaves the list itself to the callers to clear.
        int n = mCardSelectedList.size();

        for (int i=0; i<n; i++){
            ImageView v = mCardSelectedList.get(i);
            v.setVisibility(View.VISIBLE);
            int index = (Integer) v.getTag(R.id.item_container);
            mCardShowList.get(index).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * game over
     * @param isWon: mark if user is win
     */
    public void gameOver(boolean isWon) {
    	
        // Stops the clock and the pair counter so no pending check acts on the finished grid.
        mHandler.removeCallbacks(mUpdateTimeTask);

        if (mCounter != null) {
            mCounter.cancel();
            mCounter = null;
        }

        if (mMode == MODE_CHALLENGE){
        	// showDialog builds the dialog through onCreateDialog on first use, so mResult is set
        	// before setScore. The bonus for the seconds left, e.g. 60 - 48 = 12, is shown
        	// alongside the score.
        	showDialog(GAME_RESULT_DIALOG);

        	//计算结束时获取的分数
        	int timeBonus = Utils.getScoreForLeftTime(mLevelCompleteTime - mElapsedSecond, mLevel);
        	
        	mResult.setScore(mScore, timeBonus, mMode);
            mResult.setWon(isWon, mMode, mLevel);
            //acuring result sound
            int soundId = isWon ? SoundMgr.SOUND_WIN : SoundMgr.SOUND_LOSE;
            mSoundMgr.playSound(soundId);
            mScore += timeBonus;
            
            //update level 
            if (isWon){
            	// A win unlocks the next level in SettingMgr, which LevelActivity reads to decide
            	// which cells can be played.
            	SettingMgr.getInstance().setAvailableLevel(this, mLevel + 1);
            }        
            mElapsedSecond = 0;
            // mIsOver blocks clicks and keeps onResume from restarting the clock until a replay or
            // the next level starts.
            mIsOver = true;
            mScore = 0;
        }else{
        	//处理时间模式的逻辑放在这...
        	if (isWon){
        		//总结时间
        		mElapsedSecond -= Utils.getTimeBonusForLevelComplete(mLevel);
        		// A time-mode win skips the dialog: the level bonus lowers the elapsed seconds,
        		// clamped at 0, and mLevelCompleteTime and mScore carry over, so time and score
        		// accumulate across levels.
        		mElapsedSecond = (mElapsedSecond < 0 ? 0 : mElapsedSecond);
        		
        		mLevel ++;
        		GameParam param = Utils.getParamOfLevel(mLevel, MAX_LEVEL);
    	        mRows = param.mRows;
    	        mColumns = param.mColumns;
        		reset();
                startGame();
        	}else {
        		// A time-mode loss ends the run; the score is saved and shown without a time
        		// bonus.
        		showDialog(GAME_RESULT_DIALOG);
        		mResult.setScore(mScore, 0, 0);
                mResult.setWon(isWon, mMode, mLevel);
                mSoundMgr.playSound(SoundMgr.SOUND_WIN);
                SettingMgr.getInstance().saveScore(this, mScore); 
        		
                mElapsedSecond = 0;
                mIsOver = true;
                mScore = 0;
        	}
        }        
    }
}
