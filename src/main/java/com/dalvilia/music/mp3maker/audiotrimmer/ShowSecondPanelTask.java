/*
 * Runnable that updates the editor's play button through AudioEditor.updatePlayButton and then
 * makes the second panel visible.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import android.view.View;

final class ShowSecondPanelTask implements Runnable {
    final AudioEditor editor;

    ShowSecondPanelTask(AudioEditor audioEditor) {
        editor = audioEditor;
    }

    @Override
    public final void run() {
        AudioEditor.updatePlayButton(editor);
        editor.secondPanel.setVisibility(View.VISIBLE);
    }
}
