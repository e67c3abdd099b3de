/*
 * Narrows a SonglistRecyclerAdapter to songs whose title contains the query, ignoring case.
 * performFiltering builds a new list from originalItems, and publishResults makes it the adapter's
 * items and refreshes the view, leaving originalItems as the source for each later query.
 */
package com.dalvilia.music.mp3maker.adapter;

import android.widget.Filter;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;

import java.util.ArrayList;

final class SonglistFilter extends Filter {

    final SonglistRecyclerAdapter adapter;

    SonglistFilter(SonglistRecyclerAdapter adapter){
        super();
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        String filterString;

        // A null or empty query returns originalItems itself, ads included, so items becomes that
        // same list again.
        if (constraint !=null && constraint.length() > 0) {

            ArrayList<ListItem> filterList = new ArrayList<ListItem>();

            for (int i = 0; i < adapter.originalItems.size(); i++) {

                ListItem listItem = adapter.originalItems.get(i);
                // Only type 0 entries are cast to SongItem and matched, so ads never appear in a
                // non-empty result; for example, query "ab" matches title "Fab Song".
                if(listItem.getType() == 0){
                    filterString = ((SongItem) listItem).getTitle().toUpperCase();

                    if (filterString.contains(constraint.toString().toUpperCase())) {
                        filterList.add(adapter.originalItems.get(i));
                    }
                }

            }

            results.count = filterList.size();
            results.values = filterList;

        } else {
            results.count = adapter.originalItems.size();
            results.values = adapter.originalItems;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        adapter.items = (ArrayList<ListItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
