/*
 * On fresh settings, checks that the level grid marks level 1 ready and level 2 locked, that the
 * locked cell ignores taps, and that tapping level 1 sends a challenge-mode GameParam for level 1
 * to GameActivity.
 */
package com.galvonor.summer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

	@Test
	public void level1IsReadyLevel2LockedAndTappingLevel1StartsAChallenge() {
		LevelActivity activity = Robolectric.setupActivity(LevelActivity.class);
		TableLayout table = (TableLayout) activity.findViewById(R.id.level_table);
		// The first table row holds the levels in order, so child 0 is level 1 and child 1 is
		// level 2.
		View level1 = ((TableRow) table.getChildAt(0)).getChildAt(0);
		View level2 = ((TableRow) table.getChildAt(0)).getChildAt(1);

		ImageView border1 = (ImageView) level1.findViewById(R.id.level_item_border);
		assertEquals(View.VISIBLE, border1.getVisibility());
		assertEquals(R.drawable.level_ready, shadowOf(border1.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.lock,
				shadowOf(((ImageView) level2.findViewById(R.id.level_item_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, level2.findViewById(R.id.level_item_border).getVisibility());
		// performClick returns false when no click listener runs, which shows the locked cell has
		// none.
		assertFalse(level2.findViewById(R.id.level_item_container).performClick());

		level1.findViewById(R.id.level_item_container).performClick();
		// The shadow only records the intent, so the test reads its target class and extra without
		// starting the game.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
		GameParam param = started.getParcelableExtra(GameActivity.GAME_PARAMETERS);
		assertEquals(1, param.mLevel);
		assertEquals(GameActivity.MODE_CHALLENGE, param.mMode);
	}
}
