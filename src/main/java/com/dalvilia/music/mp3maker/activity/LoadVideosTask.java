/*
 * Loads the videos of one media bucket for VideoCutterFragment and shows them as a list. The
 * background step queries MediaStore and stores the cursor in the fragment's shared cursor field.
 * Then onPostExecute, on the UI thread, reads that cursor into VideoItem rows, closes it, installs
 * a new GalleryVideoAdapter on the video RecyclerView and flips the folder view to the video list.
 * The task's result value carries nothing, because the cursor field is what passes data between
 * the two steps.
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

final class LoadVideosTask extends AsyncTask<String, Void, Object> {
    final VideoCutterFragment fragment;

    LoadVideosTask(VideoCutterFragment videoCutterFragment) {
        this.fragment = videoCutterFragment;
    }

    /**
     * Runs on a worker thread; queryVideos returns null in every case, so the result passed to
     * onPostExecute is null.
     */
    protected final Object doInBackground(String... bucketNames) {
        return queryVideos(bucketNames);
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        ArrayList<ListItem> videoItems = new ArrayList<>();
        // For an empty or failed query the list stays empty, and the adapter is still set so the
        // view shows no rows.
        if (fragment.cursor != null && fragment.cursor.getCount() > 0) {
            if (fragment.cursor.moveToFirst()) {
                do {
                    // Each column lookup uses getColumnIndexOrThrow, so a missing column raises
                    // IllegalArgumentException instead of giving -1.
                    String title = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("title"));
                    String path = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("_data"));
                    String durationText = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("duration"));
                    int videoId = fragment.cursor.getInt(fragment.cursor.getColumnIndexOrThrow("_id"));
                    // A row with a null duration shows "00:00"; otherwise the millisecond string
                    // is parsed and formatted by TimeUtils.
                    String videoDuration = "00:00";
                    if (durationText != null) {
                        videoDuration = TimeUtils.toFormattedTime(Integer.parseInt(durationText));
                    }
                    // The item's URI is the external video content URI with the row id appended,
                    // so id 42 gives a URI ending in /42.
                    videoItems.add(new VideoItem(title, videoDuration, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId).toString(), path));
                } while (fragment.cursor.moveToNext());
            }
        }
        if (fragment.cursor != null) {
            // Closing here, after every row has been read, releases the query; the field still
            // refers to the closed cursor.
            fragment.cursor.close();
        }
        fragment.videoAdapter = new GalleryVideoAdapter(fragment.getActivity(), videoItems);
        fragment.videoRecycler.setAdapter(fragment.videoAdapter);
            // Only when the fragment reports a network connection is setAdd called on the adapter
            // and a refresh requested.
            if (fragment.isNetworkConnected()) {
                fragment.videoAdapter.setAdd();
                fragment.videoAdapter.notifyDataSetChanged();
            }

            // The flipper moves on to its next child, and after that the fragment is passed to
            // markRowExpanded.
            fragment.folderFlipper.showNext();
            VideoCutterFragment.markRowExpanded(fragment);
    }

    private Void queryVideos(String... bucketNames) {
        // bucketNames[0] is the bucket display name; it is passed as a selection argument, not joined
        // into the SQL text.
        String bucketName = bucketNames[0];
        try {
            String selection = "bucket_display_name = ?";
            // A null projection returns all columns, and rows come back sorted by title in
            // ascending order.
            fragment.cursor = fragment.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{bucketName}, "title ASC");
        } catch (Exception e) {
            // When the query throws, the exception is printed and no cursor is left to read.
            e.printStackTrace();
            fragment.cursor = null;
        }
        return null;
    }
}
