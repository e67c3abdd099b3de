/*
 * Tests trimming a video end to end: the TrimVideo screen opened from the cutter tab, the
 * VideoTrimmingService it starts, the ShowDialogueVideo result screen and PlayVideoActivity. setUp
 * writes one 6-second clip, installs MediaStoreStandIn and goes offline before each test. openTrim
 * then walks main screen, folder and video, and builds TrimVideo from the intent that tap started.
 * Ranges are marked with seek bar percents and the set start and set stop buttons. runService runs
 * the started service synchronously and returns the next started intent, which builds the result
 * dialog; messages are read from the "fragment_msg" DialogFragment.
 */
package com.dalvilia.music.mp3maker.activity;

import static com.dalvilia.music.mp3maker.TestScreens.assertStarts;
import static com.dalvilia.music.mp3maker.TestScreens.idle;
import static com.dalvilia.music.mp3maker.TestScreens.next;
import static com.dalvilia.music.mp3maker.TestScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.TestMedia;
import com.dalvilia.music.mp3maker.TestScreens;
import com.dalvilia.music.mp3maker.host.Device;
import com.dalvilia.music.mp3maker.host.MediaStoreStandIn;
import com.dalvilia.music.mp3maker.result.PlayVideoActivity;
import com.dalvilia.music.mp3maker.service.VideoTrimmingService;
import com.dalvilia.music.mp3maker.util.FileUtils;
import com.dalvilia.music.mp3maker.util.TimerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Trimming a video from the video cutter tab, the result dialog and the video player. */
@RunWith(RobolectricTestRunner.class)
public class TrimVideoTest {

