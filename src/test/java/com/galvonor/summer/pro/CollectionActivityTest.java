/*
 * Wins level 1, follows the result dialog's View button into CollectionActivity, then checks which
 * picture each gallery slot shows once level 2 is also passed. Finally it checks that Save writes
 * the shown picture under its resource name and toasts that name.
 */
package com.galvonor.summer.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	/**
	 * Idles the main looper first, so the posted selection callback has updated the large image,
	 * then reads the drawable resource that the image was built from.
	 */
	private static int shownId(CollectionActivity collection) {
		GameActivityTest.run(Duration.ZERO);
		ImageView image = (ImageView) collection.findViewById(R.id.collection_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void viewAfterWinningLevel1OpensItsPictureAndSaveWritesIt() {
		GameActivity game = GameActivityTest.startChallengeLevel1();
		GameActivityTest.clearAll(game);
		GameActivityTest.dialog().findViewById(R.id.result_btn_view).performClick();
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Level 1 maps to gallery index 0.
		assertEquals(0, intent.getIntExtra(CollectionActivity.SHOW_POSITION, -1));

		// a passed level 2 can be chosen too; level 3 is not passed yet
		SettingMgr.getInstance().setAvailableLevel(game, 3);
		// Unlocking must happen before the activity is built, because init reads the passed level
		// only once, in onCreate; available level 3 means two levels passed.
		CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class, intent).setup().get();
		assertEquals(R.drawable.full_1, shownId(collection));
		Gallery gallery = (Gallery) collection.findViewById(R.id.collection_gallery);
		gallery.setSelection(1);
		assertEquals(R.drawable.full_2, shownId(collection));
		gallery.setSelection(2);
		assertEquals(R.drawable.full_null, shownId(collection));

		gallery.setSelection(0);
		// Reselects slot 0 and flushes the looper so mShownId is full_1 again before Save reads
		// it.
		shownId(collection);
		collection.findViewById(R.id.collection_save).performClick();
		File saved = new File(collection.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "full_1.png");
		assertTrue(saved.isFile());
		// Decoding the saved file and checking its width of 200 pixels shows that a whole bitmap
		// was written, not an empty file.
		assertEquals(200, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertEquals("full_1.png", ShadowToast.getTextOfLatestToast());
	}
}
