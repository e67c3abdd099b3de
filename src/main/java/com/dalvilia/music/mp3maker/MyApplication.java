/*
 * Sets up the app-wide image loader when the process starts. The static initializer builds shared
 * display options once, and onCreate installs them as the loader's defaults, so displayImage calls
 * elsewhere use them without passing options.
 */
package com.dalvilia.music.mp3maker;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class MyApplication extends Application {

	public static DisplayImageOptions options;

	static {
		// Resets the view before loading, waits 100 ms, caches in memory but not on disk, and
		// decodes as RGB_565 at two bytes per pixel, half of ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).delayBeforeLoading(100)
				.cacheInMemory(true).cacheOnDisk(false)
				.considerExifParams(false)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).handler(new Handler())
				.build();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 1).build();

		ImageLoader.getInstance().init(config);
	}

}
