/*
 * Runnable that SaveAudioThread builds and posts to the editor's handler when a save fails; when
 * run, it passes its stored message to AudioEditor.showError.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

final class ErrorDisplayTask implements Runnable {

	final SaveAudioThread saver;

	private final Exception ex;
	private final CharSequence message;

	ErrorDisplayTask(SaveAudioThread saveAudioThread,
			CharSequence text, Exception e) {
		this.message = text;
		this.ex = e;
		this.saver = saveAudioThread;
	}

	@Override
	public final void run() {
		AudioEditor.showError(message);
	}
}
