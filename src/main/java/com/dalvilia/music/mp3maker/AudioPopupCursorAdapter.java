package com.dalvilia.music.mp3maker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalvilia.music.mp3maker.util.TimeUtils;

/**
 * Same as the plain cursor adapter but with a menu button that opens the row's long-click menu.
 */
public class AudioPopupCursorAdapter extends CursorAdapter {

	/**
	 * flags is ignored; 0 means no automatic requery or content observer, as in the plain adapter.
	 */
	public AudioPopupCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, 0);
	}

	// The newView method is used to inflate a new view and return it,
	// you don't bind any data to the view at this point.
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// This layout adds the menu button that bindView wires up.
		return LayoutInflater.from(context).inflate(
				R.layout.custom_row_item_popup, parent, false);
	}

	// The bindView method is used to bind all data to a given view
	// such as setting the text on a TextView.
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Find fields to populate in inflated template

		ImageView thumbView = (ImageView) view.findViewById(R.id.imageView_thumb);
		TextView titleView = (TextView) view.findViewById(R.id.textView_title);
		TextView durationView = (TextView) view.findViewById(R.id.textView_duration);

        // Looked up on each bind, since no view holder is kept on the row.
        ImageView menuButton = (ImageView) view.findViewById(R.id.ic_item_menu_popup);
        
        // A fresh listener each bind, anchored to this row view.
        menuButton.setOnClickListener(new PopupClickListener(this,view));
        
        
		// Extract properties from cursor
		String title = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		String duration = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
		// The audio _ID, used below only to build the thumbnail address.
		int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

		// Populate fields with extracted properties
		titleView.setText(title);
		// A null duration shows as 00:00, not a recycled row's earlier text.
		if (duration != null) {
			// parseInt expects the millisecond count as plain digits; any other text throws.
			durationView.setText(TimeUtils.toFormattedTime(Integer
					.parseInt(duration)));
		} else {
			durationView.setText("00:00");
		}

		// Builds a video content URI from the audio id, used only as the thumbnail source.
		Uri uri = ContentUris.withAppendedId(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
		
		// ImageLoader has to be initialised elsewhere before the first row binds.
		ImageLoader.getInstance().displayImage(uri.toString(), thumbView);
		
	}

}
