/*
 * Runnable that SaveAudioThread posts after a successful write. It opens the saved file in a
 * temporary MediaPlayer, prepares it and releases it. Only then does it hand the title, path and
 * type to AudioEditor.openSavedFile. If any of these steps throws, the trace is printed and the
 * file is not opened.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import android.media.MediaPlayer;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class PlayerCheckTask implements Runnable {
	private final int fileType;
	final SaveAudioThread saver;
	private final String path;
	private final CharSequence title;

	PlayerCheckTask(SaveAudioThread saveAudioThread, String path,
			CharSequence title, int fileType) {
		saver = saveAudioThread;
		this.path = path;
		this.title = title;
		this.fileType = fileType;
	}

	@Override
	public final void run() {
		// Each catch only prints the trace; the narrower catches must stay above the Exception
		// catch, or they would be unreachable and fail to compile.
		try {
			MediaPlayer player = new MediaPlayer();
			FileInputStream inputStream = new FileInputStream(path);
			FileDescriptor descriptor = inputStream.getFD();
			player.setDataSource(descriptor);
			player.prepare();
			player.getDuration();
			player.release();
			// Reached only when opening, preparing and releasing the player all succeeded.
			AudioEditor.openSavedFile(saver.editor, this.title, this.path, this.fileType);
		} catch (FileNotFoundException fileNotFoundException) {
			fileNotFoundException.printStackTrace();
		} catch (IllegalArgumentException illegalArgumentException) {
			illegalArgumentException.printStackTrace();
		} catch (IllegalStateException illegalStateException) {
			illegalStateException.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
