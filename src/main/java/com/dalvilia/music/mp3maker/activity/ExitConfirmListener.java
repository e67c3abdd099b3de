/*
 * Confirm handler for MainActivity's exit dialog: it dismisses the dialog, clears both the
 * "ad_shown" and "ad_shown2" preference flags and then finishes the activity.
 */
package com.dalvilia.music.mp3maker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class ExitConfirmListener implements View.OnClickListener {
    final MainActivity activity;

    private final SharedPreferences.Editor editor;

    private final Dialog dialog;

    ExitConfirmListener(MainActivity activity, Dialog dialog, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.dialog = dialog;
        this.editor = editor;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        this.editor.putBoolean("ad_shown", false);
        this.editor.putBoolean("ad_shown2", false);
        // A single synchronous commit saves both flags before finish runs below.
        this.editor.commit();
        activity.finish();
    }
}
