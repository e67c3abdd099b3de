/*
 * Passes a row click to the ItemClickSupport's item-click handler, along with the RecyclerView and
 * the row's adapter position.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final ItemClickSupport support;

    ItemClickListener(ItemClickSupport support) {
        this.support = support;
    }

    @Override public final void onClick(View view) {
        if (this.support.onItemClickListener != null) {
            // The position is read at click time, and RecyclerView gives -1 when pending updates
            // leave it unknown.
            RecyclerView.ViewHolder holder = this.support.recyclerView.getChildViewHolder(view);
            this.support.onItemClickListener.onItemClicked(this.support.recyclerView, holder
                    .getAdapterPosition(), view);
        }
    }
}
