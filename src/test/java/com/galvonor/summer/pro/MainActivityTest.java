/*
 * Clicks each launcher button in turn and checks the captured intent's target, and for time mode
 * also its GameParam extra.
 */
package com.galvonor.summer.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private Intent click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees only the intent
		// made by its own click.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachButtonStartsItsScreen() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		assertEquals(LevelActivity.class.getName(), click(activity, R.id.btn_start).getComponent().getClassName());
		assertEquals(RankActivity.class.getName(), click(activity, R.id.main_score).getComponent().getClassName());

		Intent time = click(activity, R.id.btn_time_start);
		assertEquals(GameActivity.class.getName(), time.getComponent().getClassName());
		GameParam param = time.getParcelableExtra(GameActivity.GAME_PARAMETERS);
		assertEquals(1, param.mLevel);
		assertEquals(GameActivity.MODE_TIME, param.mMode);
		// 40 s is level 1's limit from getParamOfLevel, kept when the mode is switched to time
		// mode.
		assertEquals(40, param.mCompleteTime);
	}
}
