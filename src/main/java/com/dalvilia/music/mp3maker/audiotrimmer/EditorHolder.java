package com.dalvilia.music.mp3maker.audiotrimmer;

import com.dalvilia.music.mp3maker.audiomanager.AudioAnalizer;

/**
 * Background thread that reads the editor's file into its sound file, showing the progress in the
 * editor's progress dialog, then posts the next step to the editor's handler: EditorRefreshTask
 * when the file was read, ErrorMessageTask when it could not be.
 */
final class EditorHolder extends Thread implements AudioAnalizer.ProgressListener {
	final AudioEditor editor;
	private final String path;

	EditorHolder(AudioEditor audioEditor, String filePath) {
		editor = audioEditor;
		path = filePath;
	}

	@Override
	public final boolean reportProgress(double fraction) {
		// Scales the fraction to the dialog's range: a max of 100 and a fraction of 0.25 give 25.
		// The dialog is set through the editor's handler, not from this thread.
		final int progress = (int) (editor.progressDialog.getMax() * fraction);
		editor.handler.post(new Runnable() {
			@Override
			public void run() {
				editor.progressDialog.setProgress(progress);
			}
		});
		return true;
	}

	@Override
	public final void run() {
		try {
			editor.soundFile = AudioAnalizer.create(path, this);
		} catch (Exception error) {
			error.printStackTrace();
			// The dialog is dismissed on both paths before the next task is posted. On failure the
			// method returns, so EditorRefreshTask is never posted.
			editor.progressDialog.dismiss();
			editor.handler.post(new ErrorMessageTask(this, error));
			return;
		}
		editor.progressDialog.dismiss();
		editor.handler.post(new EditorRefreshTask(this));
	}
}
