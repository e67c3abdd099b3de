/*
 * Worker thread that writes the chosen range of the editor's sound file to a path and runs
 * AudioAnalizer over the new file. On success it dismisses the progress dialog and posts a
 * PlayerCheckTask to the editor's handler. On any exception it posts an ErrorDisplayTask instead.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import com.dalvilia.music.mp3maker.audiomanager.AudioAnalizer;

import java.io.File;

final class SaveAudioThread extends Thread {
	final AudioEditor editor;
	private final int endOffset;
	private final String path;
	private final int startOffset;
	private final CharSequence title;
	private final int type;

	SaveAudioThread(AudioEditor audioEditor, String filePath, int start, int end,
			CharSequence fileTitle, int fileType) {
		editor = audioEditor;
		path = filePath;
		startOffset = start;
		endOffset = end;
		title = fileTitle;
		type = fileType;
	}

	@Override
	public final void run() {
		File file = new File(path);
		String message;
		try {
			// The third argument is a length, not an end: a start of 100 and an end of 350 write
			// 250 from offset 100.
			editor.soundFile.WriteFile(file, startOffset, endOffset - startOffset);
			AnalyzerProgressListener progressListener = new AnalyzerProgressListener(
					this);
			AudioAnalizer
					.create(path, progressListener);
		} catch (Exception error) {
			Exception cause;
			// A failure whose message equals the first resource string shows that same text with
			// no cause; any other failure shows the second string and keeps the exception.
			if (editor.getString(2131165405).equals(error.getMessage())) {
				cause = null;
				message = editor.getString(2131165405);
			} else {
				cause = error;
				message = editor.getString(2131165406);
			}
			ErrorDisplayTask errorDisplayTask = new ErrorDisplayTask(this,
					message, cause);
			editor.handler.post(errorDisplayTask);
			// On failure the error task closes the progress dialog and no player check is posted.
			return;
		}
		editor.progressDialog.dismiss();
		PlayerCheckTask playerCheckTask = new PlayerCheckTask(this, path,
				title, type);
		editor.handler.post(playerCheckTask);
	}
}
