/*
 * Row view holder for a song that shows its title and routes menu-icon clicks to the owning audio
 * cutter or converter fragment. Each constructor stores one fragment and leaves the other null,
 * and type names which one SongItemClickListener calls.
 */
package com.alretra.nativeaddemo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.activity.AudioConverterFragment;
import com.dalvilia.music.mp3maker.activity.AudioCutterFragment;

public class SongItemHolder extends RecyclerView.ViewHolder {

	private TextView titleView;
	private ImageView menuButton;
	/**
	 * Compared by SongItemClickListener with "AudioCutterFragment" or "AudioConverterFragment"; it
	 * has to match the constructor used, or the click finds a null fragment and does nothing.
	 */
	String type;
	int position;

	AudioCutterFragment cutterFragment;
	AudioConverterFragment converterFragment;

	public SongItemHolder(View itemView, String fragName,
			AudioCutterFragment cutterFragment) {
		super(itemView);
		this.type = fragName;
		this.cutterFragment = cutterFragment;

		titleView = (TextView) itemView.findViewById(R.id.song_title);
		menuButton = (ImageView) itemView
				.findViewById(R.id.ic_context_menu_popup);

	}

	public SongItemHolder(View itemView, String fragName,
			AudioConverterFragment converterFragment) {
		super(itemView);
		this.type = fragName;
		this.converterFragment = converterFragment;

		titleView = (TextView) itemView.findViewById(R.id.song_title);
		menuButton = (ImageView) itemView
				.findViewById(R.id.ic_context_menu_popup);

	}

	public void onBind(ListItem listItem, int position) {

		// The item must be a SongItem, otherwise the cast throws ClassCastException.
		SongItem songItem = (SongItem) listItem;
		// Kept on the holder so the click listener reads the position from the latest bind when
		// the icon is clicked.
		this.position = position;
		String title = songItem.getTitle();

		titleView.setText(title);

		// Every bind attaches a new listener, replacing the one from the previous bind.
		menuButton.setOnClickListener(new SongItemClickListener(this));
	}

}
