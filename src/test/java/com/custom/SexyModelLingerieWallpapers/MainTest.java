/*
 * Checks the Main screen end to end under Robolectric: the first image, the Prev and Next buttons,
 * the ad banner and the two options-menu actions. Each button press finishes the current Main, and
 * the test builds a fresh Main from the intent that the press started. Menu actions show a dialog
 * that a message on the main looper closes, so pick() keeps idling that looper until the dialog is
 * gone. Images are compared by sampling pixel (10,10) from the shown bitmap and from the asset
 * file.
 */
package com.custom.SexyModelLingerieWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import com.admob.android.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * setup() runs create, start and resume, so the returned Main is already showing its image; a
	 * null intent gives the default starting position.
	 */
	private static Main start(Intent intent) {
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	private static Bitmap shown(Main main) {
		ImageView view = main.findViewById(R.id.photo_view);
		// The cast needs the photo view to hold a BitmapDrawable; any other drawable throws
		// ClassCastException.
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private static int assetPixel(Main main, int position) throws Exception {
		// Assets are named by position, so position 2 opens "2.jpg", and its pixel (10,10) is
		// compared with the same point of the shown bitmap.
		try (InputStream in = main.getAssets().open(position + ".jpg")) {
			return BitmapFactory.decodeStream(in).getPixel(10, 10);
		}
	}

	/** Clicks a button and starts the Main that the click asked for, as the host would. */
	private static Main click(Main main, int id) {
		main.findViewById(id).performClick();
		// A click must finish this Main rather than change its image in place; otherwise the next
		// line would test a stale screen.
		assertTrue(main.isFinishing());
		return start(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void startShowsFirstImageButtonsAndAd() throws Exception {
		Main main = start(null);
		// Positions start at 1, not 0.
		assertEquals(1, main.mTheApp.mCurPos);
		assertEquals(assetPixel(main, 1), shown(main).getPixel(10, 10));
		assertEquals("Prev", ((Button) main.findViewById(R.id.prev_image)).getText().toString());
		assertEquals("Next", ((Button) main.findViewById(R.id.next_image)).getText().toString());
		// In the test's AdView only requestFreshAd sets a background, so a non-null background
		// shows that Main asked for an ad.
		assertNotNull(((AdView) main.findViewById(R.id.ad_view)).getBackground());
	}

	@Test
	public void nextShowsFollowingImageInFreshMain() throws Exception {
		Main next = click(start(null), R.id.next_image);
		assertEquals(2, next.mTheApp.mCurPos);
		assertEquals(assetPixel(next, 2), shown(next).getPixel(10, 10));
	}

	@Test
	public void prevAndNextWrapAtBothEnds() {
		Main last = click(start(null), R.id.prev_image);
		// Prev from position 1 wraps to 60, and Next from 60 wraps back to 1, so 60 is the last
		// image.
		assertEquals(60, last.mTheApp.mCurPos);
		assertEquals(1, click(last, R.id.next_image).mTheApp.mCurPos);
	}

	/**
	 * Picks the options menu item of that title, then runs the main looper until the worker's
	 * message has closed the dialog.
	 */
	private static void pick(Main main, String title) throws Exception {
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		MenuItem item = null;
		for (int i = 0; i < menu.size(); i++) {
			if (title.equals(menu.getItem(i).getTitle().toString())) {
				item = menu.getItem(i);
			}
		}
		// If no item has this title, item stays null and null is passed here.
		main.onOptionsItemSelected(item);
		// The dialog must still be open before the looper runs, which shows the work finishes
		// later through a posted message.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Polls at most 500 times with a 10 ms sleep each time, about 5 seconds, and idles the
		// main looper each time so the message that closes the dialog gets handled.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void setAsWallpaperSetsShownImage() throws Exception {
		Main main = start(null);
		pick(main, "Set as Wallpaper");
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(main))
				.getBitmap(WallpaperManager.FLAG_SYSTEM);
		// sameAs compares the whole bitmap, not just one pixel.
		assertTrue(shown(main).sameAs(wallpaper));
	}

	@Test
	public void saveToSdcardReplacesFileWithShownImage() throws Exception {
		Main main = start(null);
		File file = new File(Environment.getExternalStorageDirectory(), "Photo_1.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// These bytes are not a JPEG, so decodeFile can only succeed after the save has
			// overwritten them.
			out.write("old".getBytes());
		}
		pick(main, "Save to sdcard");
		assertEquals(shown(main).getPixel(10, 10),
				BitmapFactory.decodeFile(file.getPath()).getPixel(10, 10));
		assertEquals("Saved to " + file.getPath(), ShadowToast.getTextOfLatestToast());

		File missing = new File(file.getParentFile(), "missing");
		// The new storage directory does not exist, so the second save must fail and report the
		// same file name under that directory.
		ShadowEnvironment.setExternalStorageDirectory(missing.toPath());
		pick(main, "Save to sdcard");
		assertEquals("Could not save to " + new File(missing, "Photo_1.jpg").getPath(),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachMenuItemClosesItsOwnDialogInAnyOrder() throws Exception {
		Main main = start(null);
		// Each pick reads the latest dialog, so repeating the wallpaper action after the save
		// checks that every run closes the dialog it opened.
		pick(main, "Set as Wallpaper");
		pick(main, "Save to sdcard");
		pick(main, "Set as Wallpaper");
	}
}
