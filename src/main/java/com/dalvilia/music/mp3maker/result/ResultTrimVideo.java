/*
 * Lists the videos that the media store files under one folder bucket and acts on them through a
 * per-row popup menu. Loading runs through VideoListLoadTask, which fills the shared cursor,
 * builds the adapter and sets it on the recycler view. call_loadVideo_list starts a load when the
 * view is created and again after a deletion. Deleting is split between removeFile, which deletes
 * the file on disk and reports the outcome, and deleteFileFromMediaStore, which drops its index
 * row.
 */
package com.dalvilia.music.mp3maker.result;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.adapter.ItemClickSupport;
import com.dalvilia.music.mp3maker.adapter.ResultTrimVideoRecyclerAdapter;

import java.io.File;
import java.io.IOException;

public class ResultTrimVideo extends Fragment {

    ResultTrimVideoRecyclerAdapter adapter;
    /**
     * Written by VideoListLoadTask in the background, then read and closed by the same task when
     * it finishes.
     */
    Cursor cursor = null;
    private VideoListLoadTask loadTask;

    RecyclerView recyclerView;

    /**
     * Same two-step media store delete as in ResultTrimAudio: the canonical path first, then the
     * absolute path if nothing matched and the two differ.
     */
    public static void deleteFileFromMediaStore(FragmentActivity activity, ContentResolver contentResolver, File file) {
        String canonicalPath;
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException e) {
            canonicalPath = file.getAbsolutePath();
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                }
            }
        }
    }


    public void call_loadVideo_list(String folderName) {
        // A load that has not finished is cancelled before a new task starts; an AsyncTask can
        // execute only once, so each load needs a new instance.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
        loadTask = new VideoListLoadTask(this);
        loadTask.execute(folderName);
    }

    public void onContextPopupMenu(View anchorView, int itemPosition) {
        PopupMenu popup = new PopupMenu(getActivity(), anchorView);
        popup.getMenuInflater().inflate(R.menu.resulted_video_item_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new VideoMenuItemClickListener(this, itemPosition));
        popup.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.result_video_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.result_video_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new VideoItemClickListener(this));
        // The folder name passed to the load comes from a string resource looked up by its numeric
        // id.
        call_loadVideo_list(getResources().getString(2131165271));
        return view;
    }

    public void removeFile(String path) {
        File fdelete = new File(path);
        // Only the disk file is removed here and the list is not refreshed, so callers reload it
        // themselves.
        if (fdelete.delete()) {
            Toast.makeText(getActivity(), getString(R.string.file_delete_success_message), Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(getActivity(), getString(R.string.file_delete_failed_message), Toast.LENGTH_SHORT).show();
        }

    }
}
