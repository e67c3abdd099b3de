/*
 * MediaPlayer completion callback that forwards to the editor's onPlaybackCompleted; its
 * synchronized lock is this listener object, not the editor.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioEditor editor;

	PlaybackCompletionListener(AudioEditor audioEditor) {
		editor = audioEditor;
	}

	@Override
	public final synchronized void onCompletion(MediaPlayer player) {
		editor.onPlaybackCompleted();
	}
}
