package com.dalvilia.music.mp3maker.result;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.adapter.ResultSonglistRecyclerAdapter;

import java.io.File;

/**
 * Plays the tapped file in the app's own audio player. The converted and extracted audio pages use it
 * through their own listeners.
 */
class AudioItemClickListener implements ItemClickSupport.OnItemClickListener {
    /**
     * Typed as Fragment so the converted and extracted pages can each pass themselves in.
     */
    final Fragment audio;

    AudioItemClickListener(Fragment audio) {
        this.audio = audio;
    }

    @Override
    public final void onItemClicked(RecyclerView parent, int itemPosition, View v) {
        // The list's adapter must be a ResultSonglistRecyclerAdapter, or this cast throws.
        ListItem item = ((ResultSonglistRecyclerAdapter) parent.getAdapter()).getItem(itemPosition);
        // Only type 0 rows are songs; ad rows are ignored.
        if (item.getType() != 0) {
            return;
        }

        SongItem songItem = (SongItem) item;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Limited to this app's package, so its own player opens the file.
        intent.setPackage(this.audio.getActivity().getPackageName());
        intent.setDataAndType(Uri.fromFile(new File(songItem.getPath())), "audio/*");
        this.audio.startActivity(intent);
    }
}
