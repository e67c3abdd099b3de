package com.dalvilia.music.mp3maker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.activity.MainActivity;
import com.dalvilia.music.mp3maker.host.Device;
import com.dalvilia.music.mp3maker.result.MusicPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The steps of driving the app's screens as a user does: tabs, list rows, row menus, dialogs, the screens started. */
public final class TestScreens {
	private TestScreens() {
	}

	/** Starts the main screen and waits until its first lists are loaded. */
	public static MainActivity main() {
		// setup() drives the activity through create, start and resume.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.settle();
		return main;
	}

	/** Taps the main screen's tab, waits, and returns the tab's fragment. */
	public static Fragment tab(MainActivity main, int tab) {
		((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(tab).select();
		Device.settle();
		// Tapping the tab makes the pager create the fragment that page() then looks up.
		return page(main.getSupportFragmentManager(), R.id.pager, tab);
	}

	/** The fragment the pager's adapter made for the position. */
	public static Fragment page(FragmentManager fragments, int pager, int position) {
		// FragmentPagerAdapter tags its fragments this way. The result is null until the page has
		// been made.
		return fragments.findFragmentByTag("android:switcher:" + pager + ":" + position);
	}

	/** Lays the list out on a 480 x 800 screen. */
	public static void layout(RecyclerView list) {
		// RecyclerView creates and binds row views only after it has been measured and laid out.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** Scrolls the list to the row and gives the row's view, bound and laid out. */
	public static View row(RecyclerView list, int position) {
		list.scrollToPosition(position);
		layout(list);
		// Null if the row was not laid out, which makes this throw.
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Taps the row and waits. */
	public static void tap(RecyclerView list, int position) {
		row(list, position).performClick();
		Device.settle();
	}

	/** Opens the row's popup menu with its menu button and picks the item. */
	public static void menu(View row, int button, int item) {
		row.findViewById(button).performClick();
		// Lets the popup's window appear before the window list is read.
		idle();
		// mViews is WindowManagerGlobal's private list of root views. The popup is the newest
		// window, so it comes last.
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		ListView menu = Device.find(windows.get(windows.size() - 1), ListView.class).get(0);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) {
				// For this ListView the position doubles as the row id.
				menu.performItemClick(menu.getChildAt(i), i, i);
				idle();
				return;
			}
		throw new AssertionError("no menu item " + item);
	}

	/** Presses the button of the alert dialog shown last. */
	public static void press(int button) {
		// Fails if no alert dialog has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Takes the intent of the activity started last (null: none). */
	public static Intent next() {
		// Each call removes the intent it returns, so repeated calls step through the started
		// activities.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The intent starts the class with the file's path in the extra. */
	public static void assertStarts(Intent intent, Class<?> component, String extra, File file) {
		assertEquals(component.getName(), intent.getComponent().getClassName());
		assertEquals(file.getPath(), intent.getStringExtra(extra));
	}

	/** The intent plays the audio file in the app's own player. */
	public static void assertPlays(Intent play, File file) {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(app.getPackageName(), play.getPackage());
		assertEquals("audio/*", play.getType());
		assertEquals(Uri.fromFile(file), play.getData());
		// Checks that the manifest's intent filter really sends this intent to MusicPlayer.
		assertEquals(MusicPlayer.class.getName(), app.getPackageManager().resolveActivity(play, 0).activityInfo.name);
	}

	/** The chooser offers to send the audio file, by a file:// uri that other apps can open. */
	public static void assertShares(Intent chooser, File file) {
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** The text the screen's view shows. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Runs what the main looper has due now. */
	public static void idle() {
		// Runs only tasks due now and does not move the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper and its clock on by ms. */
	public static void idle(int ms) {
		// Moves the clock forward, so delayed posts such as the 100 ms progress updates run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
