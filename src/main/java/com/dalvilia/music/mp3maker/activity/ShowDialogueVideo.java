/*
 * Popup-style activity for a finished video: it reads the file path from the "file_path" extra,
 * ends the process named by the "pid" extra, shows the file name, and hands the close and play
 * buttons to listeners that receive this activity.
 */
package com.dalvilia.music.mp3maker.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.R;

import java.io.File;

@SuppressLint("NewApi")
public class ShowDialogueVideo extends Activity {

	TextView titleText;
	Button playButton;
	Button closeButton;
	String filePath;

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_popup_win_video);

		Intent intent = getIntent();
		// When the "file_path" extra is missing, filePath stays null and the File constructor
		// below throws NullPointerException.
		filePath = intent.getStringExtra("file_path");

		// Killing the process whose id was passed in the intent
		android.os.Process.killProcess(intent.getIntExtra("pid", 0));

		File file = new File(filePath);
		String fileName = file.getName();

		titleText = (TextView) findViewById(R.id.popup_name_text);
		closeButton = (Button) findViewById(R.id.popup_close_button);
		playButton = (Button) findViewById(R.id.popup_cancel_button);

		titleText.setText(getString(R.string.text_Title_Result_dialogue) + " : "
				+ fileName);

		closeButton.setOnClickListener(new CloseVideoDialogListener(this));

		playButton.setOnClickListener(new PlayVideoListener(this));
	}

	/**
	 * Home closes the popup and returns true; all other items fall through to the default
	 * handling.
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
