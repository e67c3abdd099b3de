/*
 * Handles taps on VideoCutterFragment's video list: for video rows it opens TrimVideo and passes
 * the video's file path as the "videofilename" extra.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.adapter.GalleryVideoAdapter;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;

final class VideoItemClickListener implements ItemClickSupport.OnItemClickListener {
    final VideoCutterFragment fragment;

    VideoItemClickListener(VideoCutterFragment videoCutterFragment) {
        this.fragment = videoCutterFragment;
    }

    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        ListItem item = ((GalleryVideoAdapter) recyclerView.getAdapter()).getItem(position);
        // Only rows of type 0 are cast to VideoItem; rows of other types are skipped, so the cast
        // is never tried on them.
        if (item.getType() == 0) {
            VideoItem videoItem = (VideoItem) item;
            Intent intent = new Intent(fragment.getActivity(), TrimVideo.class);
            intent.putExtra("videofilename", videoItem.getPath());
            // The fragment starts the activity itself, using its host activity as the intent's
            // context.
            fragment.startActivity(intent);
        }
    }
}
