/*
 * Background service that runs audio extraction and keeps a foreground notification up while it
 * does. Clients bind through JithinUtils and call start on the binder, which lands in extract: the
 * settings go into package-private fields that ConvertAudioTask reads, then startConvertion
 * cancels any unfinished task and running timer and launches new ones. ConversionTimer posts the
 * notifications, and the task calls stopSelf when done. The stop action, from the notification's
 * close button or the binder's stop, clears the converting preference, closes the extraction
 * screen and stops the service; onDestroy cancels the timer and any unfinished task.
 */
package com.dalvilia.music.mp3maker.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.activity.ExtractAudio;

import java.io.File;

import mp3.converter.video.converter.natives.VideoToMp3;

public class VideoToAudioService extends Service {
	/**
	 * Static and shared with the task and binder; true while convert is running.
	 */
	static boolean processing = false;
	private ConvertAudioTask convertTask;
	/**
	 * Static so the binder can report it without reaching the instance.
	 */
	static String currentOutputPath;

	String inputPath;
	String outputPath;
	VideoToMp3 converter;

	/**
	 * Latest start id, used by the task's stopSelf(startId).
	 */
	int startId = -1;
	boolean converted = false;
	
	// action that closes the service from the notification
	static String stopAction = "videoplayerclose";

	/**
	 * One binder per service instance, returned to every bind.
	 */
	private final IBinder binder = new VideoToAudioBinder(
			this);

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		if (convertTask != null) {
			// Only an unfinished task is cancelled; cancel(true) interrupts its worker thread and
			// keeps onPostExecute from running.
			if (convertTask.getStatus() != AsyncTask.Status.FINISHED) {
				convertTask.cancel(true);
				convertTask = null;
			}
		}

		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Recorded before any handling so the task's stopSelf(startId) compares against the most
		// recent start.
		this.startId = startId;

		if (intent != null) {
			String action = intent.getAction();
			String cmd = intent.getStringExtra("command");

			System.out.println("onStartCommand " + action + " / " + cmd);

			// The constant is on the left, so a null action just fails the test.
			if (stopAction.equals(action)) {
				SharedPreferences pref = getSharedPreferences(
						"all_media_converter_rating", MODE_PRIVATE);
				SharedPreferences.Editor prefsEditor = pref.edit();

				prefsEditor.putBoolean("v2a_converting", false);
				prefsEditor.commit();

				ExtractAudio.closeActivity();
				stopForeground(true);
				// elimino il servizio
				stopSelf();
			}

		}

		// let it continue running until it is stopped.
		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes the system call onRebind, not onBind, when clients bind again.
		return true;
	}

	@Override
	public void onRebind(Intent intent) {
	}

	private CountDownTimer timer;

	public static final int NOTIFICATION_ID = 0x6c;

	public void extract(String inputPath, String outputPath, String type, String mode, String bitrate, String quality,
			int timeInterval) {
		this.inputPath = inputPath;
		this.outputPath = outputPath;
		currentOutputPath = outputPath;
		this.format = type;
		this.encodingMode = mode;
		this.bitrate = bitrate;
		this.quality = quality;
		this.durationMs = timeInterval; 

		this.startConvertion(timeInterval);
	}

	int durationMs ;
	String format, encodingMode, bitrate;
	String quality;
	
	public void startConvertion(final int timeInterval) {
		
		
		try {
			// Loading a library that is already loaded has no effect, so repeated starts are fine.
			System.loadLibrary("ffmpeg");
			System.loadLibrary("video-to-mp3");
		} catch (Exception e) {
		}
		
		// Only warns; the run still goes ahead and the earlier task is cancelled below.
		if (processing) {
			Toast.makeText(getApplicationContext(), getString(2131165397), Toast.LENGTH_LONG).show();
		}
		
		if (convertTask != null) {
			if (convertTask.getStatus() != AsyncTask.Status.FINISHED) {
				convertTask.cancel(true);
				System.gc();
			}
		}

		convertTask = new ConvertAudioTask(this, timeInterval);

		// From Honeycomb on, execute() queues on a serial executor, so the thread pool keeps this
		// task from waiting behind other AsyncTasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			convertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			convertTask.execute();
		}

		// The notification countdown covers a quarter of the interval in roughly 100 steps.
		// Example: 40000 gives 10000 ms with a tick every 100 ms. An interval below 400 ticks every
		// millisecond. A countdown still running from an earlier conversion ends here.
		int millisInFuture = timeInterval / 4;
		long countDownInterval = Math.max(1, millisInFuture / 100);
		if (timer != null) {
			timer.cancel();
		}
		timer = new ConversionTimer(this, millisInFuture, countDownInterval);
		
		timer.start();

	}

	
	/**
	 * Broadcasts a scan request for the file so the media provider picks it up; any exception is
	 * printed and ignored.
	 */
	public static void scanMedia(Context context, File f) {
		try {
			Uri contentUri = Uri.fromFile(f);
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					contentUri);
			context.sendBroadcast(mediaScanIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
