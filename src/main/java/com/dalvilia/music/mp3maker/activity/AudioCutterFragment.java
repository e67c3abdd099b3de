/*
 * Lists the device's music tracks in a searchable RecyclerView and offers actions on each one.
 * onViewCreated calls refresh(), which runs a loadAlbums task. Its doInBackground queries the
 * MediaStore and fills the parallel titles and paths lists. Its onPostExecute turns those lists
 * into SongItems, builds the SonglistRecyclerAdapter and attaches it to the list. Text typed in
 * the action bar SearchView filters that adapter. handleMenuItem maps a songmenu item and list
 * position to an action on that track's file: play, share, edit, show its name or split.
 */
package com.dalvilia.music.mp3maker.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.alretra.nativeaddemo.data.ListItem;
import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.adapter.SonglistRecyclerAdapter;
import com.dalvilia.music.mp3maker.audiotrimmer.AudioEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioCutterFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * The most recent load task; refresh() cancels it if it is still running before replacing it.
     */
    private loadAlbums albumLoader;
    /**
     * SongItems shown by the adapter; onPostExecute builds them from titles and paths.
     */
    ArrayList<ListItem> songs;
    /**
     * Parallel lists filled by doInBackground, so index i in both refers to the same MediaStore
     * row.
     */
    ArrayList<String> titles, paths;
    /**
     * Null until a load finds at least one track, which is why the search callback checks it.
     */
    SonglistRecyclerAdapter adapter;
    RecyclerView recyclerView;
    private SearchView searchView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Runs the songmenu action for the song at adapter position p, read through adapter.getItem,
     * so the adapter must exist and p must be a current position. Returns true for the five
     * handled item ids and false for any other, leaving that item unhandled.
     */
    boolean handleMenuItem(MenuItem item, int p) {
        SongItem song = (SongItem) adapter.getItem(p);
        String path = song.getPath();
        String title = song.getTitle();
        switch (item.getItemId()) {
            case R.id.audioPlay:
                Uri uri = Uri.fromFile(new File(path));
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // setPackage limits the ACTION_VIEW intent to activities of this app, so an
                // external player is never chosen.
                intent.setPackage(getActivity().getPackageName());
                intent.setDataAndType(uri, "audio/*");
                startActivity(intent);
                return true;
            case R.id.AudioCutter_context_share:
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_SEND);
                intent2.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                intent2.setType("audio/*");
                // The chooser lets the user pick a target even when a default share app is set.
                startActivity(Intent.createChooser(intent2, getResources().getString(R.string.share_context)));
                return true;
            case R.id.audio_cutter_edit:
                openEditor(path);
                return true;
            case R.id.inform:
                File file = new File(path);
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getString(2131165299));
                // setCancelable(false) means back or an outside tap does not close the dialog;
                // only the cancel button does.
                builder.setMessage(file.getName()).setCancelable(false)
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                builder.create().show();
                return true;
            case R.id.splitAudios:
                // AudioConverter receives the file path under the key "url", the same key
                // openEditor uses for AudioEditor. An exception from starting it is caught, and
                // the item still counts as handled.
                try {
                    Intent i = new Intent(getContext(), AudioConverter.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", path);
                    i.putExtras(bundle);
                    startActivity(i);
                } catch (Exception e) {

                }
                return true;
        }
        return false;
    }

    /**
     * Starts AudioEditor with the track path in the "url" extra; any exception from startActivity
     * is caught and ignored.
     */
    void openEditor(String path) {
        try {
            Intent i = new Intent(getContext(), AudioEditor.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", path);
            i.putExtras(bundle);
            startActivity(i);
        } catch (Exception e) {

        }

    }


    public void onContextPopupMenu(View v, int p) {
        // Inflate the per-song popup menu
        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.songmenu, popup.getMenu());
        // The listener gets the fragment and position p, so the chosen item can be tied back to
        // the song that was tapped.
        popup.setOnMenuItemClickListener(new AudioCutterMenuItemClickListener(AudioCutterFragment.this, p));

        popup.show();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // search_menu must define action_search with a SearchView action view; otherwise the cast
        // or the listener call fails.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.searchHint));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // Initialize recycler view
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The lists are created here, before onViewCreated starts the first load that appends to
        // them.
        titles = new ArrayList<>();
        paths = new ArrayList<>();
        songs = new ArrayList<>();
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new AudioCutterSongClickListener(AudioCutterFragment.this));
        // Without this the fragment's onCreateOptionsMenu is not called and the search field never
        // appears.
        setHasOptionsMenu(true);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public boolean onQueryTextChange(String s) {
        // The adapter only exists once songs have been loaded
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
        // Returning false leaves the default handling to the SearchView; the adapter's Filter does
        // the filtering asynchronously.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submitting does nothing extra, since every keystroke already filters.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load the songs only after onCreateView() has finished, because the loader
        // ends by filling the recycler view.
        refresh();
    }


    public void refresh() {
        // A task that is pending or running is cancelled with interruption. A cancelled AsyncTask
        // calls onCancelled instead of onPostExecute, so it never builds an adapter.
        if (albumLoader != null && albumLoader.getStatus() != AsyncTask.Status.FINISHED) {
            // Cancel the previous load task if it's still running
            albumLoader.cancel(true);
        }

        albumLoader = new loadAlbums();

        // An AsyncTask instance can run only once, hence a new loadAlbums for each refresh.
        albumLoader.execute();
    }

    /**
     * Raw AsyncTask: doInBackground takes and returns plain Objects and reports its results only
     * through the fragment's titles and paths lists.
     */
    class loadAlbums extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            String[] cursor_cols = {MediaStore.Audio.Media._ID,
                    // The artist name of the track - may be null
                    MediaStore.Audio.Media.ARTIST,
                    // The name of the track - may be null
                    MediaStore.Audio.Media.TITLE,
                    // The full path to the track
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    // The duration of the track
                    MediaStore.Audio.Media.DURATION};
            // getActivity() is null once the fragment is detached; then nothing is queried and the
            // lists stay unchanged.
            if (getActivity() != null) {
                // IS_MUSIC != 0 keeps only entries the MediaStore marks as music, and sorting by
                // TITLE gives the list its alphabetical order.
                String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
                Cursor cursor = getActivity().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor_cols, where,
                        null, MediaStore.Audio.Media.TITLE);
                List<String> audios = new ArrayList<>();
                if (cursor == null) {
                    // Query failed...
                } else {
                    // Trying to read the _DATA column without checking whether
                    // the query succeeded may cause an error...
                    while (cursor.moveToNext()) {
                        String item = cursor.getString(0)
                                + "||" + cursor.getString(1)
                                + "||" + cursor.getString(2)
                                + "||" + cursor.getString(3)
                                + "||" + cursor.getString(4)
                                + "||" + cursor.getString(5);
                        audios.add(item);
                        // Columns 2 and 3 are TITLE and DATA from cursor_cols, the only values the
                        // list uses.
                        titles.add(cursor.getString(2));
                        paths.add(cursor.getString(3));

                    }
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // With no tracks, no adapter is created, the RecyclerView stays empty and
                // searching does nothing.
                if (titles.size() > 0) {
                    int len = titles.size();
                    // Example: titles [A, B] and paths [/x.mp3, /y.mp3] become SongItem(A, /x.mp3)
                    // and SongItem(B, /y.mp3), in query order.
                    for (int i = 0; i < len; i++) {
                        String title = titles.get(i);
                        String path = paths.get(i);
                        SongItem song = new SongItem(title, path);
                        songs.add(song);

                    }
                    // The adapter gets this fragment as well as the activity, along with the songs
                    // list it displays.
                    adapter = new SonglistRecyclerAdapter(AudioCutterFragment.this, getActivity(), songs);

                    recyclerView.setAdapter(adapter);
                    boolean isConnected = false;
                    ConnectivityManager connectivity = (ConnectivityManager) getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean isConnectedWIFI = false;
                    boolean isConnectedMOBILE = false;
                    // Every network entry is checked; a connected WIFI or MOBILE entry marks the
                    // device online, and only then is adapter.setAdd() called.
                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    for (NetworkInfo networkInfo : info) {
                        if (networkInfo.getTypeName().equalsIgnoreCase("WIFI"))
                            if (networkInfo.isConnected())
                                isConnectedWIFI = true;
                        if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                            if (networkInfo.isConnected())
                                isConnectedMOBILE = true;

                    }
                    if (isConnectedWIFI || isConnectedMOBILE)
                        isConnected = true;
                    if (isConnected)
                        adapter.setAdd();
                }
            } catch (Exception e) {
                // Any exception here, such as a null activity after detaching, is printed, and the
                // list keeps whatever was set before it.
                e.printStackTrace();
            }

        }
    }

}
