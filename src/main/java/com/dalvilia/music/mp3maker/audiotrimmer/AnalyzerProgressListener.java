/*
 * Progress callback that SaveAudioThread passes to AudioAnalizer.create; it holds the saving
 * thread and returns true for every reported fraction.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import com.dalvilia.music.mp3maker.audiomanager.AudioAnalizer;

final class AnalyzerProgressListener implements AudioAnalizer.ProgressListener {
	final SaveAudioThread saver;

	AnalyzerProgressListener(SaveAudioThread saveAudioThread) {
		saver = saveAudioThread;
	}

	@Override
	public final boolean reportProgress(double fraction) {
		return true;
	}
}
