/*
 * Click handler for a dialog button: it closes the dialog, stores false for the "ad_shown"
 * preference and then ends the activity that hosts the fragment.
 */
package com.dalvilia.music.mp3maker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class AdDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;
    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;
    final VideoToAudioFragment fragment;

    AdDialogDismissListener(VideoToAudioFragment fragment, Dialog dialog, SharedPreferences.Editor editor, SharedPreferences preferences) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.editor = editor;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putBoolean("ad_shown", false);
        // commit() writes synchronously, so the flag is saved before the activity is finished.
        this.editor.commit();
        // The fragment must still be attached here, since getActivity() returns null once it is
        // detached.
        fragment.getActivity().finish();
    }
}
