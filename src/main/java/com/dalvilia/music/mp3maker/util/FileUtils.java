package com.dalvilia.music.mp3maker.util;

import android.content.Context;
import android.os.Environment;

import com.dalvilia.music.mp3maker.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the files of a result folder and names the output files in the app's folder under
 * external storage.
 */
public class FileUtils {

	/**
	 * Names of the files in folder; empty when the folder does not exist. The order is the same as
	 * getFilePathList's for an unchanged folder.
	 */
	public static ArrayList<String> getFileList(String folder) {
		ArrayList<String> names = new ArrayList<String>();
		// null when the folder is missing, is not a directory, or cannot be read; this gives an
		// empty list.
		File[] files = new File(folder).listFiles();
		if (files != null) {
			for (File file : files) {
				// Directories are skipped, so indexes count plain files only.
				if (file.isFile()) {
					names.add(file.getName());
				}
			}
		}
		return names;
	}

	/**
	 * Paths of the files in folder, in the same order as getFileList's names.
	 */
	public static ArrayList<String> getFilePathList(String folder) {
		ArrayList<String> paths = new ArrayList<String>();
		// The folder is listed again here, so a file added between the two calls breaks the index
		// match.
		File[] files = new File(folder).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					paths.add(file.getPath());
				}
			}
		}
		return paths;
	}

	/**
	 * Output path, without extension, for source in subFolder (e.g. "/converted audio") of the
	 * app's folder, which is created if missing. The caller appends suffix and extension: for
	 * "/x/song.mp3" this gives "<storage>/<app folder>/converted audio/song".
	 */
	public static String getTargetFileName(Context context, String source, String subFolder) {
		// subFolder is appended with no separator, so it must start with "/": "converted audio"
		// would give "…<folder_name>converted audio".
		File folder = new File(Environment.getExternalStorageDirectory().toString() + "/"
				+ context.getString(R.string.folder_name) + subFolder);
		folder.mkdirs();
		String name = new File(source).getName();
		int dot = name.lastIndexOf('.');
		// dot > 0 keeps dotfiles whole: ".mp3" stays ".mp3", and "a.b.mp3" becomes "a.b".
		if (dot > 0) {
			name = name.substring(0, dot);
		}
		return folder.getPath() + "/" + name;
	}

	/**
	 * Output path of a trimmed video: the source's file name in the app's trimmed-video folder,
	 * which is created if missing. The same source always gives the same path.
	 */
	public static String getTargetFileNameTrim(Context context, String source) {
		// The folder's name is the string the trimmed-video results list reads back as the
		// bucket name of its videos.
		File folder = new File(Environment.getExternalStorageDirectory().toString() + "/"
				+ context.getString(R.string.folder_name) + "/" + context.getString(R.string.trimmed_video_folder));
		folder.mkdirs();
		// Keeps the extension. A second trim of the same source writes over the first output.
		return folder.getPath() + "/" + new File(source).getName();
	}
}
