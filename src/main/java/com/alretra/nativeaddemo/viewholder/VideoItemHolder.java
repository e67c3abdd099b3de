/*
 * Row view holder for a video that shows its title, duration text and a thumbnail. onBind casts
 * the item to VideoItem, sets both text views and hands the image URI to the shared ImageLoader,
 * which loads the thumbnail asynchronously into the view.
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

public class VideoItemHolder extends RecyclerView.ViewHolder {

	private TextView titleView;
	private TextView durationView;
	private ImageView thumbView;
	
	public VideoItemHolder(View itemView) {
		super(itemView);

		titleView = (TextView) itemView.findViewById(R.id.textView_title);
		durationView = (TextView) itemView.findViewById(R.id.textView_duration);
		thumbView =(ImageView) itemView.findViewById(R.id.imageView_thumb);
	}

	public void onBind(ListItem listItem) {
		// The item must be a VideoItem, otherwise the cast throws ClassCastException.
		VideoItem videoItem = (VideoItem) listItem;

		String title = videoItem.getTitle();
		String duration = videoItem.getDuration();
		String imageUrl = videoItem.getItemImage();
		titleView.setText(title);
		durationView.setText(duration);
		// The default options installed in MyApplication reset the view before loading, so a
		// recycled row's old thumbnail is cleared before the new one arrives.
		ImageLoader.getInstance().displayImage(imageUrl, thumbView);
		
	}

}
