/*
 * Exercises the results tab of MainActivity, a ViewPager with four pages: three list the audio
 * files of their folders under "MP3 Maker" and the fourth lists trimmed videos. setUp writes a
 * 2-second mp3 and a 1-second wav into each audio folder plus a 2-second clip, then opens tab 4.
 * page swipes to a position and returns its RecyclerView, rows and row find laid-out rows by
 * title, and mediaRows counts media store rows for a path. The tests drive row taps and popup menu
 * items (convert, trim, share, delete, ringtone, delete all, remove) and check the started
 * intents, toasts, files on disk, media store rows and remaining list rows.
 */
package com.dalvilia.music.mp3maker.result;

import static com.dalvilia.music.mp3maker.TestScreens.assertPlays;
import static com.dalvilia.music.mp3maker.TestScreens.assertShares;
import static com.dalvilia.music.mp3maker.TestScreens.assertStarts;
import static com.dalvilia.music.mp3maker.TestScreens.menu;
import static com.dalvilia.music.mp3maker.TestScreens.next;
import static com.dalvilia.music.mp3maker.TestScreens.press;
import static com.dalvilia.music.mp3maker.TestScreens.tap;
import static com.dalvilia.music.mp3maker.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.TestMedia;
import com.dalvilia.music.mp3maker.TestScreens;
import com.dalvilia.music.mp3maker.activity.AudioConverter;
import com.dalvilia.music.mp3maker.activity.ExtractAudio;
import com.dalvilia.music.mp3maker.activity.MainActivity;
import com.dalvilia.music.mp3maker.audiotrimmer.AudioEditor;
import com.dalvilia.music.mp3maker.host.Device;
import com.dalvilia.music.mp3maker.host.MediaStoreStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The results tab, its four pages and their row actions. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {
	/** Page positions of the result pager. */
	private static final int CONV = 0, TRIM = 1, EX = 2, VIDEO = 3;
	/**
	 * Indexed by page position CONV, TRIM and EX, so FOLDERS[p] names page p's folder; the video
	 * page has no entry here.
	 */
	private static final String[] FOLDERS = {"converted audio", "trimmed audio", "extracted audio"};

	private MainActivity activity;
	private ViewPager pager;
	private Fragment results;
	private File folder;

	@Before
	public void setUp() {
		folder = new File(Environment.getExternalStorageDirectory(), "MP3 Maker");
		for (String f : FOLDERS) {
			// File names contain the folder name, so every row title is unique across pages.
			TestMedia.tone("MP3 Maker/" + f + "/a " + f + ".mp3", 2);
			TestMedia.tone("MP3 Maker/" + f + "/b " + f + ".wav", 1);
		}
		TestMedia.video("MP3 Maker/trimmed video/clip.mp4", 2);
		MediaStoreStandIn.install();
		Device.network(RuntimeEnvironment.getApplication(), false);
		activity = TestScreens.main();
		results = TestScreens.tab(activity, 4);
		pager = (ViewPager) results.getView().findViewById(R.id.result_pager);
	}

	/** Swipes to a page and returns its list. */
	private RecyclerView page(int position) {
		pager.setCurrentItem(position);
		// The page fragment and its list may not exist until the swipe settles.
		Device.settle();
		Fragment f = TestScreens.page(results.getChildFragmentManager(), R.id.result_pager, position);
		return Device.find(f.getView(), RecyclerView.class).get(0);
	}

	/** The titles the list shows, row by row. */
	private static List<String> rows(RecyclerView list, int titleId) {
		// Only laid-out children are read, so layout first; rows reflects the rows on screen.
		TestScreens.layout(list);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
		return titles;
	}

	private static View row(RecyclerView list, int titleId, String title) {
		int i = rows(list, titleId).indexOf(title);
		assertTrue(title + " not in " + rows(list, titleId), i >= 0);
		return TestScreens.row(list, i);
	}

	private File file(String sub, String name) {
		return new File(folder, sub + "/" + name);
	}

	private static int mediaRows(String path) {
		// Counts media store rows whose _data equals the path; 0 after a delete shows the entry
		// was removed as well as the file.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
				null, "_data = ?", new String[]{path}, null)) {
			return c.getCount();
		}
	}

	@Test
	public void pagesShowTitlesAndFolderFilesAndTappingPlays() {
		String[] titles = {"Converted Audio", "Trimmed Audio", "Extracted Audio", "Trimmed Video"};
		for (int i = 0; i < 4; i++)
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i).toString());
		for (int p : new int[] {CONV, TRIM, EX}) {
			RecyclerView list = page(p);
			assertEquals(p, pager.getCurrentItem());
			String f = FOLDERS[p];
			List<String> shown = rows(list, R.id.song_title);
			// The listing order is not fixed, so titles are sorted; "a ..." sorts before "b ...".
			shown.sort(null);
			assertEquals(Arrays.asList("a " + f + ".mp3", "b " + f + ".wav"), shown);
			row(list, R.id.song_title, "a " + f + ".mp3").performClick();
			Intent play = next();
			assertPlays(play, file(f, "a " + f + ".mp3"));
			MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, play).setup().get();
			assertTrue(player.mediaPlayer.isPlaying());
			// The 2000 ms duration matches the 2-second mp3 tone.
			assertEquals(2000, player.mediaPlayer.getDuration(), 100);
		}
	}

	@Test
	public void audioRowMenusConvertTrimShareAndDelete() {
		// Rows follow page position; the trimmed audio page uses item_ ids for trim, share and
		// delete, while convert is the same everywhere.
		int[][] ids = { // convert, trim, share, delete
				{R.id.action_convert, R.id.action_trim, R.id.action_share, R.id.action_delete},
				{R.id.action_convert, R.id.item_trim, R.id.item_share, R.id.item_delete},
				{R.id.action_convert, R.id.action_trim, R.id.action_share, R.id.action_delete}};
		for (int p : new int[] {CONV, TRIM, EX}) {
			RecyclerView list = page(p);
			String name = "b " + FOLDERS[p] + ".wav";
			File file = file(FOLDERS[p], name);
			View row = row(list, R.id.song_title, name);
			menu(row, R.id.ic_context_menu_popup, ids[p][0]);
			assertStarts(next(), AudioConverter.class, "url", file);
			menu(row, R.id.ic_context_menu_popup, ids[p][1]);
			assertStarts(next(), AudioEditor.class, "url", file);
			menu(row, R.id.ic_context_menu_popup, ids[p][2]);
			assertShares(next(), file);
			menu(row, R.id.ic_context_menu_popup, ids[p][3]);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The delete dialog shows the file name as its message.
			assertEquals(name, shadowOf(dialog).getMessage().toString());
			// Cancelling keeps the file; the delete is then repeated and confirmed.
			press(AlertDialog.BUTTON_NEGATIVE);
			assertFalse(dialog.isShowing());
			assertTrue(file.exists());
			menu(row, R.id.ic_context_menu_popup, ids[p][3]);
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
			assertFalse(file.exists());
			assertEquals(0, mediaRows(file.getPath()));
			// Only the mp3 row remains after its wav neighbour is deleted.
			assertEquals(Arrays.asList("a " + FOLDERS[p] + ".mp3"), rows(list, R.id.song_title));
		}
	}

	@Test
	public void setAsRingtoneAddsRingtoneRowAndMakesItTheDefault() {
		// The trimmed audio page uses smsAlert for setting the ringtone; the other two pages use
		// action_set.
		int[] set = {R.id.action_set, R.id.smsAlert, R.id.action_set};
		for (int p : new int[] {CONV, TRIM, EX}) {
			String name = "a " + FOLDERS[p] + ".mp3", path = file(FOLDERS[p], name).getPath();
			menu(row(page(p), R.id.song_title, name), R.id.ic_context_menu_popup, set[p]);
			assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast());
			// The default ringtone must point at a media row holding the file's path, its title
			// without extension, the ringtone flag and the audio/mp3 type.
			Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
			assertNotNull(ringtone);
			try (Cursor c = activity.getContentResolver().query(ringtone, null, null, null, null)) {
				assertTrue(c.moveToFirst());
				assertEquals(path, c.getString(c.getColumnIndexOrThrow("_data")));
				assertEquals("a " + FOLDERS[p], c.getString(c.getColumnIndexOrThrow("title")));
				assertEquals(1, c.getInt(c.getColumnIndexOrThrow("is_ringtone")));
				assertEquals("audio/mp3", c.getString(c.getColumnIndexOrThrow("mime_type")));
			}
			// a second time the store takes no second row: the ringtone stays and no success shows
			int toasts = ShadowToast.shownToastCount();
			menu(row(page(p), R.id.song_title, name), R.id.ic_context_menu_popup, set[p]);
			assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
			assertEquals(toasts, ShadowToast.shownToastCount());
		}
	}

	@Test
	public void deleteAllDeletesTheFolderFilesAndRowsAndEmptiesTheList() {
		// Only the converted and extracted pages are used here; the trimmed page keeps its 2 rows,
		// so delete all clears only its own page's folder.
		for (int p : new int[] {CONV, EX}) {
			RecyclerView list = page(p);
			File a = file(FOLDERS[p], "a " + FOLDERS[p] + ".mp3"), b = file(FOLDERS[p], "b " + FOLDERS[p] + ".wav");
			// The file has a media row beforehand, so the 0 count later proves the row was
			// removed.
			assertEquals(1, mediaRows(a.getPath()));
			menu(row(list, R.id.song_title, a.getName()), R.id.ic_context_menu_popup, R.id.action_delete_all);
			press(AlertDialog.BUTTON_NEGATIVE);
			assertTrue(a.exists() && b.exists());
			menu(row(list, R.id.song_title, a.getName()), R.id.ic_context_menu_popup, R.id.action_delete_all);
			press(AlertDialog.BUTTON_POSITIVE);
			assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
			assertFalse(a.exists() || b.exists());
			assertEquals(0, mediaRows(a.getPath()) + mediaRows(b.getPath()));
			assertEquals(new ArrayList<String>(), rows(list, R.id.song_title));
		}
		assertEquals(2, rows(page(TRIM), R.id.song_title).size());
	}

	@Test
	public void removeOnTrimmedPageDeletesFileAndRowButNotAMissingFile() {
		RecyclerView list = page(TRIM);
		File a = file("trimmed audio", "a trimmed audio.mp3"), b = file("trimmed audio", "b trimmed audio.wav");
		// The wav is removed from disk first while its row stays listed.
		assertTrue(b.delete());
		menu(row(list, R.id.song_title, b.getName()), R.id.ic_context_menu_popup, R.id.item_remove);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
		// A failed remove on this page leaves both the media row and the list row in place.
		assertEquals(1, mediaRows(b.getPath()));
		assertEquals(2, rows(list, R.id.song_title).size());

		menu(row(list, R.id.song_title, a.getName()), R.id.ic_context_menu_popup, R.id.item_remove);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(a.exists());
		menu(row(list, R.id.song_title, a.getName()), R.id.ic_context_menu_popup, R.id.item_remove);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(a.exists());
		assertEquals(0, mediaRows(a.getPath()));
		assertEquals(new ArrayList<String>(), rows(list, R.id.song_title));
	}

	@Test
	public void trimmedVideoPageListsPlaysSharesExtractsAndRemoves() {
		RecyclerView list = page(VIDEO);
		File clip = file("trimmed video", "clip.mp4");
		// Video rows show the name without its extension.
		assertEquals(Arrays.asList("clip"), rows(list, R.id.textView_title));
		View row = row(list, R.id.textView_title, "clip");
		// The 2-second clip shows its duration as 00:02.
		assertEquals("00:02", ((TextView) row.findViewById(R.id.textView_duration)).getText().toString());
		row.performClick();
		Intent play = next();
		assertStarts(play, PlayVideoActivity.class, "video_path", clip);
		PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
		assertEquals("clip.mp4", text(player, R.id.file_name_text_view));

		menu(row, R.id.ic_item_menu_popup, R.id.resulted_video_item_info);
		assertEquals(clip.getPath(), next().getStringExtra("video_path"));
		menu(row, R.id.ic_item_menu_popup, R.id.item_share);
		// The share intent is wrapped, and the inner one is read from EXTRA_INTENT.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("video/*", share.getType());
		assertEquals("file://" + clip.getPath(), share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		menu(row, R.id.ic_item_menu_popup, R.id.video_to_audio);
		assertStarts(next(), ExtractAudio.class, "videofilename", clip);

		menu(row, R.id.ic_item_menu_popup, R.id.item_remove);
		press(AlertDialog.BUTTON_POSITIVE);
		// The removal's toast and list refresh appear only after settling.
		Device.settle();
		assertEquals("File deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(clip.exists());
		assertEquals(0, mediaRows(clip.getPath()));
		assertEquals(new ArrayList<String>(), rows(list, R.id.textView_title));
	}

	@Test
	public void trimmedVideoPageIsEmptyWhenItsVideosCannotBeRead() {
		TestMedia.refuseQueries(); // as without the storage permission
		assertEquals(0, page(VIDEO).getAdapter().getItemCount());
	}

	@Test
	public void removingAMissingVideoStillDropsItsRowAndRefreshes() {
		RecyclerView list = page(VIDEO);
		File clip = file("trimmed video", "clip.mp4");
		assertTrue(clip.delete());
		menu(row(list, R.id.textView_title, "clip"), R.id.ic_item_menu_popup, R.id.item_remove);
		press(AlertDialog.BUTTON_POSITIVE);
		Device.settle();
		assertEquals("The file could not be deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, mediaRows(clip.getPath()));
		assertEquals(new ArrayList<String>(), rows(list, R.id.textView_title));
	}

	@Test
	public void onlineListsEndWithAnAdRowThatTapsToNothing() {
		Device.network(activity, true);
		for (int p : new int[] {EX, VIDEO}) { // pages made after going online
			RecyclerView list = page(p);
			// The ad sits after the file rows: 2 files on the extracted page, 1 on the video page.
			int ad = p == EX ? 2 : 1;
			assertEquals(ad + 1, list.getAdapter().getItemCount());
			// View type 1 marks the ad row.
			assertEquals(1, list.getAdapter().getItemViewType(ad));
			// Tapping the ad starts nothing, while tapping the first file row does start
			// something.
			tap(list, ad);
			assertNull(next());
			tap(list, 0);
			assertNotNull(next());
		}
	}
}
