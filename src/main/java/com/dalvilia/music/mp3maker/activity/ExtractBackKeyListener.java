/*
 * Key handler for VideoToAudioFragment: a released back key first collapses an expanded row, and
 * only when no row is expanded does the fragment go back.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.KeyEvent;
import android.view.View;

final class ExtractBackKeyListener implements View.OnKeyListener {
    final VideoToAudioFragment fragment;

    ExtractBackKeyListener(VideoToAudioFragment videoToAudioFragment) {
        this.fragment = videoToAudioFragment;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_UP counts, so each back press is handled once, on release.
        if (!(keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)) {
            // Other keys and the key-down event are left unconsumed, so normal key handling still
            // runs for them.
            return false;
        }
        if (fragment.hasRowExpanded()) {
            fragment.collapseRows();
        } else {
            fragment.goBack();
        }
        // Returning true consumes the back release, so it is not handled a second time elsewhere.
        return true;
    }
}
