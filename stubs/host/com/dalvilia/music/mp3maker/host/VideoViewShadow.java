// Stand-in for the platform decoder behind VideoView under Robolectric: Robolectric's ShadowVideoView plays
// nothing and reports a duration of 0, this one reports the file's real duration (ffprobe, through
// MediaStoreStandIn), or -1 for a missing or unreadable file as a device does. Test scope; enable it with
// `shadows=com.dalvilia.music.mp3maker.host.VideoViewShadow` in robolectric.properties.
package com.dalvilia.music.mp3maker.host;

import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

@Implements(VideoView.class)
public class VideoViewShadow extends ShadowVideoView {
	@Implementation
	@Override
	protected void setVideoPath(String path) {
		super.setVideoPath(path);
		setDuration(MediaStoreStandIn.duration(path));
	}

	@Implementation
	@Override
	protected void setVideoURI(Uri uri) {
		super.setVideoURI(uri);
		setDuration(MediaStoreStandIn.duration(uri.toString()));
	}
}
