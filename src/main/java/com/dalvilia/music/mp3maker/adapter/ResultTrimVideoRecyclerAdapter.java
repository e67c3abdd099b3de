/*
 * Shows the trimmed-video results of a ResultTrimVideo screen in a RecyclerView, with ad
 * placeholders inserted by setAdd. The list passed in is kept by reference, so insertions also
 * change the caller's list. The ResultTrimVideo object is handed to every VideoItemHolderResult
 * the adapter creates. View types come from each item's getType: 0 gives a video row, 2 a
 * NativeContentAdHolder and 1 a NativeExpressAdHolder. Video rows are bound with their position as
 * well as the item.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretra.nativeaddemo.data.AdItem;
import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.viewholder.NativeContentAdHolder;
import com.alretra.nativeaddemo.viewholder.NativeExpressAdHolder;
import com.alretra.nativeaddemo.viewholder.VideoItemHolderResult;
import com.dalvilia.music.mp3maker.result.ResultTrimVideo;

import java.util.ArrayList;

public class ResultTrimVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int AD_ADVANCED = 1;
    public static final int AD_EXPRESS = 0;
    public int FIRST_AD = 6;
    public int AD_OFFSET = 7;
    public int AD_COUNT = 0;
    public int AD_LIMIT = 10;

    private final int defaultType = 0;
    private ArrayList<ListItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Passed to each video row holder when it is created; the adapter itself calls nothing on it.
     */
    ResultTrimVideo video;

    public ResultTrimVideoRecyclerAdapter (Context mainContext, ArrayList<ListItem> list,
                                           ResultTrimVideo videoObject) {
        context=mainContext;
        video = videoObject;
        items=list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ListItem getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == defaultType) {
            v = inflater.inflate(2130903121, null);
            viewHolder = new VideoItemHolderResult(v, video);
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

        if(holder instanceof VideoItemHolderResult){
            ((VideoItemHolderResult) holder).onBind(items.get(position), position);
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

        // Placement uses FIRST_AD 6 and AD_OFFSET 7. With 20 videos, an ad goes in at 6, and
        // another at 13 when i reaches 14. AD_LIMIT only caps the later ads, not the first one.
        int len=items.size();
        for (int i=0; i<len; i++) {

            if (i == FIRST_AD) {
                items.add(i, new AdItem(AD_ADVANCED));
                AD_COUNT ++;
            }else if(i>(FIRST_AD+2) && (i%(AD_OFFSET)==0) && AD_COUNT<AD_LIMIT) {
                items.add(i-1, new AdItem(AD_ADVANCED));
                AD_COUNT ++;
            }
            // Sent on every pass of the loop, whether or not an ad went in, with the list's
            // current size as the position. With 20 videos that is 20 notifications, at positions
            // 20, 21 and 22 as the list grows.
            notifyItemInserted(items.size());
        }
        // A list of six or fewer never reaches i == 6 in the loop, so one ad is appended after the
        // last video instead; it is not counted in AD_COUNT.
        if(len<=FIRST_AD){
            items.add(len,new AdItem(AD_ADVANCED));
            notifyItemInserted(items.size()-1);
        }
    }
}
