/*
 * Checks SettingMgr's stored levels and top-five scores, the rank screen's order, and Utils'
 * per-level parameters. Each test starts from empty settings, as the defaults asserted in
 * availableLevelOnlyRises need.
 */
package com.galvonor.summer.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SettingMgr settings = SettingMgr.getInstance();

	@Test
	public void rankShowsSavedScoresHighToLowAndZeroInUnplayedSlots() {
		// Scores are saved before the screen is built, so it has them to show; the saves come in
		// low-to-high order, yet the screen shows them high to low.
		settings.saveScore(context, 300);
		settings.saveScore(context, 500);
		RankActivity rank = Robolectric.setupActivity(RankActivity.class);
		int[] ids = {R.id.score_no1, R.id.score_no2, R.id.score_no3, R.id.score_no4, R.id.score_no5};
		String[] shown = new String[5];
		for (int i = 0; i < 5; i++) {
			shown[i] = ((TextView) rank.findViewById(ids[i])).getText().toString();
		}
		assertArrayEquals(new String[] {"500", "300", "0", "0", "0"}, shown);
	}

	@Test
	public void paramOfLevelFollowsTheThreeBands() {
		// Levels 1 to 6 deal 4 by 3 with time falling from 40 to 20, levels 7 to 12 deal 4 by 4
		// from 40 to 20, and levels 13 to 20 deal 5 by 4 from 60 to 25.
		int[][] expected = {
				// level, rows, columns, seconds
				{1, 4, 3, 40}, {6, 4, 3, 20}, {7, 4, 4, 40}, {12, 4, 4, 20}, {13, 5, 4, 60}, {20, 5, 4, 25}};
		for (int[] row : expected) {
			GameParam param = Utils.getParamOfLevel(row[0], 20);
			assertArrayEquals(row, new int[] {param.mLevel, param.mRows, param.mColumns, param.mCompleteTime});
		}
	}

	@Test
	public void saveScoreKeepsFiveSortedAndDropsATooLowScore() {
		// The sixth score, 350, pushes out the lowest, 100.
		for (long score : new long[] {100, 300, 500, 200, 400, 350}) {
			settings.saveScore(context, score);
		}
		assertArrayEquals(new long[] {500, 400, 350, 300, 200}, settings.getScore(context).clone());
		// A score equal to the lowest kept, 200, adds no duplicate, and 50 is below every kept
		// score, so both leave the list unchanged.
		settings.saveScore(context, 200);
		settings.saveScore(context, 50);
		assertArrayEquals(new long[] {500, 400, 350, 300, 200}, settings.getScore(context).clone());
	}

	@Test
	public void availableLevelOnlyRises() {
		assertEquals(1, settings.getAvailableLevel(context));
		assertEquals(0, settings.getPassedLevel(context));
		settings.setAvailableLevel(context, 5);
		// Lowering the available level is ignored, and the passed level stays one below it: 5
		// gives 4.
		settings.setAvailableLevel(context, 3);
		assertEquals(5, settings.getAvailableLevel(context));
		assertEquals(4, settings.getPassedLevel(context));
	}
}