	private Application app;
	private File video;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// A 6-second clip, matching the "0:06" total time checked below, so seek bar percents map
		// to 60 ms each.
		video = TestMedia.video("Movies/clips/clip.mp4", 6);
		MediaStoreStandIn.install();
		Device.network(app, false);
	}

	@Test
	public void trimScreenPlaysSeeksAndMarksTheRange() {
		TrimVideo t = openTrim();
		VideoView player = t.findViewById(R.id.VideoView);
		ImageView playPause = t.findViewById(R.id.pause), setStart = t.findViewById(R.id.rewind);
		// Kept so the test can check that completion changes only the play/pause icon, not the set
		// start button's image.
		Drawable startImage = setStart.getDrawable();
		assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		// Playback begins once posted work runs, so isPlaying is checked after idling.
		idle(100);
		assertTrue(player.isPlaying());
		assertEquals("0:06", text(t, R.id.total_time));
		assertEquals("0:00", text(t, R.id.elapsed_time));

		t.findViewById(R.id.pause).performClick();
		assertFalse(player.isPlaying());
		assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		t.findViewById(R.id.pause).performClick();
		assertTrue(player.isPlaying());
		assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
		assertSame(startImage, setStart.getDrawable());

		// 17% of 6000 ms is 1020 ms, and the player lands at 1000 ms.
		seek(t, 17);
		assertEquals(1000, player.getCurrentPosition());
		t.findViewById(R.id.rewind).performClick();
		assertEquals("00:01", text(t, R.id.start_time));
		// The start label blinks after it is set: invisible at first, and visible again once 250
		// ms have passed.
		assertEquals(View.INVISIBLE, t.findViewById(R.id.start_time).getVisibility());
		idle(250);
		assertEquals(View.VISIBLE, t.findViewById(R.id.start_time).getVisibility());
		// 67% of 6000 ms is 4020 ms, and set stop shows "00:04".
		seek(t, 67);
		t.findViewById(R.id.start).performClick();
		assertEquals("00:04", text(t, R.id.stop_time));

		// R.id.forward puts the player and the bar back to 0. R.id.next sets the bar to 100 and
		// the player position to 10000.
		t.findViewById(R.id.forward).performClick();
		assertEquals(0, player.getCurrentPosition());
		assertEquals(0, ((SeekBar) t.findViewById(R.id.seekBar)).getProgress());
		t.findViewById(R.id.next).performClick();
		assertEquals(10000, player.getCurrentPosition());
		assertEquals(100, ((SeekBar) t.findViewById(R.id.seekBar)).getProgress());

		// R.id.stop clears both marks back to "00:00".
		t.findViewById(R.id.stop).performClick();
		assertEquals("00:00", text(t, R.id.start_time));
		assertEquals("00:00", text(t, R.id.stop_time));

		t.findViewById(R.id.pause).performClick();
		// A ringing call set through the telephony shadow must leave the player stopped.
		shadowOf((TelephonyManager) t.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.isPlaying());
	}

	@Test
	public void validRangeIsTrimmedAddedToTheMediaStoreAndShown() {
		TrimVideo t = openTrim();
		// 17% and 67% give 1020 ms and 4020 ms, which the service receives as start 1 and duration
		// 3 whole seconds.
		mark(t, 17, 67);
		t.findViewById(R.id.play).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertStarts(service, VideoTrimmingService.class, "inputFileName", video);
		assertEquals(1, service.getIntExtra("start", -1));
		assertEquals(3, service.getIntExtra("duration", -1));
		File out = new File(service.getStringExtra("outputFileName"));
		// The output path is the one FileUtils.getTargetFileNameTrim derives from the input path.
		assertEquals(FileUtils.getTargetFileNameTrim(t, video.getPath()), out.getPath());

		Intent result = runService(service);
		assertEquals(3.0, TestMedia.seconds(out), 0.2);
		assertEquals("Video trimmed", t.playerState.getMessageText());
		assertTrue(t.isFinishing());
		// The trimmed file must be listed in the media store under the trimmed video folder's
		// bucket name, exactly once and at the output path.
		try (Cursor row = app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] {"_data"},
				"bucket_display_name = ?", new String[] {app.getString(R.string.trimmed_video_folder)}, null)) {
			assertEquals(1, row.getCount());
			row.moveToFirst();
			assertEquals(out.getPath(), row.getString(0));
		}

		// popup_cancel_button opens the trimmed file in PlayVideoActivity; popup_close_button
		// finishes the dialog.
		ShowDialogueVideo dialog = Robolectric.buildActivity(ShowDialogueVideo.class, result).setup().get();
		assertTrue(text(dialog, R.id.popup_name_text).endsWith(" : " + out.getName()));
		dialog.findViewById(R.id.popup_cancel_button).performClick();
		assertStarts(next(), PlayVideoActivity.class, "video_path", out);
		dialog.findViewById(R.id.popup_close_button).performClick();
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void invalidRangeOrRunningConversionShowsItsMessageAndStartsNothing() {
		TrimVideo t = openTrim();
		// With nothing marked, start and stop are equal; a reversed range (67 then 17) is refused
		// the same way.
		t.findViewById(R.id.play).performClick();
		assertEquals(t.getString(R.string.trim_invalid_range), message(t));
		mark(t, 67, 17);
		t.findViewById(R.id.play).performClick();
		assertEquals(t.getString(R.string.trim_invalid_range), message(t));
		// What ConvertAudioTask stores while VideoToAudioService converts.
		t.getSharedPreferences("all_media_converter_rating", 0).edit().putBoolean("v2a_converting", true).commit();
		mark(t, 17, 67);
		t.findViewById(R.id.play).performClick();
		assertEquals(t.getString(R.string.conversion_busy), message(t));
		// None of the three refused attempts started a service.
		assertNull(shadowOf(app).getNextStartedService());

		// the message is shown again when the screen is made anew (a rotation)
		ActivityController<TrimVideo> again = Robolectric.buildActivity(TrimVideo.class, t.getIntent()).setup();
		// A second screen on the same intent shows the busy message, and recreate() must show it
		// again.
		again.get().findViewById(R.id.play).performClick();
		again.recreate();
		assertEquals(t.getString(R.string.conversion_busy), message(again.get()));
	}

	@Test
	public void rangeIsSentInWholeSecondsAndAOneSecondRangeIsValid() {
		TrimVideo t = openTrim();
		VideoView player = t.findViewById(R.id.VideoView);
		// Start at 1750 ms and stop at 2749 ms are 999 ms apart and are refused. With stop at
		// 2750, exactly 1000 ms apart, the service gets start 1 and duration 1.
		player.seekTo(1750);
		t.findViewById(R.id.rewind).performClick();
		player.seekTo(2749);
		t.findViewById(R.id.start).performClick();
		t.findViewById(R.id.play).performClick();
		assertEquals(t.getString(R.string.trim_invalid_range), message(t));
		player.seekTo(2750);
		t.findViewById(R.id.start).performClick();
		t.findViewById(R.id.play).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(1, service.getIntExtra("start", -1));
		assertEquals(1, service.getIntExtra("duration", -1));
		// Deleting the input before the service runs makes trimming fail, and the screen shows the
		// failure text.
		video.delete();
		runService(service);
		assertEquals("Video trimming failed", t.playerState.getMessageText());
	}

	@Test
	public void videoPlayerShowsTheFileAndSeeksPlaysPausesSkipsCompletesAndPausesForCalls() {
		TrimVideo t = openTrim();
		mark(t, 17, 67);
		t.findViewById(R.id.play).performClick();
		Intent service = shadowOf(app).getNextStartedService();
		ShowDialogueVideo dialog = Robolectric.buildActivity(ShowDialogueVideo.class, runService(service)).setup().get();
		dialog.findViewById(R.id.popup_cancel_button).performClick();
		PlayVideoActivity p = Robolectric.buildActivity(PlayVideoActivity.class, next()).setup().get();
		File out = new File(service.getStringExtra("outputFileName"));
		VideoView player = p.findViewById(R.id.videoView);
		SeekBar bar = p.findViewById(R.id.time_progress_vid_seekbar);
		// Lets the player load and start before its labels and state are read.
		idle(100);
		assertEquals(out.getName(), text(p, R.id.file_name_text_view));
		assertEquals(TimerUtils.milliSecondsToTimer(MediaStoreStandIn.duration(out.getPath())), text(p, R.id.total_duration_textview));
		assertEquals("0:00", text(p, R.id.current_time_textview));
		assertTrue(player.isPlaying());

		// 50% of the roughly 3000 ms output would be about 1500 ms. The player lands at 1000 ms,
		// and the bar then shows 33, that is 1000 of about 3000.
		p.onStartTrackingTouch(bar);
		bar.setProgress(50);
		p.onStopTrackingTouch(bar);
		idle(100);
		assertEquals(1000, player.getCurrentPosition());
		assertEquals("0:01", text(p, R.id.current_time_textview));
		assertEquals(33, bar.getProgress());

		// third_button pauses and second_button resumes without moving the position. fourth_button
		// jumps 10000 ms ahead (1000 to 11000) and first_button jumps 10000 ms back.
		p.findViewById(R.id.third_button).performClick();
		assertFalse(player.isPlaying());
		p.findViewById(R.id.second_button).performClick();
		assertTrue(player.isPlaying());
		assertEquals(1000, player.getCurrentPosition());
		p.findViewById(R.id.fourth_button).performClick();
		assertEquals(11000, player.getCurrentPosition());
		p.findViewById(R.id.first_button).performClick();
		assertEquals(1000, player.getCurrentPosition());

		// After completion, play starts again from 0.
		shadowOf(player).getOnCompletionListener().onCompletion(null);
		p.findViewById(R.id.second_button).performClick();
		assertTrue(player.isPlaying());
		assertEquals(0, player.getCurrentPosition());

		// The call pauses at 2000 ms. Seeking the view to 0 afterwards does not change where play
		// resumes: the screen returns to 2000.
		player.seekTo(2000);
		shadowOf((TelephonyManager) p.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(player.isPlaying());
		player.seekTo(0);
		p.findViewById(R.id.second_button).performClick();
		assertTrue(player.isPlaying());
		assertEquals(2000, player.getCurrentPosition());
	}

	/** MainActivity -> video cutter tab -> the folder -> the video: the TrimVideo screen the tap starts. */
	private TrimVideo openTrim() {
		VideoCutterFragment cutter = (VideoCutterFragment) TestScreens.tab(TestScreens.main(), 3);
		TestScreens.tap(cutter.getView().findViewById(R.id.albumRecycler), 0);
		// The video list is reached through the fragment's videoRecycler field, once the folder
		// tap has filled it.
		TestScreens.tap(cutter.videoRecycler, 0);
		Intent intent = next();
		assertEquals(video.getPath(), intent.getStringExtra("videofilename"));
		return Robolectric.buildActivity(TrimVideo.class, intent).setup().get();
	}

	/** Sets start and stop with the seek bar (percent of the video) and the set start / set stop buttons. */
	private static void mark(TrimVideo t, int startPercent, int stopPercent) {
		seek(t, startPercent);
		t.findViewById(R.id.rewind).performClick();
		seek(t, stopPercent);
		t.findViewById(R.id.start).performClick();
	}

	/** A drag of the seek bar to percent, as the system reports it. */
	private static void seek(TrimVideo t, int percent) {
		SeekBar bar = t.findViewById(R.id.seekBar);
		t.onStartTrackingTouch(bar);
		bar.setProgress(percent);
		t.onStopTrackingTouch(bar);
	}

	/** Runs the started service as the system would, delivers its reply; returns the activity the reply starts. */
	private static Intent runService(Intent service) {
		// create() and handleIntent() run the service's work on the test thread. idle() then
		// delivers what it posts, and next() is the activity it starts.
		Robolectric.buildIntentService(VideoTrimmingService.class, service).create().handleIntent();
		idle();
		return next();
	}

	private static String message(TrimVideo t) {
		// The show() commit is applied before the lookup, and again after dismiss, so a later call
		// does not find this dialog.
		t.getSupportFragmentManager().executePendingTransactions();
		DialogFragment shown = (DialogFragment) t.getSupportFragmentManager().findFragmentByTag("fragment_msg");
		String text = ((TextView) shown.getDialog().findViewById(R.id.message)).getText().toString();
		shown.dismiss();
		t.getSupportFragmentManager().executePendingTransactions();
		return text;
	}
}
