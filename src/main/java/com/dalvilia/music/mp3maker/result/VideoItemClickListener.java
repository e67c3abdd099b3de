/*
 * Opens PlayVideoActivity for a tapped video row, passing the row's path as the "video_path"
 * extra.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.adapter.ResultTrimVideoRecyclerAdapter;

final class VideoItemClickListener implements ItemClickSupport.OnItemClickListener {
    final ResultTrimVideo video;

    VideoItemClickListener(ResultTrimVideo video) {
        this.video = video;
    }

    @Override
    public final void onItemClicked(RecyclerView parent, int itemPosition, View v) {
        ListItem item = ((ResultTrimVideoRecyclerAdapter) parent.getAdapter()).getItem(itemPosition);
        // Only rows of type 0 are treated as videos; taps on any other row type are ignored, and
        // the cast below relies on this check.
        if (item.getType() != 0) {
            return;
        }
        
        VideoItem videoItem = (VideoItem) item;
        Intent i = new Intent(this.video.getContext(), PlayVideoActivity.class);
        i.putExtra("video_path", videoItem.getPath());
        this.video.startActivity(i);
    }
}
