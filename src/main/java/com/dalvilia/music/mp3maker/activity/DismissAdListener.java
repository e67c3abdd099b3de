/*
 * Click handler for a dialog shown from VideoCutterFragment: it dismisses the dialog, stores false
 * under the "ad_shown" preference and finishes the fragment's host activity.
 */
package com.dalvilia.music.mp3maker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DismissAdListener implements View.OnClickListener {
    final VideoCutterFragment fragment;

    private final Dialog dialog;

    private final SharedPreferences.Editor editor;

    private final SharedPreferences preferences;

    DismissAdListener(VideoCutterFragment videoCutterFragment, Dialog dialog2, SharedPreferences.Editor editor2, SharedPreferences sharedPreferences) {
        this.fragment = videoCutterFragment;
        this.dialog = dialog2;
        this.editor = editor2;
        this.preferences = sharedPreferences;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putBoolean("ad_shown", false);
        // commit writes synchronously, so the flag is saved before the activity finishes on the
        // next line.
        this.editor.commit();
        this.fragment.getActivity().finish();
    }
}
