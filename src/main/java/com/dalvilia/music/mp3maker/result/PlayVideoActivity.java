/*
 * Screen that plays the video whose path arrives in the "video_path" intent extra. It shows a seek
 * bar, elapsed and total time labels, and four image buttons wired to play, pause, rewind and
 * forward listeners. onCreate starts playback at once and queues the ProgressUpdater on the
 * handler after 100 ms. Touching the seek bar removes queued updates; releasing it seeks the video
 * and queues an update again. A call-state listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.dalvilia.music.mp3maker.result;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.util.TimerUtils;

import java.io.File;

public class PlayVideoActivity extends Activity implements
		SeekBar.OnSeekBarChangeListener {

	ImageView rewindButton;
	TextView fileNameView;
	/**
	 * Built with the activity, so its posts run on the looper of the thread that created the
	 * activity, normally the main thread.
	 */
	Handler handler = new Handler();
	TextView durationView;
	TextView currentTimeView;
	int pendingPosition;
	boolean playing = true;
	PhoneStateListener phoneStateListener = new CallStateListener(this);
	ImageView playButton;
	SeekBar seekBar;
	ImageView pauseButton;
	ImageView forwardButton;
	TelephonyManager telephonyManager;
	int seekPosition = 0;
	boolean tracking = false;
	String videoPath;
	/**
	 * A single instance shared by every post and removal, so removeCallbacks can find what
	 * updateProgressBar queued.
	 */
	private Runnable progressUpdater = new ProgressUpdater(this);
	VideoView videoView;

	/**
	 * Works in whole seconds: 45,500 of 90,000 ms becomes 45 of 90, which gives 50. A total under
	 * one second makes the divisor 0, so the double division gives NaN, which becomes 0, or
	 * Infinity, which becomes Integer.MAX_VALUE.
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		int progress = 0;

		Double percentage = Double.valueOf(0.0D);
		long currentSeconds = (int) (currentDuration / 1000L);
		long totalSeconds = (int) (totalDuration / 1000L);

		percentage = Double.valueOf((double) currentSeconds / totalSeconds * 100.0D);

		progress = percentage.intValue();

		return progress;
	}

	/**
	 * Pauses the video after the default back handling, then calls finish.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.videoView.pause();
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer_activity_main);

		// The service may be null, so call-state listening is optional; onDestroy checks the same
		// field before unregistering.
		this.telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		if (this.telephonyManager != null)
			this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		this.videoView = ((VideoView) findViewById(R.id.videoView));
		this.fileNameView = ((TextView) findViewById(R.id.file_name_text_view));
		this.durationView = ((TextView) findViewById(R.id.total_duration_textview));
		this.currentTimeView = ((TextView) findViewById(R.id.current_time_textview));
		this.seekBar = ((SeekBar) findViewById(R.id.time_progress_vid_seekbar));
		this.seekBar.setOnSeekBarChangeListener(this);

		// The extra must be present, because a null path makes the File constructor throw before
		// playback is set up.
		this.videoPath = getIntent().getStringExtra("video_path");

		String videoName = new File(this.videoPath).getName();

		this.videoView.setVideoPath(this.videoPath);
		this.fileNameView.setText(videoName);

		this.playButton = ((ImageView) findViewById(R.id.second_button));
		this.playButton.setOnClickListener(new PlayClickListener(this));

		this.pauseButton = ((ImageView) findViewById(R.id.third_button));
		this.pauseButton.setOnClickListener(new PauseClickListener(this));

		this.rewindButton = ((ImageView) findViewById(R.id.first_button));
		this.rewindButton.setOnClickListener(new RewindClickListener(this));

		this.forwardButton = ((ImageView) findViewById(R.id.fourth_button));
		this.forwardButton.setOnClickListener(new ForwardClickListener(this));

		// The controller is attached to the VideoView but kept invisible, so the activity's own
		// buttons stay the visible controls.
		MediaController mediaController = new MediaController(this);
		this.videoView.setMediaController(mediaController);
		// The controller stays attached but is not shown.
		mediaController.setVisibility(View.INVISIBLE);
		this.videoView.requestFocus();

		this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
		// Playback starts at once, and the first progress update follows 100 ms later.
		this.videoView.start();

		/**
		 * start updating the timer progress
		 * */
		updateProgressBar();
	}

	@Override
	protected void onDestroy() {
		// Matches the registration in onCreate; LISTEN_NONE stops call-state callbacks to this
		// activity's listener.
		if (this.telephonyManager != null)
			this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	/**
	 * Left empty because the seek position is applied only when the drag ends, in
	 * onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar bar, int value,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		// Removing the queued updater keeps progress updates from running while the user drags.
		this.handler.removeCallbacks(this.progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		// Removes any update still queued before posting a fresh one, so this path leaves at most
		// one queued run of the updater.
		this.handler.removeCallbacks(this.progressUpdater);
		int duration = this.videoView.getDuration();
		// TimerUtils maps the bar's progress onto the video's total duration to get the seek
		// target.
		int position = TimerUtils.progressToTimer(bar.getProgress(), duration);
		this.videoView.seekTo(position);
		updateProgressBar();
	}

	/**
	 * Update timer on seekbar
	 * */
	public void updateProgressBar() {
		// Each call queues one more run after 100 ms; onStopTrackingTouch removes queued runs
		// first, so repeated releases do not stack them.
		this.handler.postDelayed(this.progressUpdater, 100L);
	}
}
