/*
 * Shows a 4 x 5 grid of level cells and starts GameActivity in challenge mode for the cell that is
 * tapped. initLayout inflates the cells once in onCreate. init runs on every onResume and redraws
 * the cells from the highest unlocked level stored by SettingMgr, so levels unlocked by a finished
 * game appear on return. Each cell carries its level number as a tag, which onClick turns into a
 * GameParam.
 */
package com.galvonor.summer.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Level Activity
 * 
 * Shows the grid of levels and starts the chosen one in challenge mode.
 *  */
public class LevelActivity extends Activity implements View.OnClickListener{
	
	private static final String LOG_TAG = "LevelActivity";
	
	/**
	 * The grid is 4 x 5 = 20 cells, one per level, which matches GameActivity.MAX_LEVEL,
	 * also passed in onClick.
	 */
	private TableLayout mTlContainer = null;
	
	private int mColumns = 4;
    private int mRows = 5;
    
    /**
     * Cells in row-major order, so index i holds level i + 1.
     */
    private ArrayList<LinearLayout> mLevelList = new ArrayList<LinearLayout>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.level);
		
		 initLayout();
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();	    
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        init();
    }

	private void initLayout(){
		LayoutInflater factory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
        // initialize level list layout
        mTlContainer = (TableLayout)findViewById(R.id.level_table);
        for (int i =0; i<mRows; i++){
        	TableRow row = new TableRow(this);
        	for (int j=0; j<mColumns; j++){
        		LinearLayout v = (LinearLayout) factory.inflate(R.layout.level_grid_item, null);
        		mLevelList.add(v);
        		row.addView(v);
        	}
        	mTlContainer.addView(row);
        }
	}
	
    private void init(){
    	int availableLevel = SettingMgr.getInstance().getAvailableLevel(this);
    	
        //level pictures, might be better to use cache
        TypedArray position = getResources().obtainTypedArray(R.array.position);

        int n = mLevelList.size();
        for (int i = 0; i < n; i++){
        	int level = i + 1;
        	ImageView icon = ((ImageView)(mLevelList.get(i).findViewById(R.id.level_item_icon)));
        	TextView title = ((TextView)mLevelList.get(i).findViewById(R.id.level_item_title));
        	FrameLayout container = ((FrameLayout)mLevelList.get(i).findViewById(R.id.level_item_container));
        	ImageView border = ((ImageView)mLevelList.get(i).findViewById(R.id.level_item_border));
        	// The border starts hidden and is shown only for unlocked levels.
        	border.setVisibility(View.GONE); 	
        	// With availableLevel 3, levels 1 and 2 get the done border, level 3 gets the ready
        	// border, and levels 4 to 20 show a lock and get no click listener.
        	if (level < availableLevel){//completed level
        		// Unlocked cells show the image at index level - 1 of the same array the game uses
        		// for card faces.
        		icon.setImageDrawable(position.getDrawable(level - 1));
        		border.setImageResource(R.drawable.level_done);
        		container.setOnClickListener(this);
        		border.setVisibility(View.VISIBLE); 		
        	}else if (level == availableLevel){//level to be done
        		icon.setImageDrawable(position.getDrawable(level - 1));
        		border.setImageResource(R.drawable.level_ready);
        		container.setOnClickListener(this);
        		border.setVisibility(View.VISIBLE); 
        	}else{//can't do
        		icon.setImageResource(R.drawable.lock);
        	}
        	// Every cell is tagged, but only unlocked cells listen for clicks.
        	container.setTag(level);
        	title.setText("" + level); 	
        }
    }
    
	@Override
	public void onClick(View v){
		// The tag set in init is the level number; Utils supplies the grid and time limit for it,
		// and the mode is forced to challenge.
		GameParam param = Utils.getParamOfLevel((Integer)v.getTag(), GameActivity.MAX_LEVEL);
		param.mMode = GameActivity.MODE_CHALLENGE;
		Intent intent = new Intent();
		intent.putExtra(GameActivity.GAME_PARAMETERS, param);
		intent.setClass(this, GameActivity.class);
		startActivity(intent);
	}
}
