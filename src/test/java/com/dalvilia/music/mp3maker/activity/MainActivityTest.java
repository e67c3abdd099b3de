/*
 * Drives MainActivity under Robolectric, and setUp builds and fully starts a new activity before
 * each test. It keeps the "all_media_converter_rating" preferences, so tests can seed the
 * "ad_shown" flags before acting and read back what the screen stored. The tests check the tabs
 * and toolbar title, the share intent and the about and licence dialogs. They also check the back
 * key: online, the first back shows a rating dialog, and rating stores "app_rated" so the next
 * back finishes. The dialog's drop button or an offline back clears the ad flags and finishes.
 */
package com.dalvilia.music.mp3maker.activity;

import static com.dalvilia.music.mp3maker.TestScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The main screen, its options menu and the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so the views looked up by
		// id in the tests already exist.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// These are the preferences whose "app_rated", "ad_shown" and "ad_shown2" flags the tests
		// seed and assert.
		prefs = activity.getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE);
	}

	@Test
	public void startShowsToolbarAndFiveTabsAndTabsSetTheTitle() {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);
		assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
		TabLayout tabs = (TabLayout) activity.findViewById(R.id.tab_layout);
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++)
			assertNotNull(tabs.getTabAt(i).getIcon());
		int[] titles = {R.string.audio_cap, R.string.video_cap, R.string.video_slide_show_cap,
				R.string.standard_video_cap, R.string.themes_cap};
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// The order 3, 1, 4, 2, 0 shows that selecting any tab, not only the neighbouring one,
		// moves the pager and retitles the toolbar. titles is indexed by tab position, so tab 3
		// must give standard_video_cap.
		for (int i : new int[] {3, 1, 4, 2, 0}) {
			tabs.getTabAt(i).select();
			assertEquals(i, pager.getCurrentItem());
			assertEquals(activity.getString(titles[i]), toolbar.getTitle().toString());
		}
	}

	@Test
	public void menuSharesAndShowsAboutAndLicense() {
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share)));
		Intent share = next();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(activity.getString(R.string.app_name)));
		// The shared text must end with a store link built from the package name.
		assertTrue(text, text.endsWith("details?id=" + activity.getPackageName()));

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.app_name) + " " + activity.getString(R.string.app_version_name),
				shadowOf(about).getTitle().toString());
		assertTrue(shadowOf(about).getMessage().toString().contains("1.0"));

		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_licence));
		AlertDialog license = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(license).getMessage().toString();
		// A '<' left in the message would mean markup shows as raw tags; the next check rules out
		// an empty message.
		assertFalse(message, message.contains("<"));
		assertTrue(message.length() > 0);
	}

	@Test
	public void backOnlineShowsRatingOnceAndRateOpensTheStore() {
		// Back shows the rating dialog only when online, so the network is marked up before the
		// key.
		Device.network(activity, true);
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());
		// Rating stores "app_rated" and starts the store intent. The second back then finishes at
		// once, because the dialog is not offered again.
		dialog.findViewById(R.id.rate_stars).performClick();
		assertTrue(prefs.getBoolean("app_rated", false));
		Intent store = next();
		assertTrue(store.getDataString(), store.getDataString().contains(activity.getPackageName()));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratingDialogExitClearsAdFlagsAndFinishes() {
		// commit() writes at once, so both flags are true before the activity reads them.
		prefs.edit().putBoolean("ad_shown", true).putBoolean("ad_shown2", true).commit();
		Device.network(activity, true);
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.rate_drop).performClick();
		// The default passed is true, so a false result proves the flag was written as false, not
		// merely left unset.
		assertFalse(prefs.getBoolean("ad_shown", true));
		assertFalse(prefs.getBoolean("ad_shown2", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backOfflineFinishesWithoutDialog() {
		prefs.edit().putBoolean("ad_shown", true).commit();
		// Offline, back skips the dialog entirely yet still resets "ad_shown".
		Device.network(activity, false);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertFalse(prefs.getBoolean("ad_shown", true));
	}
}
