package com.dalvilia.music.mp3maker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dalvilia.music.mp3maker.host.MediaStoreStandIn;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Media made at test time with ffmpeg under the device's external storage, then indexed by the media store stand-in. */
public final class TestMedia {
	private TestMedia() {
	}

	/** A sine tone of the given length, as mp3 or wav by the name's extension, at path under external storage. */
	public static File tone(String path, int seconds) {
		// ffmpeg picks the output format from the file name's extension.
		return ffmpeg(path, "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds);
	}

	/** A test picture video with an AAC sine track (mp4). */
	public static File video(String path, int seconds) {
		// -shortest ends the file with its shorter stream.
		return ffmpeg(path, "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=160x120:rate=15",
				"-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-c:v", "libx264", "-c:a", "aac");
	}

	/** Makes a file with ffmpeg; call MediaStoreStandIn.install() afterwards to index it. */
	public static File ffmpeg(String path, String... args) {
		File out = new File(Environment.getExternalStorageDirectory(), path);
		out.getParentFile().mkdirs();
		// -y overwrites an existing file, and error-level logging keeps the output short.
		List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-loglevel", "error", "-y"));
		cmd.addAll(Arrays.asList(args));
		cmd.add(out.getPath());
		try {
			// The merged output is read to the end before waitFor, so ffmpeg cannot stall on a
			// full pipe.
			Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
			p.getInputStream().readAllBytes();
			// A nonzero exit fails the test setup instead of returning a missing or partial file.
			if (p.waitFor() != 0)
				throw new IllegalStateException("ffmpeg failed for " + path);
		} catch (IOException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** Makes the media store refuse every query, as a device's does to an app without the storage permission. */
	public static void refuseQueries() {
		// Registered under the media store's authority, so every media store call reaches
		// RefusingMediaStore.
		Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
	}

	/**
	 * Public and static so Robolectric can create it from its class.
	 */
	public static class RefusingMediaStore extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			throw new SecurityException("Permission Denial: reading " + uri);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			throw new SecurityException("Permission Denial: writing " + uri);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			throw new SecurityException("Permission Denial: writing " + uri);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			throw new SecurityException("Permission Denial: writing " + uri);
		}
	}

	/** Length in seconds of a media file, read by ffprobe. */
	public static double seconds(File file) {
		// The duration is in milliseconds and divided as a double: 2500 gives 2.5.
		return MediaStoreStandIn.duration(file.getPath()) / 1000.0;
	}
}
