/*
 * Row view holder for a song in a result list, showing its title and sending menu-icon clicks to
 * one of three result screens. Each constructor fills exactly one of trimResult, exportResult or
 * convertResult and leaves the other two null. SongResultClickListener then picks among them by
 * the type string.
 */
package com.alretra.nativeaddemo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.result.ResultConvAudio;
import com.dalvilia.music.mp3maker.result.ResultExAudio;
import com.dalvilia.music.mp3maker.result.ResultTrimAudio;

public class SongItemHolderResult extends RecyclerView.ViewHolder {

	private TextView titleView;
	private ImageView menuButton;
	/**
	 * Matched against "ResultConvAudio" and "ResultExAudio"; any other value routes clicks to
	 * trimResult.
	 */
	String type;
	int position;

	
	ResultTrimAudio trimResult;
	ResultExAudio exportResult;
	ResultConvAudio convertResult;
	

	public SongItemHolderResult(View itemView, String fragName, ResultTrimAudio trimResult) {
		super(itemView);
		this.type = fragName;
		this.trimResult = trimResult;

		titleView = (TextView) itemView.findViewById(R.id.song_title);
		menuButton = (ImageView) itemView
				.findViewById(R.id.ic_context_menu_popup);

	}

	public SongItemHolderResult(View itemView, String fragName, ResultExAudio exportResult) {
		super(itemView);
		this.type = fragName;
		this.exportResult = exportResult;
		titleView = (TextView) itemView.findViewById(R.id.song_title);
		menuButton = (ImageView) itemView
				.findViewById(R.id.ic_context_menu_popup);

	}

	public SongItemHolderResult(View itemView, String fragName, ResultConvAudio convertResult) {
		super(itemView);
		this.type = fragName;
		this.convertResult = convertResult;

		titleView = (TextView) itemView.findViewById(R.id.song_title);
		menuButton = (ImageView) itemView
				.findViewById(R.id.ic_context_menu_popup);

	}

	public void onBind(ListItem listItem, int position) {

		// The item must be a SongItem, otherwise the cast throws ClassCastException.
		SongItem songItem = (SongItem) listItem;
		// Read by SongResultClickListener at click time, so rebinding this holder from row 2 to
		// row 7 makes the next click pass 7.
		this.position = position;
		String title = songItem.getTitle();
		titleView.setText(title);
		menuButton.setOnClickListener(new SongResultClickListener(this));
	}

}
