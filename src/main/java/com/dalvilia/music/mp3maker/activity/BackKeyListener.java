/*
 * Key handler for VideoCutterFragment: a released back key first collapses an expanded row, and
 * only when no row is expanded does the fragment go back.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final VideoCutterFragment fragment;

    BackKeyListener(VideoCutterFragment videoCutterFragment) {
        this.fragment = videoCutterFragment;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Handling only the release (ACTION_UP) means each back press acts once instead
        // of twice.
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
