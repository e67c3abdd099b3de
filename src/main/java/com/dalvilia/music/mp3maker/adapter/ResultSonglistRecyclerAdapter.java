/*
 * Lists songs from one of three result screens in a RecyclerView, with ad placeholders mixed in by
 * setAdd and a name search through getFilter. Each constructor stores its result fragment together
 * with a matching resultType string. onCreateViewHolder later reads that string to hand the right
 * fragment to SongItemHolderResult. View types come from each item's getType: 0 gives a song row,
 * 2 a NativeContentAdHolder and 1 a NativeExpressAdHolder. Filtering swaps the displayed list, and
 * setAdd inserts into whichever list is displayed at the time.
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
import com.alretra.nativeaddemo.data.SongItem;
import com.alretra.nativeaddemo.viewholder.NativeContentAdHolder;
import com.alretra.nativeaddemo.viewholder.NativeExpressAdHolder;
import com.alretra.nativeaddemo.viewholder.SongItemHolderResult;
import com.dalvilia.music.mp3maker.result.ResultConvAudio;
import com.dalvilia.music.mp3maker.result.ResultExAudio;
import com.dalvilia.music.mp3maker.result.ResultTrimAudio;

import java.util.ArrayList;

public class ResultSonglistRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
 implements Filterable{

    public static final int AD_ADVANCED = 1;
    public static final int AD_EXPRESS = 0;
    public int FIRST_AD = 7;
    public int AD_OFFSET = 8;
    public int AD_COUNT = 0;
    public int AD_LIMIT = 10;

    private final int defaultType = 0;
    /**
     * items is what is displayed. originalItems keeps the constructor list so that an empty filter
     * can restore it.
     */
    ArrayList<ListItem> items;
    /**
     * Starts as the same object as items, not a copy, so ads that setAdd inserts before any
     * filtering become part of it too.
     */
    ArrayList<ListItem> originalItems;
    private Context context;
    private LayoutInflater inflater;
    ResultConvAudio convAudio;
    ResultExAudio exAudio;
    ResultTrimAudio trimAudio;
    /**
     * Set only to one of the three constructor values; onCreateViewHolder treats any value other
     * than the first two as the trim case.
     */
    String resultType;
    /**
     * Created lazily by getFilter and then reused, so every search goes through one Filter
     * instance.
     */
    ResultSonglistFilter filter;

    public ResultSonglistRecyclerAdapter (ResultConvAudio convAudio, Context mainContext,
                                          ArrayList<ListItem> list) {
        context=mainContext;
        this.convAudio = convAudio;
        items=list;
        originalItems=items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resultType = "ResultConvAudio";
    }

    public ResultSonglistRecyclerAdapter (ResultExAudio exAudio, Context mainContext,
                                          ArrayList<ListItem> list) {
        context=mainContext;
        this.exAudio = exAudio;
        items=list;
        originalItems=items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resultType = "ResultExAudio";
    }

    public ResultSonglistRecyclerAdapter (ResultTrimAudio trimAudio, Context mainContext,
                                          ArrayList<ListItem> list) {
        context=mainContext;
        this.trimAudio = trimAudio;
        items=list;
        originalItems=items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resultType = "ResultTrimAudio";
    }

    public ListItem getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ResultSonglistFilter();
        return filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == defaultType) {
            v = inflater.inflate(2130903107, null);
            // Only the fragment field set by the chosen constructor is non-null, and resultType
            // was set by that same constructor. The holder therefore gets that fragment and not
            // one of the two null fields.
            if(resultType.equals("ResultConvAudio"))
                viewHolder = new SongItemHolderResult(v, resultType, convAudio);
            else if (resultType.equals("ResultExAudio"))
                viewHolder = new SongItemHolderResult(v, resultType, exAudio);
            else
                viewHolder = new SongItemHolderResult(v, resultType, trimAudio);
        } else if (viewType == 2) {
            v = inflater.inflate(2130903091, null);
            viewHolder = new NativeContentAdHolder(v);
        } else if (viewType == 1) {
            v = inflater.inflate(2130903092, null);
            viewHolder = new NativeExpressAdHolder(v);
        }
        return viewHolder;
    }

   @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {

        // Song rows also receive their position, unlike the ad holders.
        if(holder instanceof SongItemHolderResult){
            ((SongItemHolderResult) holder).onBind(items.get(position), position);
        }else if(holder instanceof NativeContentAdHolder){
            ((NativeContentAdHolder) holder).onBind(items.get(position));
        }else if(holder instanceof NativeExpressAdHolder){
            ((NativeExpressAdHolder) holder).onBind();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // Inserts ad placeholder items into the list
    public void setAdd(){

        // len is fixed before insertion, so indices after an inserted ad refer to the shifted
        // list. With 20 songs, i=7 puts an ad at 7. Then i=16, which is past 9 and a multiple of
        // 8, puts one at 15. i=24 is out of range, so the ads end up at 7 and 15.
        int len=items.size();
        for (int i=0; i<len; i++) {

            if (i == FIRST_AD) {
                items.add(i, new AdItem(AD_ADVANCED));
                AD_COUNT ++;
                notifyItemInserted(i);
            }else if(i>(FIRST_AD+2) && (i%(AD_OFFSET)==0) && AD_COUNT<AD_LIMIT) {
                items.add(i-1, new AdItem(AD_ADVANCED));
                AD_COUNT ++;
                notifyItemInserted(i-1);
            }
        }
        // A list of seven or fewer never reaches i == 7, so a single ad is appended after the last
        // song instead; with 3 songs it goes to index 3. AD_COUNT is not raised for it.
        if(len<=FIRST_AD){
            items.add(len,new AdItem(AD_ADVANCED));
            notifyItemInserted(items.size()-1);
        }
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread. So originalItems is read off the main thread, while items is only reassigned on it.
     */
    private class ResultSonglistFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // Matching is a case-insensitive prefix match on the display name, done against the
            // constructor list, so a shorter query finds again what a longer one dropped.
            if (constraint != null && constraint.length() > 0) {
                // Both the query and each name are lowercased with the default locale before the
                // prefix test.
                constraint = constraint.toString().toLowerCase();
                ArrayList<ListItem> filteredList = new ArrayList<>();
                int len=originalItems.size();
                for (int i=0; i<len; i++) {
                    ListItem listItem =originalItems.get(i);
                    // Rows of type 1 are skipped and every other row is cast to SongItem, so a
                    // filtered result holds no ads. For example, "ab" keeps "Abba Live" but not
                    // "The Abba".
                    if (listItem.getType()!=1) {
                        SongItem songItem = (SongItem) listItem;
                        if (songItem.getDisplayName().toLowerCase().startsWith(constraint.toString())) {
                            filteredList.add(songItem);
                        }
                    }
                }
                // Set even when no song row was seen, so an empty or ad-only list gives an empty
                // result.
                results.count = filteredList.size();
                results.values = filteredList;
            } else {
                // A null or empty query hands back originalItems itself, so the display returns to
                // the full list, including ads inserted before filtering.
                results.count = originalItems.size();
                results.values = originalItems;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps the displayed list for the result, then redraws the whole list.
            items = (ArrayList<ListItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
