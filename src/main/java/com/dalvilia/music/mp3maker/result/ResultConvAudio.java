/*
 * Lists the audio files in the app's "extracted audio" folder on external storage and acts on one
 * chosen file through a popup menu. onCreateView builds the folder path, reads the name and path
 * lists through FileUtils, and calls populateList, which pairs them by index into SongItem rows
 * for a new adapter. onContextPopupMenu shows the menu for a row and passes the choice and the row
 * position to handleMenuItem. handleMenuItem reads the file path from the current adapter, so
 * populateList must already have built one from a non-empty folder. A single delete reads the
 * folder again and rebuilds the list, and the MediaPlayer lasts from view creation until
 * onDestroyView.
 */
package com.dalvilia.music.mp3maker.result;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.MenuInflater;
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

public class ResultConvAudio extends Fragment {
    RecyclerView recyclerView;
    /**
     * Names of the folder's files, matched by index with filePaths; each reload replaces both
     * lists rather than editing them.
     */
    ArrayList<String> fileNames = new ArrayList<String>();
    ArrayList<String> filePaths = new ArrayList<String>();
    MediaPlayer mediaPlayer;
    /**
     * Set in onCreateView; the delete confirmation reads it again to list the same folder.
     */
    String folderPath;
    /**
     * Null until populateList finds at least one file. When the folder later empties, this keeps
     * the old adapter, because that branch only clears the RecyclerView.
     */
    private ResultSonglistRecyclerAdapter adapter;

