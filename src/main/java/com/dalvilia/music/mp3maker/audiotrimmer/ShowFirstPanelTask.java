/*
 * Runnable that refreshes the selection times through AudioEditor.showSelectionTimes and then
 * makes the editor's first panel visible.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import android.view.View;

final class ShowFirstPanelTask implements Runnable {

    final AudioEditor editor;

    ShowFirstPanelTask(AudioEditor audioEditor) {
        editor = audioEditor;
    }

    @Override
    public final void run() {
        AudioEditor.showSelectionTimes(editor);
        editor.firstPanel.setVisibility(View.VISIBLE);
    }
}
