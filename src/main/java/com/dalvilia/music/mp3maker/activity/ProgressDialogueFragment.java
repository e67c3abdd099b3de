/*
 * Shows a dialog with no title whose only content is the inflated progress layout, with its
 * message text set to the converting string; it reads no arguments and sets no listeners.
 */
package com.dalvilia.music.mp3maker.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.R;

public class ProgressDialogueFragment extends DialogFragment {

	TextView progressText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The no-title feature must be requested before the dialog's window gets its content,
		// which is why this comes before inflating.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Inflate the layout to use as dialog or embedded fragment
		View layout = inflater.inflate(R.layout.fragment_progress, container);

		progressText = (TextView) layout.findViewById(R.id.message);
		progressText.setText(getString(R.string.text_converting_message));

		return layout;
	}
}
