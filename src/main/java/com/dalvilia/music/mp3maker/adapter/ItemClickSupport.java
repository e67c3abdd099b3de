/*
 * Adds item click and long-click handling to a RecyclerView and keeps one instance per
 * RecyclerView as a view tag. addTo finds or creates that instance, and the constructor registers
 * a child attach listener. When a child attaches, that listener gives it the shared click and
 * long-click listeners, but only for the item listeners set at that moment. The item listeners
 * should therefore be set right after addTo, because children already on screen are not revisited.
 * removeFrom unregisters the attach listener and clears the tag.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvilia.music.mp3maker.R;

public class ItemClickSupport {
    final RecyclerView recyclerView;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    /**
     * Built once with this instance and shared by every child view.
     */
    final View.OnClickListener clickListener = new ItemClickListener(this);
    final View.OnLongClickListener longClickListener = new ItemLongClickListener(this);

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachStateListener);
    }

    private final RecyclerView.OnChildAttachStateChangeListener attachStateListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow (View view) {
            // With no item listener set at attach time, the child gets no click listener and stays
            // without one until it attaches again.
            if (onItemClickListener != null) {
                view.setOnClickListener(clickListener);
            }

            if (onItemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow (View view) {

        }
    };

    public static ItemClickSupport addTo (RecyclerView view) {
        // The tag makes repeated addTo calls return the same instance and its listeners, instead
        // of registering a second attach listener.
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);

        if (support == null) {
            support = new ItemClickSupport(view);
        }

        return support;
    }

    public static ItemClickSupport removeFrom (RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);

        // Child views that already have listeners are left as they are; the method returns null
        // when no instance was attached.
        if (support != null) {
            view.removeOnChildAttachStateChangeListener(support.attachStateListener);
            view.setTag(R.id.item_click_support, null);
        }

        return support;
    }

    public ItemClickSupport setOnItemClickListener (OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener (OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClicked (RecyclerView recycler, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked (RecyclerView recycler, int position, View view);
    }
}
