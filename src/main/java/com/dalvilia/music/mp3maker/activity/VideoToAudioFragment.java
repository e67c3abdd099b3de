/*
 * Lets the user pick a video for audio extraction by browsing MediaStore video buckets in a
 * ViewFlipper, with the folder list as its first child and the chosen bucket's video list as the
 * next. After the view is created a background folder task is started, and the static helpers fill
 * items from MediaStore, hand them to the album adapter and mark the video list as showing. Back
 * on the folder list goes through goBack, which may offer a one-time rating dialog before the host
 * activity finishes; onDestroy cancels any unfinished load task.
 */
package com.dalvilia.music.mp3maker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.ViewFlipper;

import com.alretra.nativeaddemo.data.ListItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.adapter.GalleryAlbumAdapter;
import com.dalvilia.music.mp3maker.adapter.GalleryVideoAdapter;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.model.GalleryPhotoAlbum;

import java.util.ArrayList;

public class VideoToAudioFragment extends Fragment {


    /**
     * Opens on child 0, the folder list; collapseRows goes back one child, so the video list must
     * sit directly after it.
     */
    ViewFlipper folderFlipper;
    private RecyclerView albumRecycler;
    GalleryAlbumAdapter albumAdapter;
    GalleryVideoAdapter videoAdapter;
    RecyclerView videoRecycler = null;
    /**
     * Filled by loadAlbums, which only appends; the list is created in onCreateView, and a second
     * load into it would repeat each folder.
     */
    ArrayList<ListItem> items;
    Cursor cursor = null;
    /**
     * Both tasks are remembered so a newer request or onDestroy can cancel one that has not
     * finished.
     */
    private VideoBackgroundTask folderTask;
    private VideoLoadTask videoListTask;
      /**
       * Set while the video list is visible; Up uses it to choose between collapsing and doing
       * nothing.
       */
      boolean rowExpanded = false;
    /**
     * Lives as long as this fragment instance, limiting the rating dialog to one showing; a later
     * Back press finishes the activity.
     */
    private boolean rateDialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
            }

    /**
     * Returns how many videos have exactly this bucket display name, so two folders with the same
     * name share one count; an exception, such as from a null cursor, is printed and 0 returned.
     */
    private int countVideos(String path) {
        try { String where = MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + " = ?";
            Cursor cursor = getActivity().getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, where, new String[]{path}, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");

            if (cursor.getCount() > 0) {

                int count = cursor.getCount();
                cursor.close();
                return count;
            } else {
                cursor.close();

            }
        }catch (Exception e ){
            e.printStackTrace();
        }

        return 0;
    }

    static void markRowExpanded(VideoToAudioFragment fragment) {
        fragment.rowExpanded = true;
    }

    /**
     * A single grouped query yields one row per bucket ordered by its newest video, and each
     * bucket with a non-empty name then costs one more countVideos query.
     */
    static void loadAlbums(VideoToAudioFragment fragment) {
        String[] projection = {"bucket_id", "bucket_display_name", "datetaken", "_data"};
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The selection closes the WHERE clause early so that rows are grouped by bucket
        Cursor cursor = fragment.getActivity().getContentResolver()
                .query(uri, projection, "1) GROUP BY 1,(2", null, "MAX(datetaken) DESC");
        // With no rows nothing is added to items, yet the cursor is still closed afterwards.
        if (cursor.moveToFirst()) {
            int nameColumn = cursor.getColumnIndex("bucket_display_name");
            int dateColumn = cursor.getColumnIndex("datetaken");
            int dataColumn = cursor.getColumnIndex("_data");
            int bucketIdColumn = cursor.getColumnIndex("bucket_id");
            do {
                String bucketName = cursor.getString(nameColumn);
                String dateTaken = cursor.getString(dateColumn);
                String data = cursor.getString(dataColumn);
                long bucketId = cursor.getInt(bucketIdColumn);
                if (bucketName != null && bucketName.length() > 0) {
                    GalleryPhotoAlbum album = new GalleryPhotoAlbum();
                    album.setBucketId(bucketId);
                    album.setBucketName(bucketName);
                    album.setDateTaken(dateTaken);
                    album.setData(data);
                    album.setTotalCount(fragment.countVideos(bucketName));
                    fragment.items.add(album);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Nothing reaches the adapter when items is empty, so the list keeps its earlier contents.
     */
    static void showAlbums(VideoToAudioFragment fragment) {
        if (fragment.items.size() > 0) {
            fragment.albumAdapter.setData(fragment.items);
            fragment.albumAdapter.notifyDataSetChanged();
        }
    }

	/**
	 * True if any network of type WIFI or MOBILE, matched ignoring case, is connected; a connected
	 * mobile network alone is enough, while networks of other types are ignored.
	 */
	final boolean isNetworkConnected() {
		boolean wifiConnected = false;
		boolean mobileConnected = false;
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfos = cm.getAllNetworkInfo();
		for (NetworkInfo ne: netInfos) {
			if (ne.getTypeName().equalsIgnoreCase("WIFI"))
				if (ne.isConnected())
                    wifiConnected = true;
			if (ne.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ne.isConnected())
                    mobileConnected = true;
		}
		if (wifiConnected
                ||mobileConnected) {
			connected = true;
		}
		return connected;
	}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the album recycler is given an adapter here; the video recycler receives a layout
        // manager and its click listener.
        View view = inflater.inflate(R.layout.fragment_video_chooser, container, false);
        folderFlipper = (ViewFlipper) view.findViewById(R.id.folderFlipper);

        albumRecycler = (RecyclerView) view.findViewById(R.id.albumRecycler);
        albumRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        albumAdapter = new GalleryAlbumAdapter(getActivity());
        albumRecycler.setAdapter(albumAdapter);

        ItemClickSupport.addTo(albumRecycler).setOnItemClickListener(new AudioAlbumClickListener(this));

        folderFlipper.setDisplayedChild(0);

        videoRecycler = (RecyclerView) view.findViewById(R.id.videoRecycler);

        videoRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));


        items = new ArrayList<>();


        ItemClickSupport.addTo(videoRecycler).setOnItemClickListener(new VideoToAudioClickListener(this));



        return view;
    }




    /**
     * An earlier load that is still going is cancelled before the new one starts, and the folder
     * name is passed as the only parameter.
     */
    public void call_loadVideo_list(String folderName) {
        if (videoListTask != null && videoListTask.getStatus() != AsyncTask.Status.FINISHED) {
            videoListTask.cancel(true);
        }
        videoListTask = new VideoLoadTask(this);
        final String[] params = {folderName};
        videoListTask.execute(params);
    }


    /**
     * The folder scan is restarted the same way, cancelling an unfinished previous scan.
     */
    public void call_load_folder() {
        if (folderTask != null && folderTask.getStatus() != AsyncTask.Status.FINISHED)
            folderTask.cancel(true);
        folderTask = new VideoBackgroundTask(this);
        folderTask.execute();
    }

    public void collapseRows(){
        rowExpanded = false;
        folderFlipper.showPrevious();

    }

    public boolean hasRowExpanded(){
        return rowExpanded;
    }


    /**
     * Back handler for the folder list. The rating dialog is offered only if app_rated is stored
     * as false, a Wi-Fi or mobile network is up and this fragment has not offered it before; the
     * rate and not-now listeners get the dialog and editor. In all other cases ad_shown is
     * committed as false and the activity finishes.
     */
    protected void goBack() {
        final SharedPreferences preferences = getActivity().getSharedPreferences("all_media_converter_rating", Context.MODE_PRIVATE);

        final SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.getBoolean("app_rated",false)&&isNetworkConnected()) {
            if (!rateDialogShown) {
                rateDialogShown = true;

                final Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rate_app_dialog);
                final Button notNow = (Button) dialog.findViewById(R.id.notNow);

                Button rateButton = (Button) dialog.findViewById(R.id.rateButton);
                RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
                rateButton.setOnClickListener( new ConverterRateListener(this,editor,ratingBar,dialog));


                notNow.setOnClickListener(new AdDialogDismissListener(this,dialog,editor,preferences));
                dialog.show();


            } else {
                editor.putBoolean("ad_shown",false);
                // commit is synchronous, so the preference is written before the activity is
                // finished.
                editor.commit();
                getActivity().finish();
            }

        } else {
            editor.putBoolean("ad_shown",false);
            editor.commit();
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Launching the scan after the view exists guarantees items and the album adapter are in
        // place.
        call_load_folder();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus on the root view is needed for the key listener to get Back presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new ExtractBackKeyListener(this));
    }

    @Override
    public void onDestroy() {
        // Unfinished tasks are cancelled so they stop working for a fragment that is going away;
        // only their references are cleared.
        if (folderTask!=null&&folderTask.getStatus() != AsyncTask.Status.FINISHED){
            folderTask.cancel(true);
            folderTask = null;
        }
        if (videoListTask!=null&&videoListTask.getStatus() != AsyncTask.Status.FINISHED){
            videoListTask.cancel(true);
            videoListTask = null;
        }
        super.onDestroy();
        

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the folder list is showing, Up is consumed without action; with the video list open
        // it collapses to folders and then falls through to the superclass result.
        if (item.getItemId()==android.R.id.home){
            if (!hasRowExpanded()) {
                return true;
            }
            collapseRows();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
