/*
 * Lists the device's music and offers per-song actions through a popup menu. refresh runs a
 * loadAlbums task that queries MediaStore off the main thread into the parallel titles and paths
 * lists. onPostExecute then turns them into SongItems, installs a SonglistRecyclerAdapter and
 * calls setAdd when Wi-Fi or mobile data is connected. The search view filters through that
 * adapter, and the menu opens the player, share chooser, editor or AudioConverter for the song's
 * file path.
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

/**
 * Lists the music on the device and offers play, edit, convert, share and
 * delete actions for each song.
 */
public class AudioConverterFragment extends Fragment implements SearchView.OnQueryTextListener {

	/**
	 * Shown list; its adapter is set only once the loader has found at least one song.
	 */
	RecyclerView recyclerView;
	/**
	 * Task currently loading songs; refresh cancels it if it has not finished before starting
	 * another.
	 */
	private loadAlbums loader;
	/**
	 * titles and paths are filled in the same order, so index i of each describes the same song.
	 */
	ArrayList<String> titles;
	ArrayList<String> paths;
	ArrayList<ListItem> songItems;

    SonglistRecyclerAdapter adapter;
    private SearchView searchView;

    /**
     * The chosen menu item is passed with this item position to handleItemMenu.
     */
    public void onContextPopupMenu(View v,final int position){

        PopupMenu popup = new PopupMenu(getActivity(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                return handleItemMenu(item, position);
            }
        });

        popup.show();

    }
    /**
     * Returns true when the action was handled and false for unknown items; it requires the
     * adapter item at position to be a SongItem, since the cast throws for any other ListItem
     * type.
     */
    boolean handleItemMenu(MenuItem item, int position) {
        boolean result = true;
        SongItem songItem = (SongItem) adapter.getItem(position);

        final String path = songItem.getPath();
        final String songName = songItem.getTitle();

        switch (item.getItemId()) {
            case R.id.action_play:

                // The explicit package limits the view intent to this app's own activities that
                // accept audio.
                Uri uri = Uri.fromFile(new File(path));

                Intent t = new Intent();
                t.setAction(Intent.ACTION_VIEW);
                t.setPackage(getActivity().getPackageName());
                t.setDataAndType(uri, "audio/*");

                startActivity(t);

                break;

            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                shareIntent.setType("audio/*");
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_with)));

                break;

            case R.id.action_cut:
                openAudioEditor(path);
                break;

            case R.id.action_convert:
                openConverter(path);
                break;

            case R.id.action_delete:

                final File file = new File(path);
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(getContext());
                aBuilder.setTitle(getString(R.string.delete_file));
                aBuilder.setMessage(file.getName())
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.cancel,
                                new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which)
                                    {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alertDialog = aBuilder.create();
                alertDialog.show();

                break;

            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Passes the path under the same "url" key the converter reads; failures to start the editor
     * are ignored.
     */
    private void openAudioEditor(String songPath){
        try{
            Intent audioEditorIntent = new Intent(getContext(), AudioEditor.class);

            Bundle inBundle = new Bundle();
            inBundle.putString("url", songPath);

            audioEditorIntent.putExtras(inBundle);
            startActivity(audioEditorIntent);
        }catch(Exception e){

        }
    }

    /**
     * AudioConverter.onCreate reads the path from this "url" extra.
     */
    void openConverter(String songPath){
        try{
            Intent audioConverterIntent = new Intent(getContext(), AudioConverter.class);

            Bundle inBundle = new Bundle();
            inBundle.putString("url", songPath);

            audioConverterIntent.putExtras(inBundle);
            startActivity(audioConverterIntent);
        }catch(Exception e){

        }

    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.audio_converter_fragment, container, false);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The lists start empty each time the view is built, and refresh then fills them.
		titles = new ArrayList<String>();
		paths = new ArrayList<String>();
        songItems = new ArrayList<ListItem>();

        ItemClickSupport.addTo(recyclerView)
                .setOnItemClickListener(new AudioConverterSongClickListener(this));

		// Without this, onCreateOptionsMenu and its search view would never be set up.
		setHasOptionsMenu(true);
		return rootView;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts only after the view exists, so onPostExecute always has recyclerView to
		// fill.
		refresh();
	}

	public void refresh(){
		// A task that is cancelled before it finishes does not run onPostExecute, so it never
		// installs an adapter.
		if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
			loader.cancel(true);
		}
		loader = new loadAlbums(this);
		loader.execute();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu,inflater);
		inflater.inflate(R.menu.main_menu, menu);
		
		MenuItem item = menu.findItem(R.id.action_search);
		// Each query change is sent to onQueryTextChange, which filters the list.
		searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
		searchView.setQueryHint(getString(R.string.search_hint));

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

    @Override
    public boolean onQueryTextChange(String newText) {
        // filter recycler view when text is changed
        if (adapter != null) {
            // Before the first load installs an adapter, typing has no effect.
            adapter.getFilter().filter(newText);
        }
        // Returning false leaves the search view's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

	static class loadAlbums extends AsyncTask {
		final AudioConverterFragment fragment;

		loadAlbums(AudioConverterFragment fragment) {
			this.fragment = fragment;
		}

		protected Object doInBackground(Object... params) {
			// Column order matters: index 2 is the title and index 3 the file path read below.
			String[] proj = new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"};
			if(this.fragment.getActivity() != null) {
				// Selects music entries only, sorted by title; when the fragment is detached,
				// getActivity() is null and nothing is loaded.
				Cursor mCursor = this.fragment.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, "is_music != 0", null, "title");
				ArrayList songs = new ArrayList();
				if(mCursor != null) {
					while(mCursor.moveToNext()) {
						songs.add(mCursor.getString(0) + "||" + mCursor.getString(1) + "||" + mCursor.getString(2) + "||" + mCursor.getString(3) + "||" + mCursor.getString(4) + "||" + mCursor.getString(5));
						this.fragment.titles.add(mCursor.getString(2));
						this.fragment.paths.add(mCursor.getString(3));
					}
					mCursor.close();
				}
			}

			return null;
		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			try {
				// With no songs, no adapter is created, and both search and the popup menu stay
				// inert.
				if(this.fragment.titles.size() > 0) {
					int len = this.fragment.titles.size();

					for(int i = 0; i < len; ++i) {
						SongItem songItem = new SongItem(this.fragment.titles.get(i), this.fragment.paths.get(i));
						this.fragment.songItems.add(songItem);
					}

					this.fragment.adapter = new SonglistRecyclerAdapter(this.fragment, this.fragment.getActivity(), this.fragment.songItems);
					this.fragment.recyclerView.setAdapter(this.fragment.adapter);
					ConnectivityManager conMgr = (ConnectivityManager)this.fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
					boolean wifi = false;
					boolean mobile = false;

					// A network counts as online only if its type name is WIFI or MOBILE and it is
					// connected; either one is enough to call setAdd.
					for(NetworkInfo info : netInfo) {
						if(info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
							wifi = true;
						}

						if(info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
							mobile = true;
						}
					}

					if(wifi || mobile) {
						// Network available
						this.fragment.adapter.setAdd();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
