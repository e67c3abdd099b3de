/*
 * Handles taps on VideoCutterFragment's album list: the tapped row is read from the
 * GalleryAlbumAdapter, and for album rows the fragment is asked to load the videos of that album's
 * bucket name.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.nativeaddemo.data.ListItem;
import com.dalvilia.music.mp3maker.adapter.GalleryAlbumAdapter;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.model.GalleryPhotoAlbum;

final class AlbumClickListener implements ItemClickSupport.OnItemClickListener {
    final VideoCutterFragment fragment;

    AlbumClickListener(VideoCutterFragment videoCutterFragment) {
        this.fragment = videoCutterFragment;
    }

    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        ListItem item = ((GalleryAlbumAdapter) recyclerView.getAdapter()).getItem(position);
        // Only rows of type 0 are treated as GalleryPhotoAlbum, so the cast below runs only after
        // this check and rows of any other type are ignored.
        if (item.getType() == 0) {
            GalleryPhotoAlbum album = (GalleryPhotoAlbum) item;
            fragment.call_loadVideo_list(album.getBucketName());
        }
    }
}
