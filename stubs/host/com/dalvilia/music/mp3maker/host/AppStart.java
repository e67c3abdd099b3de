// Stand-in for a device's launcher under Robolectric (with MediaStoreStandIn standing in for Android's
// MediaProvider and decoders): copies the media files of -Dmedia.dir=<folder> (keeping subfolders) into the
// device's external storage, starts MainActivity, waits for its lists to load and prints what the screen
// shows. Run by the README's start command; not named *Test, so the normal test run skips it. Test scope.
package com.dalvilia.music.mp3maker.host;

import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalvilia.music.mp3maker.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws IOException {
		String dir = System.getProperty("media.dir");
		if (dir != null)
			copyMedia(Paths.get(dir), Environment.getExternalStorageDirectory().toPath());
		MediaStoreStandIn.install();
		Device.network(RuntimeEnvironment.getApplication(), true);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Device.settle();
		View screen = activity.getWindow().getDecorView();
		Toolbar toolbar = Device.find(screen, Toolbar.class).get(0);
		TabLayout tabs = Device.find(screen, TabLayout.class).get(0);
		ViewPager pager = Device.find(screen, ViewPager.class).get(0);
		System.out.println("Toolbar: " + toolbar.getTitle());
		for (int i = 0; i < tabs.getTabCount(); i++) {
			tabs.getTabAt(i).select();
			Device.settle();
			TabLayout.Tab tab = tabs.getTabAt(i);
			System.out.println("Tab " + i + " (text: " + tab.getText() + ", icon: " + (tab.getIcon() != null)
					+ ") selected, toolbar: " + toolbar.getTitle());
			Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
			if (i < 4 && page != null && page.getView() != null) // tab 4 (results) holds pages of its own
				for (RecyclerView list : Device.find(page.getView(), RecyclerView.class))
					if (list.isShown())
						printRows(list);
		}
	}

	private static void copyMedia(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path f : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(f) && MediaStoreStandIn.mimeOf(f.getFileName().toString()) != null) {
					Path target = to.resolve(from.relativize(f).toString());
					Files.createDirectories(target.getParent());
					Files.copy(f, target, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
				}
		}
	}

	/** Each row's visible texts, bound from the list's adapter as the list binds them when scrolled to. */
	private static void printRows(RecyclerView list) {
		RecyclerView.Adapter adapter = list.getAdapter();
		int count = adapter == null ? 0 : adapter.getItemCount();
		System.out.println("  list " + list.getResources().getResourceEntryName(list.getId()) + ": " + count + " rows");
		for (int p = 0; p < count; p++) {
			RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(p));
			adapter.bindViewHolder(row, p);
			List<String> texts = new ArrayList<>();
			for (TextView t : Device.find(row.itemView, TextView.class))
				if (t.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(t.getText()))
					texts.add(t.getText().toString());
			System.out.println("    " + p + ": " + (texts.isEmpty() ? "(no text)" : TextUtils.join(" | ", texts)));
		}
	}
}
