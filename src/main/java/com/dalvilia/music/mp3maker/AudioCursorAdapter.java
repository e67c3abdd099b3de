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
 * Audio row adapter; flags passed in are ignored and 0 is always used, so no automatic requery or
 * content observer.
 */
public class AudioCursorAdapter extends CursorAdapter {

	public AudioCursorAdapter(Context context, Cursor c, int flags) {
		// The flags argument is discarded in favour of 0.
		super(context, c, 0);
	}

	// The newView method is used to inflate a new view and return it,
	// you don't bind any data to the view at this point.
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list attaches the row itself; bindView fills it later.
		return LayoutInflater.from(context).inflate(R.layout.custom_row_item,
				parent, false);
	}

	// The bindView method is used to bind all data to a given view
	// such as setting the text on a TextView.
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Find fields to populate in inflated template

		ImageView thumbView = (ImageView) view.findViewById(R.id.imageView_thumb);
		TextView titleView = (TextView) view.findViewById(R.id.textView_title);
		TextView durationView = (TextView) view.findViewById(R.id.textView_duration);

		

		// Extract properties from cursor
		String title = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
		// Duration is stored in milliseconds as text; a null value shows as 00:00.
		String duration = cursor.getString(cursor
				.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
		// Only used below, to build the thumbnail address.
		int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));

		// Populate fields with extracted properties
		titleView.setText(title);
		if (duration != null) {
			// parseInt expects the millisecond count as plain digits; any other text throws and
			// the bind fails.
			durationView.setText(TimeUtils.toFormattedTime(Integer
					.parseInt(duration)));
		} else {
			// Set in both branches so a recycled row never keeps an earlier row's duration.
			durationView.setText("00:00");
		}

		// The audio _ID is appended to the video content URI to form the thumbnail address given
		// to ImageLoader.
		Uri uri = ContentUris.withAppendedId(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
		
		// ImageLoader has to be initialised elsewhere before the first row binds.
		ImageLoader.getInstance().displayImage(uri.toString(), thumbView);
		
	}

}
