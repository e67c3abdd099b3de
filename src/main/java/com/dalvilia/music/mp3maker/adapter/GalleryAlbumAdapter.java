/*
 * Shows a RecyclerView list of ListItem rows that starts empty and grows only through setData.
 * Each row's view type comes from the item's own getType, and onCreateViewHolder maps that type to
 * a holder kind. Type 0 gives a VideoFolderItemHolder, 2 a NativeContentAdHolder and 1 a
 * NativeExpressAdHolder. onBindViewHolder then dispatches on the holder's class, and the express
 * holder is bound without its item.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.viewholder.NativeContentAdHolder;
import com.alretra.nativeaddemo.viewholder.NativeExpressAdHolder;
import com.alretra.nativeaddemo.viewholder.VideoFolderItemHolder;

import java.util.ArrayList;

public class GalleryAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static int AD_LIMIT = 5;
    public static final int AD_ADVANCED = 1;
    public static final int AD_EXPRESS = 0;
    public static final int AD_POSITION = 7;
    public int AD_COUNT = 0;

    private final int defaultType = 0;
    /**
     * Created empty by the constructor and only appended to in this class, so positions already
     * handed to the RecyclerView keep pointing at the same items.
     */
    private ArrayList<ListItem> items;
    private Context context;
    private LayoutInflater inflater;

    public GalleryAlbumAdapter (Context mainContext) {
        context=mainContext;
        items=new ArrayList<ListItem>();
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

        // defaultType is 0, so content rows must report type 0 from getType to get a folder
        // holder.
        if (viewType == defaultType) {
            v = inflater.inflate(2130903085, null);
            viewHolder = new VideoFolderItemHolder(v);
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

        if(holder instanceof VideoFolderItemHolder){
            ((VideoFolderItemHolder) holder).onBind(items.get(position));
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

    /**
     * Appends rather than replaces: calling it twice with the same three items leaves six rows.
     * Each item gets its own notifyItemInserted at the new last index, so three items added to an
     * empty adapter are announced at 0, 1 and 2. An empty list changes nothing.
     */
    public void setData(ArrayList<ListItem> data){
        for(int i=0,len=data.size(); i<len; i++){
            items.add(data.get(i));
            notifyItemInserted(items.size()-1);
        }
    }

}
