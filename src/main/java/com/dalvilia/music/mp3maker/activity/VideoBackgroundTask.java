/*
 * Background task for VideoToAudioFragment: loadAlbums runs on a worker thread and, after it
 * returns, showAlbums runs on the main thread, so albums are always shown after loading finishes.
 */
package com.dalvilia.music.mp3maker.activity;

import android.os.AsyncTask;

final class VideoBackgroundTask extends AsyncTask {
    final VideoToAudioFragment fragment;

    VideoBackgroundTask(VideoToAudioFragment videoToAudioFragment) {
        this.fragment = videoToAudioFragment;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        VideoToAudioFragment.loadAlbums(fragment);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        VideoToAudioFragment.showAlbums(fragment);
    }
}
