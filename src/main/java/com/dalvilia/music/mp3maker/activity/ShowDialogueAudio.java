/*
 * Popup-style activity for a finished audio file: it reads the path from the "file_path" extra,
 * shows the file name, and hands three buttons to listeners that receive this activity.
 * setAsRingtone adds a file to the media store as a ringtone and makes it the default ringtone,
 * with a toast on success.
 */
package com.dalvilia.music.mp3maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;

import java.io.File;

@SuppressLint("NewApi")
public class ShowDialogueAudio extends Activity {

	TextView titleText;
	Button playButton;
	Button homeButton;
	Button closeButton;
	String filePath;

	// Adds the audio file to the media store and makes it the default ringtone
	static void setAsRingtone(ShowDialogueAudio activity, String path) {
		File file = new File(path);
		long size = file.length();
		String fileName = file.getName();
		// The title is the name before the last dot, so "song.mp3" gives "song"; a name with no
		// dot makes substring(0, -1) throw StringIndexOutOfBoundsException.
		String title = fileName.substring(0, fileName.lastIndexOf("."));
		// Extensions are tested in order, and any extension not listed, such as ".ogg", falls back
		// to "audio/mpeg".
		String mimeType = path.endsWith(".m4a") ? "audio/mp4a-latm"
				: path.endsWith(".wav") ? "audio/wav"
				: path.endsWith(".mp3") ? "audio/mp3"
				: path.endsWith(".aac") ? "audio/aac" : "audio/mpeg";
		String artist = "" + activity.getResources().getText(R.string.text_ringtone_artist);

		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, path);
		values.put(MediaStore.MediaColumns.TITLE, title);
		values.put(MediaStore.MediaColumns.SIZE, size);
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		values.put(MediaStore.Audio.AudioColumns.ARTIST, artist);
		values.put(MediaStore.Audio.AudioColumns.DURATION, 230);
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, false);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, true);

		// The content URI is chosen from the path, so the row goes into the internal or the
		// external audio table to match where the file lives.
		Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
		// The row is inserted first and becomes the default ringtone; a failed insert gives null,
		// which leaves the ringtone as it was and shows no success.
		Uri newUri = activity.getContentResolver().insert(contentUri, values);
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(activity, activity.getString(R.string.text_ringtone_set),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_popup_win_audio);

		// The "file_path" extra is required: when it is missing, null reaches the File
		// constructor, which throws NullPointerException.
		filePath = getIntent().getStringExtra("file_path");

		File file = new File(filePath);
		String fileName = file.getName();

		titleText = (TextView) findViewById(R.id.popup_name_text);
		closeButton = (Button) findViewById(R.id.popup_close_button);
		homeButton = (Button) findViewById(R.id.popup_audio_ok_button);
		playButton = (Button) findViewById(R.id.popup_cancel_button);

		titleText.setText(getString(R.string.text_Title_Result_dialogue) + " : "
				+ fileName);

		closeButton.setOnClickListener(new AudioDialogCloseListener(this));

		playButton.setOnClickListener(new OpenAudioListener(this));

		homeButton.setOnClickListener(new ReturnToMainListener(this));
	}

	/**
	 * Only the home item is handled here, closing the popup and returning true; every other item
	 * goes to the default handling.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		boolean retValue = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			retValue = true;
			break;
		default:
			retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}

}
