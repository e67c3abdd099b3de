/*
 * Gives each RecyclerView row, as it attaches, the click and long-click listeners shared by its
 * ItemClickSupport, but only for handlers already registered at that moment.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final ItemClickSupport support;

    ChildAttachListener(ItemClickSupport support) {
        this.support = support;
    }

    @Override public final void onChildViewAttachedToWindow(View view) {
        // A handler registered later reaches a row only when that row attaches again.
        if (this.support.onItemClickListener != null) {
            view.setOnClickListener(this.support.clickListener);
        }
        if (this.support.onItemLongClickListener != null) {
            view.setOnLongClickListener(this.support.longClickListener);
        }
    }

    @Override public final void onChildViewDetachedFromWindow(View view) {
    }
}
