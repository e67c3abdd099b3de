/*
 * Backs a RecyclerView song list that mixes songs with native ad entries, choosing the holder and
 * layout from each entry's type. Both constructors keep the given list as items and originalItems,
 * and record which fragment owns the rows so song holders receive it. getFilter hands out one
 * shared SonglistFilter per adapter, which swaps items for a filtered list, while setAdd inserts
 * ad entries into items after loading.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.alretra.nativeaddemo.data.AdItem;
import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.viewholder.NativeContentAdHolder;
import com.alretra.nativeaddemo.viewholder.NativeExpressAdHolder;
import com.alretra.nativeaddemo.viewholder.SongItemHolder;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.activity.AudioConverterFragment;
import com.dalvilia.music.mp3maker.activity.AudioCutterFragment;

import java.util.ArrayList;

public class SonglistRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements Filterable {
    public static final int AD_EXPRESS = 0;
    public static final int AD_ADVANCED = 1;

    /**
     * setAdd puts the first ad at index FIRST_AD, then one before each later index that is a
     * multiple of AD_OFFSET, while AD_COUNT is below AD_LIMIT; setAdd never resets AD_COUNT, so
     * repeated calls share that limit.
     */
    public int FIRST_AD = 7;
    public int AD_OFFSET = 8;
    public int AD_COUNT = 0;
    public int AD_LIMIT = 10;


    private final int baseIndex;
    private LayoutInflater inflater;
    private Context context;

    //filter
    SonglistFilter songFilter;

    /**
     * items is what the list shows and can be replaced by a filtered list, while originalItems
     * keeps the full list the filter searches. Both start as the list passed in.
     */
    ArrayList<ListItem> items;

    ArrayList<ListItem> originalItems;

    /**
     * fragmentName decides which fragment field onCreateViewHolder hands to song holders; each
     * constructor sets only one of the two.
     */
    String fragmentName;

    AudioConverterFragment converterFragment;
    AudioCutterFragment cutterFragment;


    public SonglistRecyclerAdapter(AudioConverterFragment fragment, Context context, ArrayList<ListItem> items) {

        this.context = context;
        baseIndex = 0;
        this.converterFragment = fragment;
        this.items = items;
        this.originalItems = items;

        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        fragmentName = "AudioConverterFragment";
    }

    public SonglistRecyclerAdapter(AudioCutterFragment fragment, Context context, ArrayList<ListItem> items) {

        this.context = context;
        baseIndex = 0;
        this.cutterFragment = fragment;
        this.items = items;
        this.originalItems = items;

        inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        fragmentName = "AudioCutterFragment";
    }

    @Override
    public Filter getFilter() {
        if (songFilter == null){
            songFilter = new SonglistFilter(this);
        }

        return songFilter;
    }

    public ListItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's own type is the view type: onCreateViewHolder inflates a song row for 0, the
        // express ad layout for 1 and the advanced ad layout for 2.
        ListItem item = items.get(position);
        return item.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SongItemHolder) {
            ((SongItemHolder) viewHolder).onBind(items.get(position), position);
        } else if (viewHolder instanceof NativeContentAdHolder) {
            ((NativeContentAdHolder) viewHolder).onBind(items.get(position));
        } else if (viewHolder instanceof NativeExpressAdHolder) {
            ((NativeExpressAdHolder) viewHolder).onBind();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.song_list_item, null);
            holder = (fragmentName.equals("AudioConverterFragment")) ? new SongItemHolder(view, fragmentName, converterFragment) : new SongItemHolder(view, fragmentName, cutterFragment);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.list_item_native_ad_advanced, null);
            holder = new NativeContentAdHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.list_item_native_ad_express, null);
            holder = new NativeExpressAdHolder(view);
        }
        return holder;
    }

    public void setAdd() {
        int size = items.size();

        // The loop runs over the size taken before any insert, so later entries shift while i does
        // not. With 20 entries, i = 7 puts an ad at 7 and i = 16 puts one at 15, giving 22.
        for (int i = 0; i < size; i++)
        {
            if (i == FIRST_AD)
            {
                items.add(i, new AdItem(1));
                AD_COUNT++;
                notifyItemInserted(i);
            }
            else if(i > FIRST_AD + 2 && i % AD_OFFSET == 0 && AD_COUNT < AD_LIMIT)
            {
                items.add(i - 1, new AdItem(1));
                AD_COUNT++;
                notifyItemInserted(i - 1);
            }
        }
        // A list of at most FIRST_AD entries gets a single ad appended at the end, and that ad is
        // not counted in AD_COUNT.
        if (size <= FIRST_AD) {
            items.add(size, new AdItem(1));
            notifyItemInserted(items.size() - 1);
        }
    }
}
