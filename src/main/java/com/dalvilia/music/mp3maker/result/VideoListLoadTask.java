/*
 * Loads the videos of one media store bucket off the main thread and shows them in the fragment's
 * list. doInBackground only runs the query and stores the cursor in the fragment's field.
 * onPostExecute, on the main thread, turns each row into a VideoItem, closes the cursor, installs
 * a new adapter and calls setAdd when a Wi-Fi or mobile network is connected. The folder name must
 * be the first argument to execute.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.ContentUris;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.adapter.ResultTrimVideoRecyclerAdapter;
import com.dalvilia.music.mp3maker.util.TimeUtils;

import java.util.ArrayList;

final class VideoListLoadTask extends AsyncTask<String, Void, Object> {
    final ResultTrimVideo video;

    VideoListLoadTask(ResultTrimVideo video) {
        this.video = video;
    }

    private Void queryVideoCursor(String... strings) {
        String foldername = strings[0];
        try {
            // The folder is matched exactly against bucket_display_name and the rows come back
            // sorted by title; a query that throws leaves the cursor null.
            String where = "bucket_display_name = ?";
            this.video.cursor = this.video.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{foldername}, "title ASC");
        } catch (Exception e) {
            e.printStackTrace();
            this.video.cursor = null;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(String... strings) {
        return queryVideoCursor(strings);
    }

    @SuppressWarnings("all")
    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);
        ArrayList<ListItem> items = new ArrayList<>();
        // A failed query leaves the list empty.
        if (this.video.cursor != null && this.video.cursor.getCount() > 0) {
            if (this.video.cursor.moveToFirst()) {
                do {
                    int id = this.video.cursor.getInt(this.video.cursor.getColumnIndexOrThrow("_id"));

                    String title = this.video.cursor.getString(this.video.cursor.getColumnIndexOrThrow("title"));
                    String realPath = this.video.cursor.getString(this.video.cursor.getColumnIndexOrThrow("_data"));
                    String duration = this.video.cursor.getString(this.video.cursor.getColumnIndexOrThrow("duration"));
                    // A missing duration shows as 00:00; otherwise the stored millisecond string
                    // is parsed and formatted, e.g. "65000" passes 65000 to toFormattedTime.
                    if (duration == null) {
                        duration = "00:00";
                    } else {
                        duration = TimeUtils.toFormattedTime(Integer.parseInt(duration));
                    }

                    String path = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
                    items.add(new VideoItem(title, duration, path, realPath));
                } while (this.video.cursor.moveToNext());
            }
        }
        // The cursor is closed once its rows are copied, so nothing may read it after this task
        // ends.
        if (this.video.cursor != null) {
            this.video.cursor.close();
        }
        this.video.adapter = new ResultTrimVideoRecyclerAdapter(this.video.getActivity(), items, this.video);
        this.video.recyclerView.setAdapter(this.video.adapter);
        boolean wifi = false;
        boolean mobile = false;
        ConnectivityManager connManager = (ConnectivityManager) this.video.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connManager.getAllNetworkInfo()) {
            if (network.getTypeName().equalsIgnoreCase("WIFI") && network.isConnected()) {
                wifi = true;
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE") && network.isConnected()) {
                mobile = true;
            }
        }
        // Without a Wi-Fi or mobile connection, setAdd and the extra notify are both skipped.
        if (wifi || mobile) {
            this.video.adapter.setAdd();
            this.video.adapter.notifyDataSetChanged();
        }
    }
}
