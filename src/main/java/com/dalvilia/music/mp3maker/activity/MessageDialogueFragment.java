package com.dalvilia.music.mp3maker.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.R;

public class MessageDialogueFragment extends DialogFragment {

	TextView messageText;
	Button okButton;
	String message;
	boolean dismissable;

	/** Used by the system when it recreates the fragment; the arguments bring the message back. */
	public MessageDialogueFragment() {
	}

	/**
	 * The message and the dismissable flag are kept in the arguments, so a fragment the system
	 * recreates shows them again.
	 */
	public MessageDialogueFragment(String message, boolean dismissable) {
		Bundle arguments = new Bundle();
		arguments.putString("message", message);
		arguments.putBoolean("dismissable", dismissable);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		message = getArguments().getString("message");
		dismissable = getArguments().getBoolean("dismissable");
		// The title feature must be requested before the layout is inflated into the dialog.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Inflate the layout to use as dialog or embedded fragment
		View layout = inflater.inflate(R.layout.fragment_dialogue, container);

		messageText = (TextView) layout.findViewById(R.id.message);
		messageText.setText(message);

		okButton = (Button) layout.findViewById(R.id.message_ok_btn);
		okButton.setOnClickListener(new DismissMessageListener(this));

		// When not dismissable the OK button is removed, so the dialog has to be closed from code.
		if (!dismissable)
			okButton.setVisibility(View.GONE);

		return layout;
	}
}
