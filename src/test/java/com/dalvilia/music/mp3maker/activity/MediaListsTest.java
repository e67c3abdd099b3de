/*
 * Runs the main screen's media lists and the audio player end to end. Each test first writes media
 * files through TestMedia. start() then installs MediaStoreStandIn, sets the network state,
 * launches MainActivity and selects a tab, so the lists are built from those files. Tabs 0 and 1
 * list songs by title. Tabs 2 and 3 list video folders in a ViewFlipper whose second child lists
 * one folder's videos. Helpers read each row as its TextView texts, open a row's popup menu and
 * type search queries. The intents that taps start are read back with next(), and MusicPlayer is
 * built from a play intent to test playback.
 */
package com.dalvilia.music.mp3maker.activity;

import static com.dalvilia.music.mp3maker.TestScreens.assertPlays;
import static com.dalvilia.music.mp3maker.TestScreens.assertShares;
import static com.dalvilia.music.mp3maker.TestScreens.assertStarts;
import static com.dalvilia.music.mp3maker.TestScreens.idle;
import static com.dalvilia.music.mp3maker.TestScreens.next;
import static com.dalvilia.music.mp3maker.TestScreens.press;
import static com.dalvilia.music.mp3maker.TestScreens.tap;
import static com.dalvilia.music.mp3maker.TestScreens.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.TestMedia;
import com.dalvilia.music.mp3maker.TestScreens;
import com.dalvilia.music.mp3maker.audiotrimmer.AudioEditor;
import com.dalvilia.music.mp3maker.host.Device;
import com.dalvilia.music.mp3maker.host.MediaStoreStandIn;
import com.dalvilia.music.mp3maker.result.MusicPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The song and video lists of the main screen and the audio player. */
@RunWith(RobolectricTestRunner.class)
public class MediaListsTest {
	private MainActivity activity;
	/**
	 * Set by songs() and videos() before start(), and then compared with the paths carried by
	 * started intents.
	 */
	private File alpha, beta, gamma, tripA, tripB, cam;

	/**
	 * The files are written out of title order, with lengths 2, 1 and 3 seconds (Alpha's "0:03" in
	 * the player test bears this out). A list that comes out as Alpha, Beta, Gamma is therefore
	 * sorted, not in creation order.
	 */
	private void songs() {
		beta = TestMedia.tone("Music/Beta.mp3", 2);
		gamma = TestMedia.tone("Music/Gamma.wav", 1);
		alpha = TestMedia.tone("Music/Alpha.mp3", 3);
	}

	/** Trip holds the oldest and the newest video, so it comes first; Camera holds one in between. */
	private void videos() {
		long now = System.currentTimeMillis();
		tripB = TestMedia.video("Movies/Trip/b.mp4", 2);
		tripA = TestMedia.video("Movies/Trip/a.mp4", 3);
		cam = TestMedia.video("DCIM/Camera/cam.mp4", 1);
		// The times are set after all three files are written, because writing a file resets its
		// modification time to now.
		tripA.setLastModified(now - 3_000_000);
		cam.setLastModified(now - 2_000_000);
		tripB.setLastModified(now - 1_000_000);
	}

	/**
	 * The store is installed and the network set before the activity exists. The first load
	 * therefore sees the test files, and the online-only parts see the network state: the ad row
	 * and the rating dialog.
	 */
	private void start(boolean online, int tab) {
		MediaStoreStandIn.install();
		Device.network(RuntimeEnvironment.getApplication(), online);
		activity = TestScreens.main();
		TestScreens.tab(activity, tab);
	}

	private Fragment page(int tab) {
		return TestScreens.page(activity.getSupportFragmentManager(), R.id.pager, tab);
	}

	/**
	 * Works only for a tab whose page has been created and has a view, which start() and
	 * TestScreens.tab ensure for the tabs used.
	 */
	private RecyclerView list(int tab, int id) {
		return (RecyclerView) page(tab).getView().findViewById(id);
	}

