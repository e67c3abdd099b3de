package com.dalvilia.music.mp3maker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;

/**
 * Rate button of the rating dialog: records "app_rated", so back no longer offers the dialog, and
 * opens the app's store page. The video tabs' rating dialogs use it through their own listeners.
 */
class RateClickListener implements View.OnClickListener {
    final Activity activity;

    private final SharedPreferences.Editor editor;

    /**
     * The stars chosen are not read; any rating leads to the store page.
     */
    private final RatingBar ratingBar;

    private final Dialog dialog;

    RateClickListener(Activity activity, SharedPreferences.Editor editor, RatingBar ratingBar, Dialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.ratingBar = ratingBar;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // Dismissed first so the dialog is gone before the store page opens.
        this.dialog.dismiss();
        this.editor.putBoolean("app_rated", true);
        // commit writes synchronously, so the flag is stored before the activity switches.
        this.editor.commit();
        // The same store link the share action sends.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        // Throws ActivityNotFoundException when no app on the device can open the link.
        activity.startActivity(intent);
    }
}
