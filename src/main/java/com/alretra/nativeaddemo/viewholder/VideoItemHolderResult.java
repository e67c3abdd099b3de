/*
 * Row view holder for a video in the trim results list. It shows title, duration and thumbnail
 * like VideoItemHolder and adds a menu icon whose VideoResultClickListener opens the
 * ResultTrimVideo popup for this row.
 */
package com.alretra.nativeaddemo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.result.ResultTrimVideo;

public class VideoItemHolderResult extends RecyclerView.ViewHolder {

	private TextView titleView;
	private TextView durationView;
	private ImageView thumbView;
	private ImageView menuButton;
	/**
	 * Position from the latest onBind, read by VideoResultClickListener only when the menu icon is
	 * clicked.
	 */
	int position;

	ResultTrimVideo trimResult;

	public VideoItemHolderResult(View itemView, ResultTrimVideo trimResult) {
		super(itemView);
		this.trimResult = trimResult;

		titleView = (TextView) itemView.findViewById(R.id.textView_title);
		durationView = (TextView) itemView.findViewById(R.id.textView_duration);
		thumbView = (ImageView) itemView.findViewById(R.id.imageView_thumb);
		menuButton = (ImageView) itemView.findViewById(R.id.ic_item_menu_popup);
	}

	public void onBind(ListItem listItem, int position) {
		this.position = position;
		VideoItem videoItem = (VideoItem) listItem;

		String title = videoItem.getTitle();
		String duration = videoItem.getDuration();
		String imageUrl = videoItem.getItemImage();
		titleView.setText(title);
		durationView.setText(duration);
		ImageLoader.getInstance().displayImage(imageUrl, thumbView);

		// Each bind attaches a fresh listener, and because it reads position from the holder it
		// follows any rebinding.
		menuButton.setOnClickListener(new VideoResultClickListener(this));
	}

}