    /**
     * Turns a popup choice into an action on the file at position, using the path stored in the
     * adapter's SongItem. Returns true for the six menu ids handled here and false for any other
     * id.
     */
    private boolean handleMenuItem(MenuItem item, int position) {
        SongItem songItem = (SongItem) adapter.getItem(position);
        String url = songItem.getPath();

        boolean isHandled;
        switch (item.getItemId()) {
            case R.id.action_convert:
                try {
                    // Convert and trim both pass the path to their activity under the extras key
                    // "url"; any exception while starting it is swallowed and the choice still
                    // counts as handled.
                    Intent audioIntent = new Intent(getActivity(), AudioConverter.class);
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    audioIntent.putExtras(b);
                    startActivity(audioIntent);
                } catch (Exception e) {

                }
                isHandled = true;
                break;
            case R.id.action_trim:
                try {

                    Intent trimIntent = new Intent(getActivity(), AudioEditor.class);
                    Bundle b = new Bundle();
                    b.putString("url", url);
                    trimIntent.putExtras(b);
                    startActivity(trimIntent);
                } catch (Exception e) {

                }
                isHandled = true;
                break;

            // OK deletes the file and its MediaStore row, then lists the folder again.
            case R.id.action_delete:
                // Final because the OK listener reads it later, when the dialog is answered rather
                // than when it is built.
                final File f = new File(url);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.title_dialog_delete));
                builder.setMessage(f.getName()).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The file's MediaStore row is removed only if the file itself was deleted.
                                if (f.delete()) {
                                    deleteFileFromMediaStore(getActivity(), getActivity().getContentResolver(), f);
                                    Toast.makeText(getActivity(), getString(R.string.file_delete_success_message), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.file_delete_failed_message), Toast.LENGTH_SHORT).show();
                                }
                                // Both lists are re-read after a success or a failure, so the list
                                // always shows what is on disk.
                                fileNames = FileUtils.getFileList(folderPath);
                                filePaths = FileUtils.getFilePathList(folderPath);
                                populateList();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new AudioRemoveCancelListener(this));

                Dialog dlg = builder.create();
                dlg.show();
                isHandled = true;
                break;
            case R.id.action_share:
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_SEND);
                // The shared stream is a file URI built directly from the stored path and typed as
                // any audio.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url)));
                intent.setType("audio/*");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_to)));
                isHandled = true;
                break;
            case R.id.action_set:
                File k = new File(url);
                long filesize = k.length();
                String filename = k.getName();
                // The title drops the last extension, so "song.mp3" becomes "song".
                filename = filename.substring(0, filename.lastIndexOf("."));
                // The MIME type is chosen by suffix and stays audio/mpeg for any other ending; for
                // example "clip.wav" gives audio/wav.
                String mimeType = "audio/mpeg";
                if (url.endsWith(".m4a")) {
                    mimeType = "audio/mp4a-latm";
                } else if (url.endsWith(".wav")) {
                    mimeType = "audio/wav";
                } else if (url.endsWith(".mp3")) {
                    mimeType = "audio/mp3";
                } else if (url.endsWith(".aac")) {
                    mimeType = "audio/aac";
                }

                // Appending "" turns the resource CharSequence into a String.
                String artist = getResources().getText(R.string.sama_mp3_maker) + "";

                File newSoundFile = new File(url);

                ContentValues values = new ContentValues();
                // The new row holds the file's path, its size on disk and the title derived above,
                // flagged as ringtone and music but not as notification or alarm.
                values.put(MediaStore.MediaColumns.DATA, url);
                values.put(MediaStore.MediaColumns.TITLE, filename);
                values.put(MediaStore.MediaColumns.SIZE, filesize);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
                values.put(MediaStore.Audio.Media.ARTIST, artist);
                values.put(MediaStore.Audio.Media.DURATION, 230);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, true);

                // getContentUriForPath picks the internal or external audio table from the path's
                // prefix.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
                // A failed insert gives null: the ringtone is then left as it was and no success
                // is shown.
                Uri newUri = getActivity().getContentResolver().insert(uri, values);
                if (newUri != null) {
                    // Makes the newly inserted row the device's default phone ringtone.
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                    Toast.makeText(getActivity(), getString(R.string.ringtone_set), Toast.LENGTH_SHORT).show();
                }
                isHandled = true;
                break;
            case R.id.action_delete_all:

                AlertDialog.Builder delete_all = new AlertDialog.Builder(getActivity());
                delete_all.setTitle(getString(R.string.title_dialog_delete_all));
                delete_all.setMessage(getString(R.string.alert_dialog_delete_all)).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new ConvDeleteAllListener(this,url))
                        .setNegativeButton(android.R.string.cancel, new AudioRemoveCancelListener(this));
                Dialog dlg1 = delete_all.create();
                dlg1.show();
                isHandled = true;
                break;
            default:
                isHandled = false;
        }
        return isHandled;
    }

    /**
     * Removes the MediaStore Files row whose DATA equals the file's canonical path. It retries
     * with the absolute path when the first delete removes no row and the two paths differ, and
     * does nothing below API 11.
     */
    public static void deleteFileFromMediaStore(FragmentActivity activity, final ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // If canonicalising fails, the absolute path is used, so the retry below is skipped
            // because both strings match.
            canonicalPath = file.getAbsolutePath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // A zero count means no row matched the canonical form; the retry covers a row stored
            // under the absolute form, for example one reached through a symlink.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }
    }

    /**
     * True when any network whose type name is WIFI or MOBILE, in any letter case, reports
     * connected; networks of other types are ignored.
     */
    private boolean hasNetworkConnection() {
        boolean hasConnectedWifi = false;
        boolean hasConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfoArray = cm.getAllNetworkInfo();
        for (NetworkInfo ni : netInfoArray) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    hasConnectedWifi = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    hasConnectedMobile = true;
        }
        return hasConnectedWifi || hasConnectedMobile;
    }

    /**
     * Rebuilds the adapter from fileNames and filePaths, which are matched by index. filePaths
     * must be at least as long as fileNames. With an empty folder, no adapter is set and the
     * list is emptied.
     */
    final void populateList() {
        ArrayList<ListItem> songList = new ArrayList<>();
        try {
            if (fileNames.size() > 0) {
                int i = 0;
                int j = fileNames.size();
                while (i < j) {
                    // A shorter filePaths throws here, before the adapter is replaced, so the
                    // RecyclerView keeps its previous contents.
                    songList.add(new SongItem(fileNames.get(i), filePaths.get(i)));
                    i++;
                }
                // A new adapter is built on each call and given this fragment and the activity.
                adapter = new ResultSonglistRecyclerAdapter(this,getActivity(), songList);
                recyclerView.setAdapter(adapter);
                // setAdd is called only while a WIFI or MOBILE network is connected.
                if(hasNetworkConnection()){
                    adapter.setAdd();
                }

            } else {
                recyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void onContextPopupMenu(View view, final int position) {

        PopupMenu menu = new PopupMenu(getActivity(), view);
        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.options_menu_result, menu.getMenu());


        // Implement a listener that will handle a user's menu choices
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {

                                                return handleMenuItem(item, position);

                                            }

                                        }
        );

        menu.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives "<external storage>/<folder_name string>/converted audio".
        folderPath = Environment.getExternalStorageDirectory().toString() + "/" + getContext().getResources().getString(R.string.folder_name) + "/converted audio";
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both lists must be filled before populateList, which reads them by index.
        fileNames = FileUtils.getFileList(folderPath);
        filePaths = FileUtils.getFilePathList(folderPath);

        // The player is created with the view and released with it.
        mediaPlayer = new MediaPlayer();
        populateList();


        // The item-click listener is given this fragment.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ConvAudioItemClickListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        // The player made with the view goes with it.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
