/*
 * Runnable that calls AudioEditor.showLoadedFile on the holder's editor, which is read when the
 * task runs.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

final class EditorRefreshTask implements Runnable {
    final EditorHolder holder;

    EditorRefreshTask(EditorHolder editorHolder) {
        holder = editorHolder;
    }

    @Override
    public final void run() {
        AudioEditor.showLoadedFile(holder.editor);
    }
}
