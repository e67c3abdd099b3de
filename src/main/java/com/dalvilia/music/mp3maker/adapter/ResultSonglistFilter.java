package com.dalvilia.music.mp3maker.adapter;

import android.widget.Filter;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;

import java.util.ArrayList;

/**
 * Filters the result adapter's originalItems by song title.
 */
final class ResultSonglistFilter extends Filter {

    final ResultSonglistRecyclerAdapter adapter;

    ResultSonglistFilter(ResultSonglistRecyclerAdapter adapter){
        super();
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        String filterString;

        // A null or empty query skips matching and returns all of originalItems, ads included.
        if (constraint !=null && constraint.length() > 0) {

            ArrayList<ListItem> filterList = new ArrayList<ListItem>();

            for (int i = 0; i < adapter.originalItems.size(); i++) {

                ListItem listItem = adapter.originalItems.get(i);
                // Only type 0 rows are cast to SongItem and matched, so ad rows never appear in
                // filtered results. Both strings are upper-cased, which makes the substring match
                // case-insensitive.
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

        // Filtered results replace items, while originalItems stays untouched as the source for the
        // next query.
        adapter.items = (ArrayList<ListItem>) results.values;
        adapter.notifyDataSetChanged();
    }
}
