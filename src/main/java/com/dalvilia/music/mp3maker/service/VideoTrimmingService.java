package com.dalvilia.music.mp3maker.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.File;

import net.oblenex.trimmer.natives.VideoTrimmer;

/**
 * Cuts the video that TrimVideo names (start and duration in seconds) on a background thread
 * through the native trimmer, then replies to the sender's messenger with a "text" message.
 */
public class VideoTrimmingService extends IntentService {

	public VideoTrimmingService() {
		super("VideoTrimmingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Loaded for every intent. Loading a library again in the same class loader has no effect.
		System.loadLibrary("ffmpeg");
		System.loadLibrary("video-trimmer");

		String inputFileName = intent.getStringExtra("inputFileName");
		String outputFileName = intent.getStringExtra("outputFileName");
		int start = intent.getIntExtra("start", 0);
		int duration = intent.getIntExtra("duration", 0);

		// outputFileName must name a file inside a directory, or getParentFile is null.
		new File(outputFileName).getParentFile().mkdirs();
		// The trimmer takes start and end in milliseconds: a start of 5 and a duration of 10 give
		// 5000 and 15000.
		int trimmed = new VideoTrimmer().trim_(inputFileName, outputFileName, start * 1000,
				(start + duration) * 1000);

		Message message = Message.obtain();
		Bundle data = new Bundle();
		// Any nonzero result from trim_ counts as success.
		data.putString("text", trimmed != 0 ? "Video trimmed" : "Video trimming failed");
		message.setData(data);
		// The intent must carry a Messenger under "messenger".
		try {
			((Messenger) intent.getParcelableExtra("messenger")).send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
