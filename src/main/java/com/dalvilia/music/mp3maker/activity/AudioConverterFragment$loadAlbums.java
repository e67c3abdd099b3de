package com.dalvilia.music.mp3maker.activity;

import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.adapter.SonglistRecyclerAdapter;

import java.util.ArrayList;

/**
 * Loads the device's music in the background and fills the fragment's lists, then builds the
 * adapter on the main thread.
 */
public class AudioConverterFragment$loadAlbums extends AsyncTask {
   final AudioConverterFragment fragment;

   public AudioConverterFragment$loadAlbums(AudioConverterFragment fragment) {
      this.fragment = fragment;
   }

   protected Object doInBackground(Object... params) {
      String[] proj = new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"};
      if(this.fragment.getActivity() != null) {
         // Only entries marked as music are read, sorted by title.
         Cursor mCursor = this.fragment.getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, "is_music != 0", (String[])null, "title");
         ArrayList songs = new ArrayList();
         if(mCursor != null) {
            while(mCursor.moveToNext()) {
               // These joined strings are built but never returned or stored outside this method.
               songs.add(mCursor.getString(0) + "||" + mCursor.getString(1) + "||" + mCursor.getString(2) + "||" + mCursor.getString(3) + "||" + mCursor.getString(4) + "||" + mCursor.getString(5));
               // Titles and paths are added in the same step so that index i refers to the same
               // song in both lists.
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
         // With no songs found, no adapter is set and the list stays empty.
         if(this.fragment.titles.size() > 0) {
            int len = this.fragment.titles.size();

            for(int i = 0; i < len; ++i) {
               SongItem songItem = null;
               songItem = new SongItem((String)this.fragment.titles.get(i), (String)this.fragment.paths.get(i));
               this.fragment.songItems.add(songItem);
            }

            this.fragment.adapter = new SonglistRecyclerAdapter(this.fragment, this.fragment.getActivity(), this.fragment.songItems);
            this.fragment.recyclerView.setAdapter(this.fragment.adapter);
            ConnectivityManager conMgr = (ConnectivityManager)this.fragment.getActivity().getSystemService("connectivity");
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            boolean wifi = false;
            boolean mobile = false;

            for(NetworkInfo info : netInfo) {
               if(info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                  wifi = true;
               }

               if(info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
                  mobile = true;
               }
            }

            // setAdd is called only when a Wi-Fi or mobile network is connected.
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
