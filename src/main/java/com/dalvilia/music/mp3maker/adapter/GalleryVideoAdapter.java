/*
 * Displays a caller-supplied ListItem list in a RecyclerView and can mix ad placeholders into it
 * with setAdd. View types come from each item's getType. Type 0 builds a VideoItemHolder, 2 a
 * NativeContentAdHolder and 1 a NativeExpressAdHolder. onBindViewHolder dispatches on the holder's
 * class.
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
import com.alretra.nativeaddemo.viewholder.VideoItemHolder;

import java.util.ArrayList;

public class GalleryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int AD_ADVANCED = 1;
    public static final int AD_EXPRESS = 0;
    /**
     * FIRST_AD is the index of the first ad. Later ads go one slot before each index that is a
     * multiple of AD_OFFSET and greater than FIRST_AD+2, but only while AD_COUNT is below
     * AD_LIMIT.
     */
    public int FIRST_AD = 6;
    public int AD_OFFSET = 7;
    public int AD_COUNT = 0;
    public int AD_LIMIT = 10;

    private final int defaultType = 0;
    private ArrayList<ListItem> items;
    private Context context;
    private LayoutInflater inflater;

    public GalleryVideoAdapter (Context mainContext, ArrayList<ListItem> list) {
        context=mainContext;
        // The caller's list is kept by reference, not copied, so the ads that setAdd inserts also
        // appear in the caller's list.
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
            v = inflater.inflate(2130903120, null);
            viewHolder = new VideoItemHolder(v);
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

        if(holder instanceof VideoItemHolder){
            ((VideoItemHolder) holder).onBind(items.get(position));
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

        // len is the size before any insertion, so the loop visits only that many indices even as
        // the list grows, and later indices refer to the shifted list. With 20 items, i=6 puts an
        // ad at 6. Then i=14, which is past 8 and a multiple of 7, puts one at 13, giving 22 rows.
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
        // A list of six or fewer never reaches i == 6 in the loop, so one ad is appended after the
        // last item instead; after 4 items it lands at index 4. This ad does not raise AD_COUNT.
        if(len<=FIRST_AD){
            items.add(len,new AdItem(AD_ADVANCED));
            notifyItemInserted(items.size()-1);
        }
    }
}
