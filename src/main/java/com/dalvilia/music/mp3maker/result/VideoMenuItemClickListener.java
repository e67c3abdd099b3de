/*
 * Runs the action picked from a video row's popup menu: share, confirm and delete, open the
 * player, extract audio, or confirm and remove. The row's path is read from the fragment's adapter
 * at the stored position only when an item is clicked, so that position must still be valid then.
 * Both the delete and the remove prompt hand the path to VideoDeleteConfirmListener.
 */
package com.dalvilia.music.mp3maker.result;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.alretra.nativeaddemo.data.VideoItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.activity.ExtractAudio;

import java.io.File;

final class VideoMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ResultTrimVideo video;
    private final int position;

    VideoMenuItemClickListener(ResultTrimVideo video, int position) {
        this.video = video;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        String path = ((VideoItem) this.video.adapter.getItem(this.position)).getPath();

        switch (item.getItemId()) {
            case R.id.item_share:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse((path.startsWith("file") || path.startsWith("content") || path.startsWith("FILE") || path.startsWith("CONTENT")) ? path : "file://" + path));
                share.setType("video/*");
                this.video.startActivity(Intent.createChooser(share, this.video.getResources().getString(R.string.send_audio_to)));
                return true;
            // OK deletes the video, as in the item_remove case.
            case R.id.item_delete:
                File toBeDeleted = new File(path);
                AlertDialog.Builder builder = new AlertDialog.Builder(this.video.getActivity());
                builder.setTitle(this.video.getString(R.string.audio_delete_confirm_prompt_title));
                // The prompt names only the file, cannot be closed by back or an outside tap, and
                // its positive button deletes through VideoDeleteConfirmListener.
                builder.setMessage(toBeDeleted.getName()).setCancelable(false).setPositiveButton(17039370, new VideoDeleteConfirmListener(this.video, path)).setNegativeButton(17039360, new VideoDialogCancelListener(this.video));
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            case R.id.resulted_video_item_info:
                Intent intent1 = new Intent(this.video.getActivity(), PlayVideoActivity.class);
                intent1.putExtra("video_path", path);
                this.video.startActivity(intent1);
                return true;
            case R.id.video_to_audio:
                Intent intent = new Intent(this.video.getActivity(), ExtractAudio.class);
                // ExtractAudio receives the path under the "videofilename" key, while the player
                // uses "video_path".
                intent.putExtra("videofilename", path);
                this.video.startActivity(intent);
                return true;
            case R.id.item_remove:
                AlertDialog.Builder removebuilder = new AlertDialog.Builder(this.video.getActivity());
                removebuilder.setTitle(this.video.getString(R.string.audio_delete_prompt_title));
                // This prompt shows a fixed message instead of the file name and cancels through
                // VideoRemoveCancelListener, but confirms with the same delete listener.
                removebuilder.setMessage(this.video.getString(R.string.audio_delete_confirm_prompt_message)).setCancelable(false).setPositiveButton(17039370, new VideoDeleteConfirmListener(this.video, path)).setNegativeButton(17039360, new VideoRemoveCancelListener(this.video));
                AlertDialog removealert = removebuilder.create();
                removealert.show();
                return true;
        }
        return false;
    }
}
