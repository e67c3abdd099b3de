package com.dalvilia.music.mp3maker.activity;

import android.content.ContentUris;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.adapter.GalleryVideoAdapter;
import com.dalvilia.music.mp3maker.util.TimeUtils;

import java.util.ArrayList;

/**
 * Queries videos in one bucket in the background, then builds the list on the UI thread.
 */
final class LoadVideosTask extends AsyncTask<String, Void, Object> {
    final VideoCutterFragment fragment;

    LoadVideosTask(VideoCutterFragment videoCutterFragment) {
        this.fragment = videoCutterFragment;
    }

    protected final Object doInBackground(String... strArr) {
        // The query stores its cursor in fragment.cursor and returns null, so onPostExecute reads
        // the shared field.
        return queryVideos(strArr);
    }

    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        ArrayList arrayList = new ArrayList();
        // For an empty or failed query the list stays empty, and the adapter is still set so the
        // view shows no rows.
        if (fragment.cursor != null && fragment.cursor.getCount() > 0) {
            if (fragment.cursor.moveToFirst()) {
                do {
                    String title = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("title"));
                    String stringData = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("_data"));
                    String durationText = fragment.cursor.getString(fragment.cursor.getColumnIndexOrThrow("duration"));
                    int videoId = fragment.cursor.getInt(fragment.cursor.getColumnIndexOrThrow("_id"));
                    // "00:00" is shown when the duration column is null.
                    String s = "00:00";
                    if (durationText != null) {
                        // The duration column holds milliseconds as text; parseInt throws on text
                        // that is not a number.
                        s = TimeUtils.toFormattedTime(Integer.parseInt(durationText));
                    }
                    // Each item gets a content URI built from the media id, alongside the file
                    // path from _data.
                    arrayList.add(new VideoItem(title, s, ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, (long) videoId).toString(), stringData));
                } while (fragment.cursor.moveToNext());
            }
        }
        if (fragment.cursor != null) {
            fragment.cursor.close();
        }
        fragment.videoAdapter = new GalleryVideoAdapter(fragment.getActivity(), arrayList);
        fragment.videoRecycler.setAdapter(fragment.videoAdapter);
            // Ad rows are added only while a network connection is available.
            if (fragment.isNetworkConnected()) {
                fragment.videoAdapter.setAdd();
                fragment.videoAdapter.notifyDataSetChanged();
            }

            // showNext switches the flipper from the album list to the video list.
            fragment.folderFlipper.showNext();
            VideoCutterFragment.markRowExpanded(fragment);
    }

    private Void queryVideos(String... strArr) {
        // strArr[0] is the bucket display name; it is passed as a selection argument, not joined
        // into the SQL text.
        String str = strArr[0];
        try {
            String selection = "bucket_display_name = ?";
            // Results are sorted by title in ascending order.
            fragment.cursor = fragment.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, new String[]{str}, "title ASC");
        } catch (Exception e) {
            // When the query throws, the exception is printed and no cursor is left to read.
            e.printStackTrace();
            fragment.cursor = null;
        }
        return null;
    }
}
