/*
 * Starts GameActivity the way a player would, by clicking a button on an earlier screen and
 * building the game from the captured intent. It then drives the board by tapping face-down covers
 * whose tags match. The main looper is paused, so timers, turn-backs and dialog actions run only
 * when run() advances the clock; helpers call it after each tap to keep steps in order. The tests
 * cover pair scoring, the mismatch turn-back delay, win and time-out dialogs, the dialog buttons,
 * and time mode carrying time over between levels.
 */
package com.galvonor.summer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Starts GameActivity with the intent that the screen's button builds. */
	static GameActivity startGame(Class<? extends Activity> screen, int button) {
		// setupActivity takes the screen through create, start and resume, so its buttons exist
		// and have listeners.
		Activity activity = Robolectric.setupActivity(screen);
		View root = activity.findViewById(android.R.id.content);
		// findViewById returns the first match in the tree, so for LevelActivity's repeated
		// level_item_container this clicks the level 1 cell.
		root.findViewById(button).performClick();
		// The shadow records the intent without launching anything, so the game is built here from
		// that intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	static GameActivity startChallengeLevel1() {
		return startGame(LevelActivity.class, R.id.level_item_container);
	}

	static void run(Duration time) {
		// Runs every looper task that falls due within the given time; a zero duration runs only
		// tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** The face-down covers of the grid, in grid order. */
	static List<View> cards(Activity game) {
		List<View> cards = new ArrayList<View>();
		ViewGroup table = (ViewGroup) game.findViewById(R.id.game_table);
		for (int i = 0; i < table.getChildCount(); i++) {
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			for (int j = 0; j < row.getChildCount(); j++) {
				// Collects the item_hide covers, not the cells, so a card counts as on the table
				// while its cover is shown, and its tag identifies the picture underneath.
				cards.add(row.getChildAt(j).findViewById(R.id.item_hide));
			}
		}
		return cards;
	}

	static void tap(View card) {
		card.performClick();
		// Flushing after every tap lets the first card's posted work finish before the second tap.
		run(Duration.ZERO);
	}

	/** Taps the cards of the next pair that is still on the table. */
	static void clearPair(Activity game) {
		List<View> cards = cards(game);
		for (View first : cards) {
			for (View second : cards) {
				// A cover that is not shown has been flipped or cleared, so finished pairs are
				// skipped; if no pair is left, nothing is tapped.
				if (first != second && first.isShown() && second.isShown() && first.getTag().equals(second.getTag())) {
					tap(first);
					tap(second);
					return;
				}
			}
		}
	}

	static void clearAll(Activity game) {
		// One clearPair per pair: 12 cards give 6 calls, read once before any card is cleared.
		for (int n = cards(game).size() / 2; n > 0; n--) {
			clearPair(game);
		}
	}

	static String text(Activity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	static int secondsLeft(Activity game) {
		// Strips the "Time: " prefix, so "Time: 39" gives 39.
		return Integer.parseInt(text(game, R.id.game_time).substring("Time: ".length()));
	}

	static ResultDialog dialog() {
		// The most recently created dialog of any activity, cast to the game's ResultDialog.
		return (ResultDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void pairIsClearedAndScoresWhileMismatchTurnsBackAfterTwoSeconds() {
		GameActivity game = startChallengeLevel1();
		// Level 1 deals 12 cards, as RulesTest's 4 by 3 band gives.
		assertEquals(12, cards(game).size());
		assertEquals("Level: 1", text(game, R.id.game_level));

		clearPair(game);
		assertEquals("Score: 100", text(game, R.id.game_score));
		assertEquals(10, countShown(cards(game)));

		View first = null;
		View other = null;
		for (View card : cards(game)) {
			if (first == null && card.isShown()) {
				first = card;
			}else if (other == null && card.isShown() && !card.getTag().equals(first.getTag())) {
				other = card;
			}
		}
		tap(first);
		tap(other);
		View face = ((View) first.getParent()).findViewById(R.id.item_show);
		// At 1.5 s the mismatched face is still up, and by 2.5 s both cards have turned back,
		// which places the turn-back delay between those times.
		run(Duration.ofMillis(1500));
		assertEquals(View.VISIBLE, face.getVisibility());
		assertEquals(View.GONE, first.getVisibility());
		run(Duration.ofMillis(1000));
		assertEquals(View.INVISIBLE, face.getVisibility());
		assertEquals(View.VISIBLE, first.getVisibility());
		assertEquals(View.VISIBLE, other.getVisibility());
		assertEquals("Score: 100", text(game, R.id.game_score));
	}

	static int countShown(List<View> cards) {
		int n = 0;
		for (View card : cards) {
			n += card.isShown() ? 1 : 0;
		}
		return n;
	}

	@Test
	public void clearingEveryPairWinsWithTimeBonusAndUnlocksLevel2() {
		GameActivity game = startChallengeLevel1();
		// Half a second past 5 s, so at least 5 ticks have passed and fewer than 36 of level 1's
		// 40 seconds remain.
		run(Duration.ofMillis(5500));
		int left = secondsLeft(game);
		assertTrue(left < 36);
		clearAll(game);

		ResultDialog result = dialog();
		assertTrue(result.isShowing());
		// six pairs in a row score 100 + 200 + ... + 600, and each second left 10
		assertEquals("2100 + " + left * 10 + " = " + (2100 + left * 10),
				((TextView) result.findViewById(R.id.result_score)).getText().toString());
		// A won challenge offers Next and hides the rank button.
		assertEquals(View.VISIBLE, result.findViewById(R.id.result_btn_next).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.result_btn_rank).getVisibility());

		LevelActivity levels = Robolectric.setupActivity(LevelActivity.class);
		ViewGroup row = (ViewGroup) ((ViewGroup) levels.findViewById(R.id.level_table)).getChildAt(0);
		// performClick returns true only when a listener ran, so level 2's cell is now unlocked;
		// it is child 1 of the first row.
		assertTrue(row.getChildAt(1).findViewById(R.id.level_item_container).performClick());
		GameParam param = shadowOf(levels).getNextStartedActivity().getParcelableExtra(GameActivity.GAME_PARAMETERS);
		assertEquals(2, param.mLevel);
	}

	@Test
	public void runningOutOfTimeShowsTheFailedDialog() {
		GameActivity game = startChallengeLevel1();
		clearPair(game);
		// 41 s runs past level 1's 40 s limit even though one pair is already cleared.
		run(Duration.ofSeconds(41));

		assertEquals("Time: 0", text(game, R.id.game_time));
		ResultDialog result = dialog();
		assertTrue(result.isShowing());
		assertEquals(R.drawable.result_failed,
				shadowOf(result.findViewById(R.id.result_container).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, result.findViewById(R.id.result_btn_next).getVisibility());
		assertEquals(View.GONE, result.findViewById(R.id.result_btn_view).getVisibility());
		// A failed level unlocks nothing.
		assertEquals(1, SettingMgr.getInstance().getAvailableLevel(game));
	}

	@Test
	public void dialogAgainReplaysNextGoesOnAndBackClosesTheGame() {
		GameActivity game = startChallengeLevel1();
		clearAll(game);
		dialog().findViewById(R.id.result_btn_again).performClick();
		// Half a second lets the dialog close and the replayed level start; its clock already
		// reads one second below level 1's 40.
		run(Duration.ofMillis(500));
		assertTrue(!dialog().isShowing());
		assertEquals("Level: 1", text(game, R.id.game_level));
		assertEquals("Score: 0", text(game, R.id.game_score));
		assertEquals("Time: 39", text(game, R.id.game_time));
		assertEquals(12, countShown(cards(game)));

		clearAll(game);
		dialog().findViewById(R.id.result_btn_next).performClick();
		run(Duration.ofMillis(500));
		assertEquals("Level: 2", text(game, R.id.game_level));
		// Level 2 has 36 s (40 down to 20 over levels 1 to 6, 4 s per level), shown as 35 after
		// one tick.
		assertEquals("Time: 35", text(game, R.id.game_time));
		assertEquals(12, countShown(cards(game)));

		// 40 s exceed level 2's limit, so the failed dialog is up when Back is sent to it.
		run(Duration.ofSeconds(40));
		dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(Duration.ZERO);
		assertTrue(!dialog().isShowing());
		assertTrue(game.isFinishing());
	}

	@Test
	public void timeModeCarriesTimeOverAndSavesTheRunScoreOnTimeOut() {
		GameActivity game = startGame(MainActivity.class, R.id.btn_time_start);
		run(Duration.ofMillis(20500));
		// After 20.5 s more than 12 s have passed, so the carried-over time in level 2 is below a
		// full 40.
		int elapsed = 40 - secondsLeft(game);
		assertTrue(elapsed > 12);
		clearAll(game);
		// the time elapsed less the level bonus of 12 s carries over into level 2, one more tick on
		run(Duration.ofMillis(500));
		assertEquals("Level: 2", text(game, R.id.game_level));
		// For example, with 20 s elapsed, level 2 starts at 40 - (20 - 12) = 32 and shows 31 after
		// the extra tick.
		assertEquals(40 - (elapsed - 12) - 1, secondsLeft(game));
		assertEquals(12, countShown(cards(game)));

		// 35 s more is longer than any time level 2 can start with here, so the run ends by
		// time-out.
		run(Duration.ofSeconds(35));
		ResultDialog result = dialog();
		assertTrue(result.isShowing());
		// In time mode the dialog shows the bare run score of 2100 with no time bonus, and that
		// score becomes the top saved score.
		assertEquals("2100", ((TextView) result.findViewById(R.id.result_score)).getText().toString());
		assertEquals(2100, SettingMgr.getInstance().getScore(game)[0]);

		View rank = result.findViewById(R.id.result_btn_rank);
		assertEquals(View.VISIBLE, rank.getVisibility());
		rank.performClick();
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The rank button's intent opens the score screen, which lists the new score first.
		RankActivity scores = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
		assertEquals("2100", text(scores, R.id.score_no1));
	}
}
