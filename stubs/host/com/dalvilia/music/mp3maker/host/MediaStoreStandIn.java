// Stand-in for Android's MediaProvider (the `media` content provider and its media scanner) and for the
// platform decoders behind MediaPlayer and MediaMetadataRetriever, under Robolectric, which has none of them.
// Durations and artists come from Debian's ffprobe. Test scope.
package com.dalvilia.music.mp3maker.host;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaStoreStandIn {
	private static final String[] MIME = {"mp3", "audio/mpeg", "wav", "audio/x-wav", "aac", "audio/aac", "m4a", "audio/mp4",
			"ogg", "audio/ogg", "flac", "audio/flac", "wma", "audio/x-ms-wma", "ac3", "audio/ac3", "amr", "audio/amr",
			"mp4", "video/mp4", "3gp", "video/3gpp", "mkv", "video/x-matroska", "avi", "video/x-msvideo", "webm", "video/webm",
			"mov", "video/quicktime", "flv", "video/x-flv", "wmv", "video/x-ms-wmv", "mpg", "video/mpeg", "vob", "video/dvd"};
	/** path -> {file stamp, duration ms or null, artist or null}; kept across tests, the files decide. */
	private static final Map<String, String[]> probes = new HashMap<>();
	private static MediaProvider provider;

	private MediaStoreStandIn() {
	}

	/**
	 * Mounts external storage, registers a fresh `media` provider holding every media file found under
	 * it, and installs the decoders. Call it in each test's setup (Robolectric resets shadows) and again
	 * to re-index after adding files; ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts also index one file.
	 */
	public static MediaProvider install() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		provider = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		scanTree(Environment.getExternalStorageDirectory());
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			int ms = duration(ReflectionHelpers.<String>getField(source, "dataSource"));
			return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo(ms, 0);
		});
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			String path = offset == 0 ? pathOf(fd) : null;
			return path != null ? path : fd.toString() + offset;
		});
		IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scan.addDataScheme("file");
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				scan(new File(intent.getData().getPath()));
			}
		}, scan, Context.RECEIVER_EXPORTED);
		return provider;
	}

	/** The mime type a device gives a file name by its extension, or null for a non-media file. */
	public static String mimeOf(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		for (int i = 0; i < MIME.length; i += 2)
			if (MIME[i].equals(ext))
				return MIME[i + 1];
		return null;
	}

	/**
	 * What a decoder reads from a data source (path, file:// or content://media uri): its duration in
	 * ms, also registered for MediaMetadataRetriever, or -1 when it is missing or unreadable.
	 */
	public static int duration(String source) {
		String path = source.startsWith("file:") ? Uri.parse(source).getPath() : source;
		if (source.startsWith("content://" + MediaStore.AUTHORITY + "/") && provider != null)
			try (Cursor c = provider.query(Uri.parse(source), new String[]{"_data"}, null, null, null)) {
				path = c.moveToFirst() ? c.getString(0) : null;
			} catch (RuntimeException e) {
				path = null;
			}
		String ms = path == null ? null : probe(path)[1];
		if (ms == null)
			return -1;
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
		ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(new File(path)).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
		return Integer.parseInt(ms);
	}

	private static synchronized String[] probe(String path) {
		File f = new File(path);
		String stamp = f.lastModified() + ":" + f.length();
		String[] p = probes.get(path);
		if (p != null && p[0].equals(stamp))
			return p;
		p = new String[]{stamp, null, null};
		if (f.isFile())
			try {
				Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:format_tags=artist",
						"-of", "default=nw=1", path).redirectErrorStream(true).start();
				BufferedReader out = new BufferedReader(new InputStreamReader(ffprobe.getInputStream(), "UTF-8"));
				for (String line; (line = out.readLine()) != null; )
					if (line.startsWith("duration="))
						p[1] = String.valueOf(Math.round(Double.parseDouble(line.substring(9)) * 1000));
					else if (line.startsWith("TAG:artist="))
						p[2] = line.substring(11);
				if (ffprobe.waitFor() != 0)
					p[1] = null;
			} catch (Exception e) {
				p[1] = null;
			}
		probes.put(path, p);
		return p;
	}

	/** The file an open descriptor reads (Linux /proc), so setDataSource(FileDescriptor) finds its media. */
	private static String pathOf(FileDescriptor fd) {
		try {
			Class<?> u = Class.forName("sun.misc.Unsafe");
			Field theUnsafe = u.getDeclaredField("theUnsafe");
			theUnsafe.setAccessible(true);
			Object unsafe = theUnsafe.get(null);
			Object offset = u.getMethod("objectFieldOffset", Field.class).invoke(unsafe, FileDescriptor.class.getDeclaredField("fd"));
			return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + u.getMethod("getInt", Object.class, long.class).invoke(unsafe, fd, offset))).toString();
		} catch (Exception e) {
			return null;
		}
	}

	private static void scanTree(File dir) {
		File[] files = dir.listFiles();
		for (File f : files == null ? new File[0] : files)
			if (f.isDirectory())
				scanTree(f);
			else if (mimeOf(f.getName()) != null)
				scan(f);
	}

	/** The media scanner's part for one file: index it (again), or drop its row once the file is gone. */
	static void scan(File f) {
		String[] where = {f.getAbsolutePath(), "external"};
		if (!f.isFile()) {
			provider.db.delete("files", "_data = ? AND volume_name = ?", where);
		} else if (mimeOf(f.getName()) != null) {
			ContentValues v = new ContentValues();
			v.put("_data", where[0]);
			fill(v, "external", 0);
			if (provider.db.update("files", v, "_data = ? AND volume_name = ?", where) == 0)
				provider.db.insert("files", null, v);
		}
	}

	/** Fills the columns a device derives from the file at `_data` where the values lack them. */
	private static ContentValues fill(ContentValues v, String volume, int type) {
		File f = new File(v.getAsString("_data"));
		String name = f.getName(), mime = mimeOf(name);
		if (type == 0)
			type = mime == null ? 0 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
		duration(f.getPath());
		String[] p = probe(f.getPath());
		put(v, "title", name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
		put(v, "_display_name", name);
		put(v, "mime_type", mime);
		put(v, "_size", f.length());
		put(v, "duration", p[1]);
		put(v, "artist", p[2] != null ? p[2] : MediaStore.UNKNOWN_STRING);
		// As a device's scanner does, sounds in ringtone, notification, alarm and podcast folders are no music.
		put(v, "is_music", type == 2 && !f.getPath().toLowerCase(Locale.ROOT).matches(".*/(ringtones|notifications|alarms|podcasts)/.*") ? 1 : 0);
		put(v, "datetaken", f.lastModified());
		put(v, "bucket_id", f.getAbsoluteFile().getParent().toLowerCase(Locale.ROOT).hashCode());
		put(v, "bucket_display_name", f.getAbsoluteFile().getParentFile().getName());
		v.put("media_type", type);
		v.put("volume_name", volume);
		return v;
	}

	private static void put(ContentValues v, String key, Object value) {
		if (!v.containsKey(key) && value != null)
			v.put(key, value.toString());
	}

	/** Authority `media`: content://media/<volume>/audio/media, .../video/media and .../file, each with an optional /<id>. */
	public static class MediaProvider extends ContentProvider {
		private static final Pattern URI = Pattern.compile("/(\\w+)/(?:(audio|video)/media|file)(?:/(\\d+))?/?");
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// An in-memory database, so unlike a device's index it lasts only as long as this
			// provider does.
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, _display_name TEXT,"
					+ " mime_type TEXT, _size INTEGER, duration INTEGER, artist TEXT, is_music INTEGER, is_ringtone INTEGER,"
					+ " is_notification INTEGER, is_alarm INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
					+ " media_type INTEGER, volume_name TEXT, UNIQUE (_data, volume_name))"); // a volume holds a file once
			return true;
		}

		private static Matcher match(Uri uri) {
			Matcher m = URI.matcher(uri.getPath());
			if (!m.matches())
				throw new IllegalArgumentException("Unknown URL " + uri);
			return m;
		}

		/** Limits qb to the rows the uri names; returns the arguments of that limit followed by args. */
		private static String[] rows(Uri uri, SQLiteQueryBuilder qb, String[] args) {
			Matcher m = match(uri);
			List<String> all = new ArrayList<>();
			all.add("internal".equals(m.group(1)) ? "internal" : "external");
			qb.setTables("files");
			qb.appendWhere("volume_name = ?");
			if (m.group(2) != null) {
				qb.appendWhere(" AND media_type = ?");
				all.add(m.group(2).equals("audio") ? "2" : "3");
			}
			if (m.group(3) != null) {
				qb.appendWhere(" AND _id = ?");
				all.add(m.group(3));
			}
			if (args != null)
				all.addAll(Arrays.asList(args));
			return all.toArray(new String[0]);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			return qb.query(db, projection, selection, rows(uri, qb, selectionArgs), null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			// Collection uris give null here, whereas MediaProvider gives a directory type such as
			// vnd.android.cursor.dir/audio.
			if (match(uri).group(3) == null)
				return null;
			try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
				return c.moveToFirst() ? c.getString(0) : null;
			}
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			Matcher m = match(uri);
			int type = m.group(2) == null ? 0 : m.group(2).equals("audio") ? 2 : 3;
			long id = db.insert("files", null, fill(new ContentValues(values), "internal".equals(m.group(1)) ? "internal" : "external", type));
			return id < 0 ? null : ContentUris.withAppendedId(uri, id);
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			return qb.delete(db, selection, rows(uri, qb, selectionArgs));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			// MediaProvider updates rows; here every call throws instead.
			throw new UnsupportedOperationException("the app never updates media rows");
		}
	}
}
