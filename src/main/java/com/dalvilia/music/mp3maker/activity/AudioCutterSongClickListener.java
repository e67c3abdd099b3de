/*
 * Row click handler for the song list of AudioCutterFragment: it looks up the clicked item in the
 * list's adapter and, for song rows, opens the editor on that song's file path.
 */
package com.dalvilia.music.mp3maker.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.adapter.SonglistRecyclerAdapter;

final class AudioCutterSongClickListener implements ItemClickSupport.OnItemClickListener
{
    final AudioCutterFragment fragment;

    AudioCutterSongClickListener(AudioCutterFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View item)
    {
        // The cast requires the RecyclerView to hold a SonglistRecyclerAdapter.
        com.alretra.nativeaddemo.data.ListItem li = ((SonglistRecyclerAdapter)recyclerView.getAdapter()).getItem(position);
        // Only items of type 0 are cast to SongItem and opened; clicks on any other type do
        // nothing.
        if (li.getType() == 0)
        {
            SongItem si=(SongItem)li;
            String path=si.getPath();
            String title=si.getTitle();
            fragment.openEditor(path);
        }
    }
}
