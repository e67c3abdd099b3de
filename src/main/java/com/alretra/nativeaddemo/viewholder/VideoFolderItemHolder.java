/*
 * Row view holder for a media folder that shows the folder's bucket name and item count.
 */
package com.alretra.nativeaddemo.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretra.nativeaddemo.data.ListItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.model.GalleryPhotoAlbum;

public class VideoFolderItemHolder extends RecyclerView.ViewHolder {

	private TextView nameView;
	private TextView countView;
	private ImageView thumbView;
	
	public VideoFolderItemHolder(View itemView) {
		super(itemView);

		nameView = (TextView) itemView.findViewById(R.id.tv_folder_name);
		countView =(TextView) itemView.findViewById(R.id.tv_count);
		thumbView =(ImageView) itemView.findViewById(R.id.imageView_thumb);

	}

	public void onBind(ListItem listItem) {

		// The item must be this GalleryPhotoAlbum model type; any other ListItem makes the cast
		// throw ClassCastException.
		GalleryPhotoAlbum folderItem = (GalleryPhotoAlbum) listItem;

		String name = folderItem.getBucketName();
		int count = folderItem.getTotalCount();
		nameView.setText(name);
		// String.valueOf turns the count into text; passing the int directly would make setText
		// treat it as a string resource id.
		countView.setText(String.valueOf(count));
		
	}

}
