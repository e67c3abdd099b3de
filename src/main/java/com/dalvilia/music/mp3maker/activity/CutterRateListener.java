package com.dalvilia.music.mp3maker.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.RatingBar;

/**
 * Rate button of the video cutter tab's rating dialog: does what the main screen's rate button does.
 */
final class CutterRateListener extends RateClickListener {
    /**
     * The activity is read here, so the fragment must already be attached or getActivity gives
     * null.
     */
    CutterRateListener(VideoCutterFragment fragment, SharedPreferences.Editor editor, RatingBar ratingBar, Dialog dialog) {
        super(fragment.getActivity(), editor, ratingBar, dialog);
    }
}
