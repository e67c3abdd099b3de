/*
 * Lists the audio files in the app's "extracted audio" folder on external storage and offers
 * actions on one file through a popup menu. onCreateView builds the folder path, loads name and
 * path lists through FileUtils, and calls populateList, which pairs them into SongItem rows for a
 * new adapter. onContextPopupMenu shows the menu for a row and passes the choice and the row
 * position to handleMenuItem. handleMenuItem looks the path up in the current adapter, so
 * populateList must first have built an adapter from a non-empty folder. Deleting one file reloads
 * both lists and rebuilds the view, and the MediaPlayer lives from view creation until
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

public class ResultExAudio extends Fragment {
    RecyclerView recyclerView;
    /**
     * Names of the folder's files, index-aligned with filePaths; a reload assigns new lists
     * instead of editing these.
     */
    ArrayList<String> fileNames = new ArrayList<String>();
    ArrayList<String> filePaths = new ArrayList<String>();
    MediaPlayer mediaPlayer;
    /**
     * Assigned in onCreateView; the single-delete confirmation uses it to list the folder again.
     */
    String folderPath;
    /**
     * Null until a non-empty folder is listed. It is not cleared when the folder empties, because
     * that branch only removes the RecyclerView's adapter.
     */
    private ResultSonglistRecyclerAdapter adapter;

    /**
     * Dispatches a popup choice to an action on the file at position, found through the adapter's
     * SongItem path. Returns true for the six menu ids it handles and false for anything else.
     */
    private boolean handleMenuItem(MenuItem item, int position) {
        SongItem songItem = (SongItem) adapter.getItem(position);
        String url = songItem.getPath();

        boolean isHandled;
        switch (item.getItemId()) {
            case R.id.action_convert:
                try {
                    // Convert and trim pass the path under the extras key "url"; an exception
                    // while starting the activity is caught and ignored, and the choice is still
                    // reported as handled.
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
                // Declared final so the OK listener can still read it after this method has
                // returned.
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
                                // Reloading happens whether or not the delete worked, so the list
                                // matches the disk either way.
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
                // The stream is a file URI made directly from the stored path, with the type set
                // to any audio.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(url)));
                intent.setType("audio/*");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_to)));
                isHandled = true;
                break;
            case R.id.action_set:
                File k = new File(url);
                long filesize = k.length();
                String filename = k.getName();
                // Cuts the name at its last dot, so "track.m4a" becomes "track".
                filename = filename.substring(0, filename.lastIndexOf("."));
                // The MIME type comes from the path's suffix, with audio/mpeg kept for any other
                // ending; for example "x.aac" gives audio/aac.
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

                // Concatenating "" converts the CharSequence resource to a String.
                String artist = getResources().getText(R.string.sama_mp3_maker) + "";

                // The file's path steers the internal/external choice of content URI below.
                File newSoundFile = new File(url);

                ContentValues values = new ContentValues();
                // The row carries the path, the on-disk size and the trimmed title, and is flagged
                // as ringtone and music but not as notification or alarm.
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

                // Chooses the internal or external audio table by comparing the absolute path's
                // prefix with internal storage.
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(newSoundFile.getAbsolutePath());
                // A failed insert gives null: the ringtone is then left as it was and no success
                // is shown.
                Uri newUri = getActivity().getContentResolver().insert(uri, values);
                if (newUri != null) {
                    // Points the device's default phone ringtone at the row just inserted.
                    RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_RINGTONE, newUri);
                    Toast.makeText(getActivity(), getString(R.string.ringtone_set), Toast.LENGTH_SHORT).show();
                }
                isHandled = true;
                break;
            case R.id.action_delete_all:

                AlertDialog.Builder delete_all = new AlertDialog.Builder(getActivity());
                delete_all.setTitle(getString(R.string.title_dialog_delete_all));
                delete_all.setMessage(getString(R.string.alert_dialog_delete_all)).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new ExDeleteAllListener(this,url))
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
     * Deletes the MediaStore Files row whose DATA matches the file's canonical path and, if none
     * matched and the absolute path differs, tries again with the absolute path. Below API 11 it
     * makes no call.
     */
    public static void deleteFileFromMediaStore(FragmentActivity activity, final ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            // On an IOException both forms are the absolute path, which later makes the second
            // delete unnecessary.
            canonicalPath = file.getAbsolutePath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            // A zero count means no row was stored under the canonical form; for example, a file
            // reached through a symlink may be recorded under its absolute form instead.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }
    }

    /**
     * Scans every reported network and returns true if one typed WIFI or MOBILE, compared without
     * case, is connected; other types never count.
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
     * Pairs fileNames and filePaths by index into song items. A shorter filePaths list throws, and
     * that exception is only logged. An empty folder leaves adapter unset and empties the list.
     */
    final void populateList() {
        ArrayList<ListItem> songList = new ArrayList<>();
        try {
            if (fileNames.size() > 0) {
                int i = 0;
                int j = fileNames.size();
                while (i < j) {
                    // The exception is thrown before the adapter is replaced, so a failed rebuild
                    // leaves the earlier list on screen.
                    songList.add(new SongItem(fileNames.get(i), filePaths.get(i)));
                    i++;
                }
                // Each call creates a new adapter, given this fragment and the activity, so
                // positions always refer to the latest rows.
                adapter = new ResultSonglistRecyclerAdapter(this,getActivity(), songList);
                recyclerView.setAdapter(adapter);
                // setAdd runs only while a WIFI or MOBILE network is connected.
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
        // Gives "<external storage>/<folder_name string>/extracted audio".
        folderPath = Environment.getExternalStorageDirectory().toString() + "/" + getContext().getResources().getString(R.string.folder_name) + "/extracted audio";
        View view = inflater.inflate(R.layout.fragment_list_view, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Loaded before populateList, which pairs these lists entry by entry.
        fileNames = FileUtils.getFileList(folderPath);
        filePaths = FileUtils.getFilePathList(folderPath);

        // The player is created with the view and released with it.
        mediaPlayer = new MediaPlayer();
        populateList();


        // The item-click listener receives this fragment.
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ExAudioItemClickListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        // The player made with the view goes with it.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
