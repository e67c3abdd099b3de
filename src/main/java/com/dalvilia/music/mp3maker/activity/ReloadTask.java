/*
 * Reloads VideoCutterFragment's albums: loadAlbums runs on a worker thread, and showAlbums runs on
 * the UI thread once it finishes.
 */
package com.dalvilia.music.mp3maker.activity;

import android.os.AsyncTask;

final class ReloadTask extends AsyncTask {
    final VideoCutterFragment fragment;

    ReloadTask(VideoCutterFragment videoCutterFragment) {
        this.fragment = videoCutterFragment;
    }

    protected final Object doInBackground(Object... params) {
        VideoCutterFragment.loadAlbums(fragment);
        // The result is null; onPostExecute only passes it on to super.
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // showAlbums runs after loadAlbums has finished, because onPostExecute follows
        // doInBackground.
        VideoCutterFragment.showAlbums(fragment);
    }
}