	/** The texts each row of the list shows, " | " between the texts of a row. */
	private static List<String> rows(RecyclerView list) {
		// A folder row with a name and a count yields "Trip | 2"; a row with no TextView yields
		// "".
		List<String> rows = new ArrayList<>();
		for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
			List<String> texts = new ArrayList<>();
			for (TextView t : Device.find(TestScreens.row(list, p), TextView.class))
				texts.add(t.getText().toString());
			rows.add(String.join(" | ", texts));
		}
		return rows;
	}

	/** Opens the row's menu by its icon and picks the item with the given id in the popup shown. */
	private static void pick(RecyclerView list, int position, int id) {
		TestScreens.menu(TestScreens.row(list, position), R.id.ic_context_menu_popup, id);
	}

	/** Types the query into the toolbar's search box and waits until the list shows the filter's result. */
	private void search(RecyclerView list, String query) {
		// A one-element array lets the anonymous observer set a flag the method then reads. Each
		// call registers a new observer with its own flag, so an earlier search's change does not
		// count for this one.
		boolean[] published = {false};
		list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				published[0] = true;
			}
		});
		MenuItem item = ((Toolbar) activity.findViewById(R.id.main_toolbar)).getMenu().findItem(R.id.action_search);
		// The action view is expanded before the query is set. setQuery with false only changes
		// the text and does not submit it.
		item.expandActionView();
		((SearchView) item.getActionView()).setQuery(query, false);
		// The filter result reaches the adapter asynchronously, so the loop settles up to 200
		// times until onChanged fires. A final settle lets the new rows lay out before they are
		// read.
		for (int i = 0; i < 200 && !published[0]; i++)
			Device.settle();
		assertTrue(published[0]);
		Device.settle();
	}

	@Test
	public void converterTabListsMusicByTitleAndItsRowsOpenTheScreensAndActions() {
		songs();
		// Aaa would sort before Alpha if listed, so the three-row result shows that the ringtone
		// is left out.
		TestMedia.tone("Ringtones/Aaa.mp3", 1);
		start(false, 0);
		RecyclerView songs = list(0, R.id.recycler_view);
		assertEquals(asList("Alpha", "Beta", "Gamma"), rows(songs));

		tap(songs, 1);
		assertStarts(next(), AudioConverter.class, "url", beta);
		pick(songs, 0, R.id.action_play);
		assertPlays(next(), alpha);
		pick(songs, 2, R.id.action_share);
		assertShares(next(), gamma);
		pick(songs, 2, R.id.action_cut);
		assertStarts(next(), AudioEditor.class, "url", gamma);
		pick(songs, 0, R.id.action_convert);
		assertStarts(next(), AudioConverter.class, "url", alpha);

		// Delete asks first, with the file name as the message; the negative button closes the
		// dialog and leaves the file in place.
		pick(songs, 1, R.id.action_delete);
		AlertDialog delete = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.delete_file), shadowOf(delete).getTitle().toString());
		assertEquals("Beta.mp3", shadowOf(delete).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(delete.isShowing());
		assertTrue(beta.exists());
	}

	@Test
	public void cutterTabListsAndSearchesMusicAndItsRowsOpenTheScreensAndActions() {
		songs();
		start(false, 1);
		RecyclerView songs = list(1, R.id.recycler_view);
		assertEquals(asList("Alpha", "Beta", "Gamma"), rows(songs));
		// "mm" occurs only in Gamma. The empty query brings back all three rows, since filtering
		// starts from the full list each time.
		search(songs, "mm");
		assertEquals(asList("Gamma"), rows(songs));
		search(songs, "");
		assertEquals(3, songs.getAdapter().getItemCount());

		tap(songs, 2);
		assertStarts(next(), AudioEditor.class, "url", gamma);
		pick(songs, 1, R.id.audioPlay);
		assertPlays(next(), beta);
		pick(songs, 0, R.id.AudioCutter_context_share);
		assertShares(next(), alpha);
		pick(songs, 1, R.id.audio_cutter_edit);
		assertStarts(next(), AudioEditor.class, "url", beta);
		pick(songs, 2, R.id.splitAudios);
		assertStarts(next(), AudioConverter.class, "url", gamma);
		pick(songs, 0, R.id.inform);
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.audio_info_title), shadowOf(info).getTitle().toString());
		assertEquals("Alpha.mp3", shadowOf(info).getMessage().toString());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(info.isShowing());
	}

	/**
	 * A down and up key pair goes through dispatchKeyEvent rather than onBackPressed, so any key
	 * listener on the page sees it. idle() then runs the work it posts.
	 */
	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	@Test
	public void videoToAudioTabBrowsesFoldersOpensExtractAudioAndBackFollowsTheRatingRule() {
		videos();
		start(true, 2);
		ViewFlipper flipper = (ViewFlipper) page(2).getView().findViewById(R.id.folderFlipper);
		RecyclerView folders = list(2, R.id.albumRecycler);
		// Trip comes first because it holds both the oldest and the newest video, as videos()
		// arranges; its count is 2.
		assertEquals(asList("Trip | 2", "Camera | 1"), rows(folders));

		tap(folders, 0);
		assertEquals(1, flipper.getDisplayedChild());
		RecyclerView videos = list(2, R.id.videoRecycler);
		// Only the first two rows are compared; within Trip, a (3 s) lists before b (2 s).
		assertEquals(asList("a | 00:03", "b | 00:02"), rows(videos).subList(0, 2));
		tap(videos, 1);
		assertStarts(next(), ExtractAudio.class, "videofilename", tripB);

		// The first back only flips from the video list to the folders. The second, online, shows
		// the rating dialog instead of finishing.
		back();
		assertEquals(0, flipper.getDisplayedChild());
		assertFalse(activity.isFinishing());
		back();
		Dialog rating = ShadowDialog.getLatestDialog();
		assertTrue(rating.isShowing());
		assertFalse(activity.isFinishing());
		// This dialog's rate button stores "app_rated" and opens the store link, after which back
		// finishes.
		rating.findViewById(R.id.rateButton).performClick();
		assertTrue(activity.getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE).getBoolean("app_rated", false));
		assertTrue(next().getDataString().endsWith("details?id=" + activity.getPackageName()));
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void videoCutterTabBrowsesFoldersOpensTrimVideoAndUpAndBackReturnToTheFolders() {
		videos();
		start(false, 3);
		ViewFlipper flipper = (ViewFlipper) page(3).getView().findViewById(R.id.folderFlipper);
		RecyclerView folders = list(3, R.id.albumRecycler);
		assertEquals(asList("Trip | 2", "Camera | 1"), rows(folders));

		tap(folders, 1);
		RecyclerView videos = list(3, R.id.videoRecycler);
		assertEquals(asList("cam | 00:01"), rows(videos));
		tap(videos, 0);
		assertStarts(next(), TrimVideo.class, "videofilename", cam);

		page(3).onOptionsItemSelected(new RoboMenuItem(android.R.id.home)); // up: MainActivity shows no up arrow
		assertEquals(0, flipper.getDisplayedChild());
		tap(folders, 0);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(asList("a | 00:03", "b | 00:02"), rows(list(3, R.id.videoRecycler)));
		back();
		assertEquals(0, flipper.getDisplayedChild());
		assertFalse(activity.isFinishing());
		// Offline, the second back finishes with no dialog at all, so no dialog was ever created.
		back();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFolderWhoseVideosCannotBeReadOpensAnEmptyList() {
		videos();
		start(false, 3);
		RecyclerView folders = list(3, R.id.albumRecycler);
		// Camera is opened and left once so the flipper and video list exist before queries start
		// failing.
		tap(folders, 1);
		back();
		TestMedia.refuseQueries(); // as without the storage permission
		// With queries refused, opening Trip must still flip to the video list and show zero rows.
		tap(folders, 0);
		assertEquals(1, ((ViewFlipper) page(3).getView().findViewById(R.id.folderFlipper)).getDisplayedChild());
		assertEquals(0, list(3, R.id.videoRecycler).getAdapter().getItemCount());
	}

	@Test
	public void musicPlayerPlaysTheSongForItsRealDurationWithSeekPauseFocusAndClose() {
		songs();
		start(false, 0);
		pick(list(0, R.id.recycler_view), 0, R.id.action_play);
		MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, next()).setup().get();
		// The expected length comes from the same MediaStoreStandIn the screens read, so the seek
		// bar maximum must equal it exactly.
		int duration = MediaStoreStandIn.duration(alpha.getPath());
		assertEquals("Alpha.mp3", text(player, R.id.song_title));
		assertEquals("0:03", text(player, R.id.total_time));
		SeekBar seek = (SeekBar) player.findViewById(R.id.song_progress_bar);
		assertEquals(duration, seek.getMax());
		ImageView playPause = (ImageView) player.findViewById(R.id.song_play);
		assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

		// After 1500 ms the elapsed label shows whole seconds ("0:01"). The progress check allows
		// 100 ms of slack for the update interval.
		idle(1500);
		assertEquals("0:01", text(player, R.id.elapsed_time));
		assertTrue(seek.getProgress() >= 1400);
		playPause.performClick();
		assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		// Paused at about 1500 ms, progress stays under 1700 over the next second; still playing,
		// it would be near 2500.
		idle(1000);
		assertTrue(seek.getProgress() < 1700);
		playPause.performClick();
		assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

		AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) player.getSystemService(Context.AUDIO_SERVICE))
				.getLastAudioFocusRequest().listener;
		// A transient loss pauses and a later gain resumes, shown by the icon flipping to play and
		// back to pause.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS); // a lasting loss does not resume on regain
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		// Resumes by hand after the lasting loss left the player paused.
		playPause.performClick();

		// The user seeks to 500 ms. After 200 ms progress is under 1000, though before the seek it
		// was past 1500.
		shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 500, true);
		idle(200);
		assertTrue(seek.getProgress() < 1000);
		// Playback restarts near 700 ms. If duration is 3000, idling 2100 ms ends around 2800,
		// still playing; 400 ms more passes the end and the icon returns to play.
		idle(duration - 900);
		assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		idle(400);
		assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());

		// The status bar's quit button finishes the player.
		player.findViewById(R.id.ibStatusBarPlayerQuit).performClick();
		assertTrue(player.isFinishing());
	}

	@Test
	public void searchFiltersByTitleFromTheFullListAndTapsActOnTheFilteredRows() {
		songs();
		start(true, 0);
		RecyclerView songs = list(0, R.id.recycler_view);
		assertEquals(4, songs.getAdapter().getItemCount()); // the three songs and an (empty) ad row
		// "ET" matches Beta, "a" matches all three titles and "gAm" matches only Gamma, so
		// matching ignores case and looks anywhere in the title. The ad row is absent from any
		// non-empty result.
		search(songs, "ET");
		assertEquals(asList("Beta"), rows(songs));
		search(songs, "a");
		assertEquals(asList("Alpha", "Beta", "Gamma"), rows(songs));
		search(songs, "gAm");
		assertEquals(asList("Gamma"), rows(songs));
		// Position 0 now means Gamma, the first filtered row, for both the tap and the popup menu.
		tap(songs, 0);
		assertStarts(next(), AudioConverter.class, "url", gamma);
		pick(songs, 0, R.id.action_cut);
		assertStarts(next(), AudioEditor.class, "url", gamma);
		// "x" matches nothing, giving zero rows. The empty query restores all four rows, the ad
		// row included.
		search(songs, "x");
		assertEquals(0, songs.getAdapter().getItemCount());
		search(songs, "");
		assertEquals(4, songs.getAdapter().getItemCount());
	}

	@Test
	public void mediaWhoseDurationIsUnknownIsListedButTheSongCannotBePlayed() throws Exception {
		videos();
		songs();
		File broken = new File(alpha.getParentFile(), "Broken.mp3");
		// 4096 zero bytes give a file with no readable duration; it is still listed, and sorts
		// between Beta and Gamma.
		Files.write(broken.toPath(), new byte[4096]);
		// An unreadable video in Trip raises its count to 3 and lists as c with "00:00".
		Files.write(new File(tripA.getParentFile(), "c.mp4").toPath(), new byte[4096]);
		start(false, 0);
		RecyclerView songs = list(0, R.id.recycler_view);
		assertEquals(asList("Alpha", "Beta", "Broken", "Gamma"), rows(songs));
		// Playing Broken makes the player finish during setup and show the cannot-play toast.
		pick(songs, 2, R.id.action_play);
		MusicPlayer player = Robolectric.buildActivity(MusicPlayer.class, next()).setup().get();
		assertTrue(player.isFinishing());
		assertEquals(player.getString(R.string.player_cannot_play), ShadowToast.getTextOfLatestToast());

		TestScreens.tab(activity, 2);
		RecyclerView folders = list(2, R.id.albumRecycler);
		assertEquals(asList("Trip | 3", "Camera | 1"), rows(folders));
		tap(folders, 0);
		assertEquals(asList("a | 00:03", "b | 00:02", "c | 00:00"), rows(list(2, R.id.videoRecycler)));
	}
}
