/*
 * Runnable that calls updateReset on the editor it was given.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

final class ResetTask implements Runnable {
	final AudioEditor editor;

	ResetTask(AudioEditor audioEditor) {
		editor = audioEditor;
	}

	@Override
	public final void run() {
		editor.updateReset();
	}
}
