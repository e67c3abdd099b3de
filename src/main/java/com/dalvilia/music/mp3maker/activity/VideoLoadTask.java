/*
 * Loads the videos of one media bucket for VideoToAudioFragment. The query for the given bucket
 * name runs off the main thread and leaves its cursor in the fragment's field; the rows are then
 * read on the main thread into VideoItem entries. A new GalleryVideoAdapter replaces the
 * recycler's adapter and gets setAdd when the network is connected. After that the folder flipper
 * moves to its next view and the row is marked expanded. The two steps share the cursor only
 * through that field, so nothing may replace it in between.
 */
package com.dalvilia.music.mp3maker.activity;

import android.content.ContentUris;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.adapter.GalleryVideoAdapter;
import com.dalvilia.music.mp3maker.util.TimeUtils;

import java.util.ArrayList;

final class VideoLoadTask extends AsyncTask<String, Void, Object> {
    final VideoToAudioFragment fragment;

    VideoLoadTask(VideoToAudioFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * bucketNames[0] is the bucket display name, passed as a selection argument. On failure no cursor
     * is left to read.
     */
    private Void queryVideos(String... bucketNames) {
        // Only the first argument is read, so execute must get at least one bucket name or this
        // line throws.
        String bucketName = bucketNames[0];
        try {
            String query = "bucket_display_name = ?";
            // A null projection returns every column, and sorting by title ascending fixes the
            // order the list shows.
            fragment.cursor = fragment.getActivity().getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, query, new String[]{bucketName}, "title ASC");
        } catch (Exception e) {
            e.printStackTrace();
            fragment.cursor = null;
        }
        return null;
    }

    @Override
    protected final Object doInBackground(String... bucketNames) {
        return queryVideos(bucketNames);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        ArrayList<ListItem> videoItems = new ArrayList<>();
        // A failed query leaves the list empty.
        if (fragment.cursor != null && fragment.cursor.getCount() > 0) {
            if (fragment.cursor.moveToFirst()) {
                do {
                    String title = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("title"));

                    String path = fragment.cursor.getString(this.fragment.cursor.getColumnIndexOrThrow("_data"));

                    String duration = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("duration"));

                    int id = fragment.cursor.getInt(fragment.cursor.getColumnIndexOrThrow("_id"));

                    // A missing duration shows as 00:00. Otherwise the stored millisecond string
                    // is parsed and formatted by TimeUtils; parseInt throws on any value that is
                    // not an integer.
                    String videoDuration = "00:00";
                    if (duration != null)
                        videoDuration = TimeUtils.toFormattedTime(Integer.parseInt(duration));
                    // The thumbnail reference is the video's content URI, built by appending the
                    // row id to the external video URI.
                    String thumbUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id).toString();
                    videoItems.add(new VideoItem(title, videoDuration, thumbUri, path));
                } while (fragment.cursor.moveToNext());
            }
        }
        // The cursor is closed whenever it exists, including when it held no rows, so it does not
        // stay open after reading.
        if (fragment.cursor != null) {
            fragment.cursor.close();
        }
        fragment.videoAdapter = new GalleryVideoAdapter(fragment.getActivity(), videoItems);
        fragment.videoRecycler.setAdapter(fragment.videoAdapter);
        // setAdd is applied only when connected, and notifyDataSetChanged then tells the recycler
        // that the adapter's contents changed.
        if (fragment.isNetworkConnected()) {
            fragment.videoAdapter.setAdd();
            fragment.videoAdapter.notifyDataSetChanged();
        }
        // The flip happens only after the adapter is set, so the list is already filled when it is
        // shown.
        fragment.folderFlipper.showNext();
        VideoToAudioFragment.markRowExpanded(fragment);
    }
}
