/*
 * Shows the audio files found in the app's trimmed-audio folder on external storage as a list and
 * acts on them through a per-row popup menu. onCreateView builds the folder path, reads the file
 * names and paths into two parallel lists and calls populateList, which pairs them by index into
 * SongItems for a new adapter. handleMenuItem maps a chosen menu item to its action: open the
 * trimmer or converter, share the file, ask before deleting it, or register it with the media
 * store and make it the default ringtone. A confirmed delete goes through
 * AudioDeleteConfirmListener, which rereads the folder and calls populateList again.
 */
package com.dalvilia.music.mp3maker.result;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.activity.AudioConverter;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.adapter.ResultSonglistRecyclerAdapter;
import com.dalvilia.music.mp3maker.audiotrimmer.AudioEditor;
import com.dalvilia.music.mp3maker.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ResultTrimAudio extends Fragment {
    private ResultSonglistRecyclerAdapter adapter;

    /**
     * File names in the trimmed folder; index i must line up with index i of audioPaths, since
     * populateList reads both lists with the same index.
     */
    ArrayList<String> audioFiles = new ArrayList<>();
    ArrayList<String> audioPaths = new ArrayList<>();
    /**
     * Created with the view in onCreateView.
     */
    MediaPlayer mediaPlayer;
    RecyclerView recyclerView;
    /**
     * Absolute folder path built in onCreateView; the delete listener rereads this folder after a
     * successful deletion.
     */
    String trimmedDir;

    boolean handleMenuItem(MenuItem menuItem, int position) {
        // The cast assumes the row at position is a SongItem; any other ListItem there throws
        // ClassCastException before any action runs.
        SongItem songItem = (SongItem) this.adapter.getItem(position);
        String path = songItem.getPath();

        switch (menuItem.getItemId()) {
            case R.id.item_trim:
                try {
                    Intent intent = new Intent(this.getActivity(), AudioEditor.class);
                    Bundle b = new Bundle();
                    // The trimmer gets the file path under the key "url"; any exception while
                    // starting it is caught and the item still reports as handled.
                    b.putString("url", path );
                    intent.putExtras(b);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            case R.id.item_share:
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                    shareIntent.setType("audio/*");
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.send_audio_to)));
                    return true;
                // OK deletes the file, as in the item_remove case.
                case R.id.item_delete:
                    File toBeDeleted = new File(path);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    builder.setTitle(getString(R.string.audio_delete_confirm_prompt_title));
                    // The prompt names only the file, not its full path, and setCancelable(false)
                    // stops back or an outside tap from closing it, so one of the two buttons must
                    // be chosen.
                    builder.setMessage(toBeDeleted.getName())
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new AudioDeleteConfirmListener(this, path))
                            .setNegativeButton(android.R.string.cancel, new AudioRemoveCancelListener(this));
                    AlertDialog alert = builder.create();
                    alert.show();
                    return true;
            case R.id.action_convert:
                try {
                    // The converter screen receives the same "url" extra as the trimmer.
                    Intent intent = new Intent(this.getActivity(), AudioConverter.class);
                    Bundle b = new Bundle();
                    b.putString("url", path );
                    intent.putExtras(b);
                    startActivity(intent);
                }catch (Exception e){
                }
                return true;

            case R.id.smsAlert:
                File file = new File(path);
                long fileSize = file.length();
                int songDuration = 230; // in milliseconds
                String fileName = file.getName();
                // The title is the file name up to its last dot, e.g. "clip.part.mp3" gives
                // "clip.part"; a name with no dot makes lastIndexOf return -1 and substring throw.
                String title =fileName.substring(0, fileName.lastIndexOf("."));
                String mimeType;
                // The MIME type follows the path's extension case-sensitively: .m4a, .wav, .mp3
                // and .aac get their own types, and anything else, including ".MP3", falls back to
                // audio/mpeg.
                if(path.endsWith(".m4a")){
                    mimeType = "audio/mp4a-latm";
                } else if(path.endsWith(".wav")){
                    mimeType = "audio/wav";
                } else if(path.endsWith(".mp3")){
                    mimeType = "audio/mp3";
                } else if(path.endsWith(".aac")){
                    mimeType = "audio/aac";
                } else {
                    mimeType = "audio/mpeg";
                }

                // Concatenation turns the CharSequence from getText into a String for
                // ContentValues.
                String artist = ""+getResources().getText(R.string.file_artist);
                // k's absolute path picks the internal or external audio table.
                File k = new File(path);

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, path);
                values.put(MediaStore.MediaColumns.TITLE, title);
                values.put(MediaStore.MediaColumns.SIZE, fileSize);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.Audio.Media.ARTIST, artist);
                values.put(MediaStore.Audio.Media.DURATION, songDuration);
                // The row is flagged as a ringtone and as music, but not as a notification or
                // alarm sound.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, true);

                //Insert it into the database
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
                // A failed insert gives null: the ringtone is then left as it was and no success
                // is shown.
                Uri newUri = this.getActivity().getContentResolver().insert(uri, values);
                if (newUri != null) {
                    // The new row's content URI, not the file path, becomes the system default
                    // ringtone.
                    RingtoneManager.setActualDefaultRingtoneUri(this.getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                    Toast.makeText(this.getActivity(), this.getString(R.string.ringtone_set_success_message), Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.item_remove:
                AlertDialog.Builder removebuilder = new AlertDialog.Builder(this.getActivity());
                // This prompt shows a fixed message instead of the file name; confirm and cancel
                // use the same listeners as item_delete.
                removebuilder.setTitle(getString(R.string.audio_delete_prompt_title));
                removebuilder.setMessage(getString(R.string.audio_delete_confirm_prompt_message))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new AudioDeleteConfirmListener(this, path))
                        .setNegativeButton(android.R.string.cancel, new AudioRemoveCancelListener(this));
                AlertDialog removealert = removebuilder.create();
                removealert.show();
                return true;


            default:
                return false;
        }
    }

    /**
     * Removes the media store row whose data column equals the file's path, trying the canonical
     * path first and the absolute path second.
     */
    public static void deleteFileFromMediaStore(FragmentActivity activity, ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // If resolving the canonical path throws, the absolute path is used, and the second
            // attempt below is then skipped because both strings match.
            canonicalPath = file.getAbsolutePath();
        }
        // Below Honeycomb no media store row is removed.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // A second delete runs only when the first matched no rows and the absolute path
            // differs, e.g. /sdcard/x.mp3 may canonicalise to a different storage path, and the
            // row may be stored under either.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }

    }
    /**
     * This method checks for network connection
     */
    private boolean isNetworkConnected() {
        boolean wifi = false;
        boolean mobile = false;

        ConnectivityManager connManager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns true when any reported network whose type name is WIFI or MOBILE, ignoring case,
        // is connected; networks of other types do not count.
        NetworkInfo[] networkInfo = connManager.getAllNetworkInfo();
        for (NetworkInfo network : networkInfo) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                if (network.isConnected()) {
                    wifi = true;
                }
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (network.isConnected()) {
                    mobile = true;
                }
            }
        }
        if (wifi == true || mobile == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the adapter from audioFiles/audioPaths. An empty list sets no adapter and empties
     * the list, so after the last file is deleted no rows stay visible.
     */
    final void populateList() {

        ArrayList<ListItem> items = new ArrayList<>();
        try {
            if (this.audioFiles.size() > 0) {
                int limit = this.audioFiles.size();
                // Each name is paired with the path at the same index; if audioPaths is shorter,
                // get(i) throws, the catch prints it, and the previous adapter stays in place.
                for (int i = 0; i < limit; i++) {
                    String fileName = this.audioFiles.get(i);
                    String urlPath = this.audioPaths.get(i);
                    items.add(new SongItem(fileName, urlPath));
                }
                // A new adapter is built on every call instead of updating the old one, so the
                // rows always mirror the current lists.
                this.adapter = new ResultSonglistRecyclerAdapter(this, this.getActivity(), items);
                this.recyclerView.setAdapter(this.adapter);
                // The adapter's setAdd is invoked only while isNetworkConnected reports a
                // connection.
                if (this.isNetworkConnected()) {
                    this.adapter.setAdd();

                }
            } else {
                this.recyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void onContextPopupMenu(View anchor, int position) {
        // Builds a popup from the songlist_item menu, anchored to the given view; its click
        // listener is given this fragment and the row position.
        PopupMenu popup = new PopupMenu(this.getActivity(), anchor);
        popup.getMenuInflater().inflate(R.menu.songlist_item, popup.getMenu());
        popup.setOnMenuItemClickListener(new AudioMenuItemClickListener(this, position));
        popup.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The path is recomputed each time the view is created, from the external storage root and
        // the app_name string; nothing here creates the folder.
        trimmedDir = Environment.getExternalStorageDirectory().toString() + "/" + this.getContext().getResources().getString(R.string.app_name) + "/trimmed audio";
        View v = inflater.inflate(R.layout.song_list, container, false);

        this.recyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Both lists are read before populateList so that the first build already shows the
        // folder's contents.
        this.audioFiles = FileUtils.getFileList(this.trimmedDir);
        this.audioPaths = FileUtils.getFilePathList(this.trimmedDir);

        mediaPlayer = new MediaPlayer();

        this.populateList();
        // Row taps go to AudioItemClickListener through ItemClickSupport, attached once per
        // created view.
        ItemClickSupport.addTo(this.recyclerView).setOnItemClickListener(new AudioItemClickListener(this));
        return v;
    }

    @Override
    public void onDestroyView() {
        // The player made with the view goes with it.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
