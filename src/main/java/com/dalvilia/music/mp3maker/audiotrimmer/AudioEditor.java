package com.dalvilia.music.mp3maker.audiotrimmer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.activity.ShowDialogueAudio;
import com.dalvilia.music.mp3maker.audiomanager.AudioAnalizer;

import java.io.File;
import java.util.Locale;

/**
 * Cuts a piece out of an audio file (mp3 or wav). The file comes as the "url" extra and is read
 * by EditorHolder while a progress dialog shows; then the first panel (start and end bars, in
 * frames of the file) and the second panel (play and save) show. Play plays the selection; save
 * writes it into the app's "trimmed audio" folder with SaveAudioThread and, once the new file
 * plays, opens the result screen for it.
 */
public class AudioEditor extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

	/** The editor on screen, where the static message helper shows its text. */
	static AudioEditor shownEditor;

	AudioAnalizer soundFile;
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	View firstPanel;
	View secondPanel;

	String filePath;
	TextView nameText, lengthText, startText, endText;
	SeekBar startBar, endBar;
	Button playButton, saveButton;
	MediaPlayer player;
	int startFrame, endFrame;
	/**
	 * End of the selection in ms, checked by playbackWatcher.
	 */
	int playEndMs;

	/** Stops the playback once it reaches the end of the selection. */
	final Runnable playbackWatcher = new Runnable() {
		@Override
		public void run() {
			// updateReset clears the player; a run still pending then stops polling.
			if (player == null) {
				return;
			}
			if (player.getCurrentPosition() >= playEndMs) {
				onPlaybackCompleted();
			} else {
				// Polls every 50 ms, so playback can run up to about 50 ms past the end.
				handler.postDelayed(this, 50);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_editor);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.app_name);
		// Set before loading starts, so errors from the loading thread reach this editor.
		shownEditor = this;

		// Throws if started without extras; the url extra must be a file path.
		filePath = getIntent().getExtras().getString("url");

		nameText = (TextView) findViewById(R.id.editor_file_name);
		lengthText = (TextView) findViewById(R.id.editor_length);
		firstPanel = findViewById(R.id.editor_first_panel);
		secondPanel = findViewById(R.id.editor_second_panel);
		startText = (TextView) findViewById(R.id.editor_start_time);
		endText = (TextView) findViewById(R.id.editor_end_time);
		startBar = (SeekBar) findViewById(R.id.editor_start_bar);
		endBar = (SeekBar) findViewById(R.id.editor_end_bar);
		playButton = (Button) findViewById(R.id.editor_play);
		saveButton = (Button) findViewById(R.id.editor_save);

		nameText.setText(new File(filePath).getName());
		startBar.setOnSeekBarChangeListener(this);
		endBar.setOnSeekBarChangeListener(this);
		playButton.setOnClickListener(new EditorClickListener(this));
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveSelection();
			}
		});

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(getString(R.string.editor_loading));
		progressDialog.setCancelable(false);
		progressDialog.show();
		// soundFile stays null until loading succeeds; showSelectionTimes waits on it.
		new EditorHolder(this, filePath).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen releases the player rather than pausing it.
		updateReset();
	}

	@Override
	protected void onDestroy() {
		updateReset();
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared only while it still points here, since a newer editor may already have replaced
		// it.
		if (shownEditor == this) {
			shownEditor = null;
		}
		super.onDestroy();
	}

	/** Called when the player reached the end of the file or of the selection. */
	void onPlaybackCompleted() {
		handler.post(new ResetTask(this));
	}

	/** Stops any playback and puts the play button back. */
	void updateReset() {
		handler.removeCallbacks(playbackWatcher);
		if (player != null) {
			player.release();
			player = null;
		}
		updatePlayButton(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar == startBar) {
			// setMax in showLoadedFile makes progress a frame index from 0 to getNumFrames.
			startFrame = progress;
		} else {
			endFrame = progress;
		}
		// The bars set in showLoadedFile must not touch playback; only user drags stop it.
		if (fromUser) {
			updateReset();
		}
		showSelectionTimes(this);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	int frameToMs(int frame) {
		// Done in long: 2000 mp3 frames * 1152 * 1000 = 2304000000 exceeds an int; at 44100 Hz
		// that is 52244 ms.
		return (int) ((long) frame * soundFile.getSamplesPerFrame() * 1000L / soundFile.getSampleRate());
	}

	static String formatTime(int ms) {
		// m:ss.cc, e.g. 83456 ms gives 1:23.45.
		return String.format(Locale.US, "%d:%02d.%02d", ms / 60000, ms / 1000 % 60, ms / 10 % 100);
	}

	/** Writes the selection into the trimmed-audio folder under a name not yet taken. */
	void saveSelection() {
		// Also stops a save when the start bar was dragged past the end bar.
		if (endFrame <= startFrame) {
			Toast.makeText(this, getString(R.string.editor_empty_selection), Toast.LENGTH_SHORT).show();
			return;
		}
		updateReset();
		File folder = new File(Environment.getExternalStorageDirectory().toString() + "/"
				+ getString(R.string.app_name) + "/trimmed audio");
		// The result is not checked; it is also false when the folder already exists.
		folder.mkdirs();
		String name = new File(filePath).getName();
		// A name with no dot, or whose only dot comes first, keeps the whole name as base.
		String base = name.lastIndexOf(".") > 0 ? name.substring(0, name.lastIndexOf(".")) : name;
		int type = soundFile.getFiletype();
		String title = base + "_trim";
		// The extension follows the source type.
		File out = new File(folder, title + "." + AudioAnalizer.EXTENSIONS[type]);
		// Counts up until a name is free: x_trim.mp3, then x_trim1.mp3, x_trim2.mp3, and so on.
		for (int i = 1; out.exists(); i++) {
			title = base + "_trim" + i;
			out = new File(folder, title + "." + AudioAnalizer.EXTENSIONS[type]);
		}
		// Replaces the loading dialog in the field that onDestroy and showError use.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.editor_saving));
		progressDialog.setCancelable(false);
		progressDialog.show();
		new SaveAudioThread(this, out.getPath(), startFrame, endFrame, title, type).start();
	}

	/** The file was read: shows its length and the whole file as the selection. */
	static void showLoadedFile(AudioEditor editor) {
		int frames = editor.soundFile.getNumFrames();
		editor.lengthText.setText(editor.getString(R.string.editor_length,
				formatTime(editor.frameToMs(frames))));
		// Both bars span the whole file, so the end can be set below the start; play and save
		// check for that.
		editor.startBar.setMax(frames);
		editor.endBar.setMax(frames);
		editor.startBar.setProgress(0);
		editor.endBar.setProgress(frames);
		editor.startFrame = 0;
		editor.endFrame = frames;
		// The panels show through the handler, after the bars are set.
		editor.handler.post(new ShowFirstPanelTask(editor));
		editor.handler.post(new ShowSecondPanelTask(editor));
	}

	/** Shows the start and end of the selection as times. */
	static void showSelectionTimes(AudioEditor editor) {
		// Bar changes can fire before loading ends; times show only once soundFile is set.
		if (editor.soundFile == null) {
			return;
		}
		editor.startText.setText(editor.getString(R.string.editor_start,
				formatTime(editor.frameToMs(editor.startFrame))));
		editor.endText.setText(editor.getString(R.string.editor_end,
				formatTime(editor.frameToMs(editor.endFrame))));
	}

	/** Labels the play button after the playback state. */
	static void updatePlayButton(AudioEditor editor) {
		editor.playButton.setText(editor.player != null ? R.string.editor_stop : R.string.editor_play);
	}

	/** Saved file checked: opens the result screen for it and closes the editor. */
	static void openSavedFile(AudioEditor editor, CharSequence title, String path, int type) {
		Intent intent = new Intent(editor, ShowDialogueAudio.class);
		intent.putExtra("file_path", path);
		editor.startActivity(intent);
		// Finished after starting the result screen, so back from it does not return here.
		editor.finish();
	}

	/**
	 * Shows an error text on the editor on screen; when no file could be read the editor closes.
	 */
	static void showError(CharSequence text) {
		// No editor on screen means the message is dropped.
		AudioEditor editor = shownEditor;
		if (editor == null) {
			return;
		}
		if (editor.progressDialog.isShowing()) {
			editor.progressDialog.dismiss();
		}
		Toast.makeText(editor, text, Toast.LENGTH_LONG).show();
		// With a file already read the editor stays open.
		if (editor.soundFile == null) {
			editor.finish();
		}
	}

	/** Play button: plays the selection, or stops the playback. */
	static void togglePlayback(AudioEditor editor) {
		// A second press stops and releases the player.
		if (editor.player != null) {
			editor.updateReset();
			return;
		}
		if (editor.endFrame <= editor.startFrame) {
			Toast.makeText(editor, editor.getString(R.string.editor_empty_selection), Toast.LENGTH_SHORT).show();
			return;
		}
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(editor.filePath);
			// prepare is synchronous and throws for an unplayable file, caught below.
			mediaPlayer.prepare();
			// Covers a selection that ends at the file's end, which playbackWatcher may never
			// reach.
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(editor));
			mediaPlayer.seekTo(editor.frameToMs(editor.startFrame));
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
			mediaPlayer.release();
			Toast.makeText(editor, editor.getString(R.string.editor_play_error), Toast.LENGTH_SHORT).show();
			return;
		}
		// Stored only after start succeeded, so a failure leaves player null and the button on
		// play.
		editor.player = mediaPlayer;
		editor.playEndMs = editor.frameToMs(editor.endFrame);
		// The watcher runs while the player exists; updateReset removes it.
		editor.handler.post(editor.playbackWatcher);
		updatePlayButton(editor);
	}
}
