package com.dalvilia.music.mp3maker.activity;

import static com.dalvilia.music.mp3maker.TestScreens.assertStarts;
import static com.dalvilia.music.mp3maker.TestScreens.idle;
import static com.dalvilia.music.mp3maker.TestScreens.next;
import static com.dalvilia.music.mp3maker.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.TestMedia;
import com.dalvilia.music.mp3maker.TestScreens;
import com.dalvilia.music.mp3maker.host.Device;
import com.dalvilia.music.mp3maker.host.MediaStoreStandIn;
import com.dalvilia.music.mp3maker.result.MusicPlayer;
import com.dalvilia.music.mp3maker.service.VideoToAudioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Converting audio and extracting it from video through VideoToAudioService, and calls. */
@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
	private Application app;
	/**
	 * The single service instance: bindService resolves to its binder and deliverStarts feeds it
	 * the start intents, so screens and test see the same state.
	 */
	private ServiceController<VideoToAudioService> service;
	/**
	 * Start id for onStartCommand, raised on each delivery as the system gives every start a new
	 * id.
	 */
	private int starts;
	/**
	 * Main screen, built by the first tap of a test and reused by later taps, so a folder chosen
	 * in a tab stays chosen.
	 */
	private MainActivity main;
	private File song;
	/**
	 * The app's folder under external storage; converted output lands in "converted audio" and
	 * extracted output in "extracted audio".
	 */
	private String folder;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Media must be made before install, which indexes only the files present when it runs.
		song = TestMedia.tone("Music/song.mp3", 3);
		TestMedia.video("Movies/clips/clip.mp4", 3);
		MediaStoreStandIn.install();
		Device.network(app, false);
		// The system runs the service and connects the app's bindService to its binder.
		service = Robolectric.buildService(VideoToAudioService.class).create();
		// Any bindService for this component gets the binder of the service built above.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoToAudioService.class),
				service.get().onBind(new Intent()));
		folder = Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.folder_name);
	}

	@After
	public void tearDown() {
		Device.settle(); // no ffmpeg run outlives its test
	}

	@Test
	public void converterTabConvertsTheSongToEveryFormatAndQuality() {
		// format, mode, quality (label or seek bar position), file name, ffprobe format
		Object[][] cases = {{R.id.aac, 0, 0, "song.aac", "aac"}, {R.id.wma, 0, 0, "song.wma", "asf"},
				{R.id.ac3, 0, 0, "song.ac3", "ac3"}, {R.id.wav, 0, 0, "song.wav", "wav"},
				{R.id.flac, 0, 0, "song.flac", "flac"},
				{R.id.mp3, R.id.vbrRadio, R.id.button_coversion_bitrate_max, "song_high_quality.mp3", "mp3"},
				{R.id.mp3, R.id.vbrRadio, 5, "song_medium_quality.mp3", "mp3"},
				{R.id.mp3, R.id.vbrRadio, 1, "song_low_quality.mp3", "mp3"},
				{R.id.mp3, R.id.cbrRadio, 7, "song_320kbps.mp3", "mp3"},
				{R.id.mp3, R.id.cbrRadio, R.id.button_coversion_bitrate_med, "song_256kbps.mp3", "mp3"},
				{R.id.mp3, R.id.cbrRadio, R.id.button_coversion_bitrate_min, "song_128kbps.mp3", "mp3"}};
		// Keeps the last case's intent (song_128kbps.mp3) for the result screen checks after the
		// loop.
		Intent result = null;
		for (Object[] c : cases) {
			// Each case opens the song afresh, so no choice carries over from the previous case.
			AudioConverter converter = openSong();
			converter.findViewById((Integer) c[0]).performClick();
			if ((Integer) c[1] != 0) {
				converter.findViewById((Integer) c[1]).performClick();
				boolean vbr = c[1].equals(R.id.vbrRadio);
				// After a mode is chosen, the size label and three buttons switch between VBR
				// quality words and CBR bitrates.
				assertEquals(app.getString(vbr ? R.string.average_cap : R.string.known_cap), converter.sizeLabel.getText().toString());
				assertEquals(app.getString(vbr ? R.string.low_cap : R.string.hundred_twentyeight_cap), converter.minButton.getText().toString());
				assertEquals(app.getString(vbr ? R.string.med_cap : R.string.hundred_seventysix_cap), converter.medButton.getText().toString());
				assertEquals(app.getString(vbr ? R.string.high_cap : R.string.three_twenty_cap), converter.maxButton.getText().toString());
			}
			int quality = (Integer) c[2];
			if (quality > 8) { // a label: the bar snaps to it and the label is highlighted
				TextView label = (TextView) converter.findViewById(quality);
				label.performClick();
				assertEquals(app.getColor(R.color.app_blue), label.getCurrentTextColor());
			} else if (quality > 0) {
				converter.qualityBar.setProgress(quality);
				// The bar snaps: below 3 goes to 0, 3 to 5 go to 4, 6 and up go to 8; so 1 gives 0
				// (low), 5 gives 4 (medium), 7 gives 8 (320kbps).
				assertEquals(quality < 3 ? 0 : quality < 6 ? 4 : 8, converter.qualityBar.getProgress());
			}
			converter.findViewById(R.id.convert_button).performClick();
			// Convert hides itself and shows the progress layout as soon as the run starts.
			assertEquals(View.GONE, converter.findViewById(R.id.convert_button).getVisibility());
			assertEquals(View.VISIBLE, converter.findViewById(R.id.progress_layout).getVisibility());
			Device.settle();
			result = next();
			File out = new File(folder + "/converted audio/" + c[3]);
			// The finished run opens ShowDialogueAudio with the output path; ffprobe names the wma
			// container "asf".
			assertStarts(result, ShowDialogueAudio.class, "file_path", out);
			assertMedia(out, (String) c[4], 3);
		}
		// The result screen: play in the app's own player, close, and back to the main screen.
		ShowDialogueAudio dialog = Robolectric.buildActivity(ShowDialogueAudio.class, result).setup().get();
		assertTrue(text(dialog, R.id.popup_name_text).endsWith("song_128kbps.mp3"));
		// Pressing popup_cancel_button must start an ACTION_VIEW intent that resolves to
		// MusicPlayer with the result's path as its data.
		dialog.findViewById(R.id.popup_cancel_button).performClick();
		Intent play = next();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(MusicPlayer.class.getName(), app.getPackageManager().resolveActivity(play, 0).activityInfo.name);
		assertEquals(result.getStringExtra("file_path"), play.getData().getPath());
		dialog.findViewById(R.id.popup_close_button).performClick();
		assertTrue(dialog.isFinishing());
		// A new screen is built because close finished the previous one.
		dialog = Robolectric.buildActivity(ShowDialogueAudio.class, result).setup().get();
		dialog.findViewById(R.id.popup_audio_ok_button).performClick();
		// The ok button returns to MainActivity and finishes the result screen.
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void notificationShowsProgressAndItsCloseActionStopsTheService() {
		AudioConverter converter = converter(song);
		converter.findViewById(R.id.convert_button).performClick();
		idle(); // first countdown tick
		Notification n = shadowOf(service.get()).getLastForegroundNotification();
		View shown = n.contentView.apply(app, new FrameLayout(app));
		assertEquals(app.getString(R.string.converting), ((TextView) shown.findViewById(R.id.status_bar_track_name)).getText().toString());
		// The first countdown tick shows "1 %" in the foreground notification.
		assertEquals("1 %", ((TextView) shown.findViewById(R.id.status_bar_album_name)).getText().toString());
		// The close action reaches the service as a startService intent, taken next.
		shown.findViewById(R.id.ibStatusBarPlayerQuit).performClick();
		// handed on without idling, so a run that has just ended can't open its result first
		service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, ++starts);
		assertFalse(app.getSharedPreferences("all_media_converter_rating", 0).getBoolean("v2a_converting", true));
		assertTrue(shadowOf(service.get()).isForegroundStopped());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy(); // a started service that stopped itself and has no auto-create binding goes away
		Device.settle();
		// A stopped run starts no result screen.
		assertNull(next());
	}

	@Test
	public void closingTheConverterEndsItsPreviewProgressUpdates() {
		ActivityController<AudioConverter> screen = Robolectric.buildActivity(AudioConverter.class,
				new Intent(app, AudioConverter.class).putExtra("url", song.getPath())).setup();
		deliverStarts();
		// Runs 500 ms of the main looper clock, five periods of the preview's progress update.
		idle(500);
		assertTrue(screen.get().handler.hasMessages(0)); // the update posts itself again every 100 ms
		screen.pause().stop().destroy();
		// Posted runnables carry what 0, so hasMessages(0) would still see a pending update after
		// destroy.
		assertFalse(screen.get().handler.hasMessages(0));
	}

	@Test
	public void aClipShorterThanTheProgressStepsConverts() {
		// A 0.3 s clip, shorter than the progress steps, indexed by installing again.
		File blip = TestMedia.ffmpeg("Music/blip.mp3", "-f", "lavfi", "-i", "sine=duration=0.3");
		MediaStoreStandIn.install();
		AudioConverter converter = converter(blip);
		converter.findViewById(R.id.convert_button).performClick();
		Device.settle(); // the progress countdowns of a clip under 400 ms end too
		// With no format or quality chosen, the output is the medium-quality mp3.
		assertStarts(next(), ShowDialogueAudio.class, "file_path", new File(folder + "/converted audio/blip_medium_quality.mp3"));
	}

	@Test
	public void videoToAudioTabExtractsMp3AtEachModeAndAac() {
		// mp3 VBR by the High label, mp3 CBR by the low quality radio, aac
		Object[][] cases = {{R.id.mp3Radio, R.id.vbrRadio, R.id.maxTextLabel, "clip_high_quality.mp3", "mp3"},
				{R.id.mp3Radio, R.id.cbrRadio, R.id.lowQualRadio, "clip_128kbps.mp3", "mp3"},
				{R.id.aacRadio, 0, 0, "clip.aac", "aac"}};
		for (Object[] c : cases) {
			ExtractAudio extract = openVideo();
			// Clicks format, mode and quality in that order; 0 skips a column, so aac sets only
			// its radio.
			for (int i = 0; i < 3; i++)
				if ((Integer) c[i] != 0)
					extract.findViewById((Integer) c[i]).performClick();
			extract.findViewById(R.id.extractButton).performClick();
			// The download-mode layout shows once extraction starts.
			assertEquals(View.VISIBLE, extract.findViewById(R.id.layoutDownloadmode).getVisibility());
			Device.settle();
			Intent result = next();
			File out = new File(folder + "/extracted audio/" + c[3]);
			assertStarts(result, ShowDialogueAudio.class, "file_path", out);
			assertMedia(out, (String) c[4], 3);
		}
	}

	@Test
	public void ringingPausesThePreviewAndOffHookStopsARunningConversion() throws Exception {
		AudioConverter converter = openSong();
		ExtractAudio extract = openVideo();
		// Both previews start playing as their screens open.
		assertTrue(converter.videoView.isPlaying());
		assertTrue(extract.videoView.isPlaying());
		shadowOf(converter.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(extract.telephonyManager).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(converter.videoView.isPlaying());
		assertFalse(extract.videoView.isPlaying());
		// Back to idle so Convert is not refused by a call state.
		shadowOf(converter.telephonyManager).setCallState(TelephonyManager.CALL_STATE_IDLE);

		converter.findViewById(R.id.convert_button).performClick();
		SharedPreferences prefs = app.getSharedPreferences("all_media_converter_rating", 0);
		// The run marks itself busy on its own thread, not the main looper, so the real clock is
		// polled every 1 ms and the test fails after 10 s.
		for (long end = System.currentTimeMillis() + 10000; !prefs.getBoolean("v2a_converting", false); Thread.sleep(1))
			assertTrue("conversion never started", System.currentTimeMillis() < end);
		// A call answered while converting stops the run.
		shadowOf(converter.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// the system hands the stop on to the service; the flag that keeps trimming back is cleared
		service.get().onStartCommand(shadowOf(app).getNextStartedService(), 0, ++starts);
		assertFalse(prefs.getBoolean("v2a_converting", true));
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		service.destroy();
		Device.settle();
		// The stopped run starts no result screen.
		assertNull(next());
	}

	@Test
	public void busyServiceKeepsASecondScreenFromConvertingUntilItIsDone() throws Exception {
		// The source is a pipe: the conversion runs until the test feeds it a wav.
		File wav = TestMedia.tone("Music/tone.wav", 3), pipe = new File(wav.getParentFile(), "live.wav");
		// ffmpeg blocks reading a named pipe until a writer opens it, which keeps the first
		// conversion busy for as long as needed.
		assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
		// A pipe has no readable duration, so the retriever is told it lasts 3000 ms; an
		// unreadable duration would close the screen.
		ShadowMediaMetadataRetriever.addMetadata(pipe.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
		// Opening the pipe for writing blocks until ffmpeg opens it to read; the wav is then
		// copied in whole.
		Thread feed = new Thread(() -> {
			try (OutputStream o = new FileOutputStream(pipe)) {
				Files.copy(wav.toPath(), o);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// A daemon thread, so a feed still blocked cannot keep the test JVM alive.
		feed.setDaemon(true);
		AudioConverter first = converter(pipe);
		SharedPreferences prefs = app.getSharedPreferences("all_media_converter_rating", 0);
		try {
			// Not busy before Convert, so the busy state below comes from this run.
			assertFalse(first.audioService.isProcessing());
			first.findViewById(R.id.convert_button).performClick();
			// the task marks itself busy (flag, then stored preference) as it starts on its thread
			for (long end = System.currentTimeMillis() + 10000; !first.audioService.isProcessing()
					|| !prefs.getBoolean("v2a_converting", false); Thread.sleep(1))
				assertTrue("conversion never started", System.currentTimeMillis() < end);
			AudioConverter second = converter(song);
			// A second screen opened while the service is busy shows a toast and hides its Convert
			// button.
			assertEquals(app.getString(R.string.conversion_already_in_progress), ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, second.findViewById(R.id.convert_button).getVisibility());
		} finally {
			// Started in finally so the blocked ffmpeg always gets its input and ends, even when
			// an assertion above fails.
			feed.start();
		}
		Device.settle();
		assertFalse(first.audioService.isProcessing());
		assertFalse(prefs.getBoolean("v2a_converting", true));
		// Once fed, the run finishes and writes the pipe's name with the medium-quality suffix.
		assertMedia(new File(folder + "/converted audio/live_medium_quality.mp3"), "mp3", 3);
	}

	@Test
	public void unreadableDurationClosesTheScreenAndAFailedRunLeavesNoFileAndFreesTheService() throws Exception {
		File broken = new File(song.getParentFile(), "broken.mp3");
		// Text bytes, so no duration can be read from the file.
		Files.write(broken.toPath(), "not audio".getBytes(StandardCharsets.UTF_8));
		AudioConverter converter = converter(broken);
		// An unreadable duration shows no_duration and closes the converter at once.
		assertEquals(app.getString(R.string.no_duration), ShadowToast.getTextOfLatestToast());
		assertTrue(converter.isFinishing());

		converter = converter(song);
		assertTrue(song.delete()); // the source goes away before Convert: ffmpeg fails
		converter.findViewById(R.id.convert_button).performClick();
		Device.settle();
		// A failed run leaves no partial output and clears both busy markers.
		assertFalse(new File(folder + "/converted audio/song_medium_quality.mp3").exists());
		assertFalse(converter.audioService.isProcessing());
		assertFalse(app.getSharedPreferences("all_media_converter_rating", 0).getBoolean("v2a_converting", true));
	}

	/** From the main screen's converter tab: taps the song and opens the AudioConverter it starts. */
	private AudioConverter openSong() {
		// Tab 0 is the converter tab; its song row starts AudioConverter with the path in "url".
		Intent intent = tap(0, "song");
		assertNotNull("no song row", intent);
		assertEquals(song.getPath(), intent.getStringExtra("url"));
		AudioConverter converter = Robolectric.buildActivity(AudioConverter.class, intent).setup().get();
		deliverStarts();
		return converter;
	}

	/** From the main screen's video to audio tab: taps the folder, then the video, and opens ExtractAudio. */
	private ExtractAudio openVideo() {
		tap(2, "clips"); // the folder list shows until a folder is chosen
		// Tab 2's second tap hits the video row in the chosen folder and gives the ExtractAudio
		// intent.
		Intent intent = tap(2, "clip");
		assertNotNull("no video row", intent);
		assertTrue(intent.getStringExtra("videofilename").endsWith("Movies/clips/clip.mp4"));
		ExtractAudio extract = Robolectric.buildActivity(ExtractAudio.class, intent).setup().get();
		deliverStarts();
		return extract;
	}

	private AudioConverter converter(File file) {
		AudioConverter converter = Robolectric.buildActivity(AudioConverter.class,
				new Intent(app, AudioConverter.class).putExtra("url", file.getPath())).setup().get();
		deliverStarts();
		return converter;
	}

	/** Taps the shown row of the tab's lists that shows the text; gives the activity it started (null: none, or no such row). */
	private Intent tap(int tab, String text) {
		if (main == null)
			main = TestScreens.main();
		View page = TestScreens.tab(main, tab).getView();
		// Looks only at shown lists and their laid-out rows, matching a TextView's whole text; the
		// first match is clicked.
		for (RecyclerView list : Device.find(page, RecyclerView.class))
			for (int i = 0; list.isShown() && i < list.getChildCount(); i++)
				for (TextView t : Device.find(list.getChildAt(i), TextView.class))
					if (t.getText().toString().equals(text)) {
						list.getChildAt(i).performClick();
						Device.settle();
						// The activity started by the click, or null if the row started none.
						return next();
					}
		return null;
	}

	/** Hands the app's startService intents to the service, as the system does. */
	private void deliverStarts() {
		// Delivers every recorded start, each with a new id, then idles so work the service posts
		// to the main looper runs.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
			service.get().onStartCommand(i, 0, ++starts);
		idle();
	}

	/** The file exists, lasts about as long as its source and has the given container format. */
	private static void assertMedia(File file, String format, double seconds) {
		assertTrue(file.getPath(), file.isFile());
		// Length read through TestMedia.seconds must be within 0.2 s of the source's, e.g. 2.9 to
		// 3.1 for a 3 s song.
		assertEquals(file.getName(), seconds, TestMedia.seconds(file), 0.2);
		try {
			// nw=1:nk=1 drops section wrappers and keys, so ffprobe prints only the format name,
			// such as "mp3".
			Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name",
					"-of", "default=nw=1:nk=1", file.getPath()).start();
			assertEquals(file.getName(), format, new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
