package com.dalvilia.music.mp3maker.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.model.VideoPlayerState;
import com.dalvilia.music.mp3maker.service.VideoTrimmingService;
import com.dalvilia.music.mp3maker.util.TimeUtils;
import com.dalvilia.music.mp3maker.util.TimerUtils;

import java.io.File;

public class TrimVideo extends FragmentActivity implements
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

	VideoView videoView;

	/**
	 * Starts at 320k until a spinner item is chosen.
	 */
	String outputPath, audioBitrate = "320k";
	int pausedPosition,
	seekPosition = 0;

	ImageView setStopButton, resetButton, setStartButton, playPauseButton, forwardButton,
			rewindButton, trimButton;

	boolean isTracking = false;

	VideoPlayerState playerState = new VideoPlayerState();
	SeekBar seekBar;
	TextView elapsedTimeText, totalTimeText, startTimeText, stopTimeText;

	TelephonyManager telephonyManager;

	protected AdView adView;
	Handler progressHandler = new Handler();

	boolean playing = true;

	protected Handler completionHandler = new TrimCompletionHandler(this);

	/**
	 * Shows the chosen trim range, formatted from the start and stop times in playerState.
	 */
	final void updateTimeLabels() {
		String startTime = TimeUtils
				.toFormattedTime(playerState.getStart());
		String stopTime = TimeUtils.toFormattedTime(playerState
				.getStop());

		startTimeText.setText(startTime);
		stopTimeText.setText(stopTime);
	}

	// Intent for starting the trimming service
	static Intent createTrimmingIntent(TrimVideo video) {
		return new Intent(video, VideoTrimmingService.class);
	}

	public static void scanMedia(Context context, File file) {
		try {
			Uri uri = Uri.fromFile(file);
			// Asks the media scanner to index the new file so it appears in the gallery and other
			// apps.
			context.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public Uri addVideo(File file) {
		ContentValues values = new ContentValues(3);
		// Title is the name without its extension; a name with no '.' makes substring throw.
		values.put(MediaStore.Video.Media.TITLE, file.getName().substring(0,
				file.getName().lastIndexOf(".")));

		// The default is kept for extensions not listed below.
		String mime_type = "video/mp4";

		if (file.getName().endsWith(".mp4")) {
			mime_type = "video/mp4";
		} else if (file.getName().endsWith(".3gp")) {
			mime_type = "video/3gpp";
		} else if (file.getName().endsWith(".avi")) {
			mime_type = "video/x-msvideo";
		} else if (file.getName().endsWith(".mkv")) {
			mime_type = "video/mkv";
		} else if (file.getName().endsWith(".vob")) {
			mime_type = "video/vob";
		} else if (file.getName().endsWith(".flv")) {
			mime_type = "video/x-flv";
		} else if (file.getName().endsWith(".wmv")) {
			mime_type = "video/x-ms-wmv";
		}

		// Duration is the trim length, stop minus start, for example 45000 - 15000 = 30000.
		values.put(MediaStore.Video.Media.DURATION, playerState.getStop()
				- playerState.getStart());
		values.put(MediaStore.Video.Media.MIME_TYPE, mime_type);
		values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

		return getContentResolver().insert(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Function to get Progress percentage
	 */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		Double percentage = (double) 0;

		// Whole seconds are dropped before dividing, so 1999 of 3000 ms gives 1 / 3 = 33%. A total
		// under 1000 ms gives 0 seconds and a division by zero, and the result as int is 0 or
		// Integer.MAX_VALUE.
		long currentSeconds = (int) (currentDuration / 1000);
		long totalSeconds = (int) (totalDuration / 1000);

		// calculating percentage
		percentage = (((double) currentSeconds) / totalSeconds) * 100;

		// return percentage
		return percentage.intValue();
	}

	/**
	 * Pauses playback for phone calls; it is registered in onCreate and removed in onDestroy.
	 */
	PhoneStateListener phoneStateListener = new CallPauseListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_trim);

		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Telephony manager should be defined before this call
		if (telephonyManager != null) {
			// The listener is registered only when the service exists, matching the null check in
			// onDestroy.
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		startTimeText = (TextView) findViewById(R.id.start_time);
		stopTimeText = (TextView) findViewById(R.id.stop_time);
		seekBar = (SeekBar) findViewById(R.id.seekBar);

		seekBar.setOnSeekBarChangeListener(this);

		elapsedTimeText = (TextView) findViewById(R.id.elapsed_time);

		totalTimeText = (TextView) findViewById(R.id.total_time);

		// Getting the rewind Button view from layout and setting up listener
		setStartButton = (ImageView) findViewById(R.id.rewind);
		// Button ids and listener roles differ: rewind sets the start, start sets the stop, and
		// stop resets. Check the listener before rewiring a button.
		setStartButton.setOnClickListener(new SetStartListener(this));

		// Getting the Start Button view from layout and setting up listener
		setStopButton = (ImageView) findViewById(R.id.start);
		setStopButton.setOnClickListener(new SetStopListener(this));

		// Getting the stop Button view from layout and setting up listener
		resetButton = (ImageView) findViewById(R.id.stop);
		resetButton.setOnClickListener(new ResetTrimListener(this));

		// Getting the play Button view from layout and setting up listener
		trimButton = (ImageView) findViewById(R.id.play);
		trimButton.setOnClickListener(new TrimClickListener(this));

		// Getting the pause Button view from layout and setting up listener
		playPauseButton = (ImageView) findViewById(R.id.pause);
		playPauseButton.setOnClickListener(new PlayPauseListener(this));

		// Getting the next Button view from layout and setting up listener
		forwardButton = (ImageView) findViewById(R.id.next);
		forwardButton.setOnClickListener(new ForwardListener(this));

		// Getting the forward Button view from layout and setting up listener
		rewindButton = (ImageView) findViewById(R.id.forward);
		rewindButton.setOnClickListener(new RewindListener(this));

		Bundle bundleIn = getIntent().getExtras();

		// Getting the path to the file
		playerState.setFilename(bundleIn.getString("videofilename"));
		videoView = (VideoView) findViewById(R.id.VideoView);

		videoView.setVideoPath(playerState.getFilename());
		MediaController mediaController = new MediaController(this);

		videoView.setMediaController(mediaController);

		// The controller is attached but hidden, so only this screen's buttons control playback.
		mediaController.setVisibility(View.INVISIBLE);
		videoView.requestFocus();
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		videoView.start();

		// Starts the repeating progress updates through progressRunnable.
		updateProgressBar();

		// Code for BannerAd starts
		try {

			if (adView != null) {
				adView = null;
			}
			// Creating the AdView
			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.banner_ad));

			// Getting the linearlayout object
			LinearLayout layout = (LinearLayout) findViewById(R.id.adLay);
			// Removing all views from the layout
			layout.removeAllViews();
			// Adding the adview to the layout
			layout.addView(adView);

			// Building the ad request
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(
					getResources().getString(R.string.ADMOB_TEST_ID)).build();

			// Loading the ad with request
			adView.loadAd(adRequest);

			// Setting the visibility of the banner to invisible
			adView.setVisibility(View.INVISIBLE);

			adView.setAdListener(new AdLoadedListener(this));

		}

		catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the catch as well; if the AdView constructor threw, adView is null here.
		adView.setVisibility(View.INVISIBLE);
		// Code for BannerAd ends

		// Setting up initiating TextView
		updateTimeLabels();
	}

	// Method to monitor when app will be destroyed
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}

		if (telephonyManager != null) {
			// Unregisters the call listener so it does not outlive the activity.
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected(android.widget.AdapterView<?> parent, View view,
			int position, long id) {
		audioBitrate = parent.getItemAtPosition(position).toString();

		// Keeps the text before the last space and adds "k", so "192 kbps" becomes "192k". An item
		// with no space makes substring throw.
		audioBitrate = audioBitrate
				.substring(0, audioBitrate.lastIndexOf(" "));
		audioBitrate += "k";
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		videoView.pause();

		super.onPause();
		// The position is saved after pausing, and onResume seeks back to it.
		playerState.setCurrentTime(videoView.getCurrentPosition());
	}

	/*
	 * Methods of SeekBar
	 */

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	protected void onResume() {
		if (adView != null) {
			adView.resume();
		}

		super.onResume();
		videoView.seekTo(playerState.getCurrentTime());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

		// remove message Handler from updating progress bar
		progressHandler.removeCallbacks(progressRunnable);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Removes any pending update so restarting below does not queue a second callback.
		progressHandler.removeCallbacks(progressRunnable);

		int totalDuration = videoView.getDuration();
		// The seek bar position is mapped back to milliseconds of the whole video before seeking.
		int currentPosition = TimerUtils.progressToTimer(
				seekBar.getProgress(), totalDuration);

		// forward or backward to certain seconds
		videoView.seekTo(currentPosition);

		// update timer progress again
		updateProgressBar();

	}

	private Runnable progressRunnable = new ProgressUpdateRunnable(this);

	/**
	 * Update timer on seekbar
	 */
	public void updateProgressBar() {
		// Posts one update 100 ms later; ProgressUpdateRunnable must repost for updates to
		// continue.
		progressHandler.postDelayed(progressRunnable, 100);

	}
};
