/*
 * Passes a row long click to the ItemClickSupport's long-click handler, along with the
 * RecyclerView and the row's adapter position.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemLongClickListener implements View.OnLongClickListener {
    final ItemClickSupport support;

    ItemLongClickListener(ItemClickSupport support) {
        this.support = support;
    }

    @Override public final boolean onLongClick(View view) {
        if (this.support.onItemLongClickListener != null) {
            RecyclerView.ViewHolder holder = this.support.recyclerView.getChildViewHolder(view);
            // The handler's result tells Android whether the long click was consumed; with no
            // handler, returning false lets default handling continue.
            return this.support.onItemLongClickListener.onItemLongClicked(this.support.recyclerView,
                    holder.getAdapterPosition(), view);
        }
        return false;
    }
}
