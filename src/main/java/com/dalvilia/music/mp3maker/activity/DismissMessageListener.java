/*
 * Click handler that dismisses its MessageDialogueFragment, whichever view was clicked.
 */
package com.dalvilia.music.mp3maker.activity;

import android.view.View;

final class DismissMessageListener implements View.OnClickListener {
    final MessageDialogueFragment dialogFragment;

    DismissMessageListener(MessageDialogueFragment fragment) {
        this.dialogFragment = fragment;
    }

    public final void onClick(View view) {
        this.dialogFragment.dismiss();
    }
}
