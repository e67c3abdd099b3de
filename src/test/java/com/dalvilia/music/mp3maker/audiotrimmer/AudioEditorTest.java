/*
 * Checks the audio cutter end to end: a tone picked from the cutter tab opens in AudioEditor, a
 * range set on its two seek bars plays and saves, and the saved file appears on the trimmed audio
 * results page. It also checks the error toasts for an unreadable source and a failed write, and
 * the byte layout AudioAnalizer.WriteFile produces for mp3 frames and wav samples. open builds the
 * activity and waits through until, which pumps the main looper while the editor's threads work;
 * ms turns an m:ss.cc label into milliseconds.
 */
package com.dalvilia.music.mp3maker.audiotrimmer;

import static com.dalvilia.music.mp3maker.TestScreens.idle;
import static com.dalvilia.music.mp3maker.TestScreens.next;
import static com.dalvilia.music.mp3maker.TestScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alretra.nativeaddemo.data.SongItem;
import com.dalvilia.music.mp3maker.R;
import com.dalvilia.music.mp3maker.TestMedia;
import com.dalvilia.music.mp3maker.TestScreens;
import com.dalvilia.music.mp3maker.activity.AudioCutterFragment;
import com.dalvilia.music.mp3maker.activity.MainActivity;
import com.dalvilia.music.mp3maker.activity.ShowDialogueAudio;
import com.dalvilia.music.mp3maker.adapter.ResultSonglistRecyclerAdapter;
import com.dalvilia.music.mp3maker.adapter.SonglistRecyclerAdapter;
import com.dalvilia.music.mp3maker.audiomanager.AudioAnalizer;
import com.dalvilia.music.mp3maker.host.Device;
import com.dalvilia.music.mp3maker.host.MediaStoreStandIn;
import com.dalvilia.music.mp3maker.result.MusicPlayer;
import com.dalvilia.music.mp3maker.result.ResultTrimAudio;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Cutting audio in AudioEditor, and the AudioAnalizer rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {

	/**
	 * Two 6-second tones made before each test; the first test opens both, and the write test
	 * slices both.
	 */
	private File mp3, wav;

	@Before
	public void setUp() {
		// The 6 is seconds, which the 6000 ms length check and the 44100-sample wav arithmetic
		// below rely on.
		mp3 = TestMedia.tone("Music/cut tone.mp3", 6);
		wav = TestMedia.tone("Music/cut wave.wav", 6);
		MediaStoreStandIn.install();
		// Lists are built offline; ResultsTest shows that online lists gain an extra ad row.
		Device.network(RuntimeEnvironment.getApplication(), false);
	}

	/** Runs the main looper until the condition holds (the editor's threads post to it), 20 s at most. */
	private static void until(BooleanSupplier done) throws InterruptedException {
		// Each round advances the looper clock 50 ms and sleeps 50 ms of real time so background
		// threads can progress; the condition is checked before every round.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			idle(50);
			Thread.sleep(50);
		}
		// A timeout falls through to here, so the test fails without a message.
		assertTrue(done.getAsBoolean());
	}

	private static AudioEditor open(Intent intent) throws InterruptedException {
		AudioEditor editor = Robolectric.buildActivity(AudioEditor.class, intent).setup().get();
		assertSame(editor.progressDialog, ShadowDialog.getLatestDialog()); // shown while EditorHolder reads the file
		// Either outcome ends the wait: an unreadable file finishes the activity and a readable
		// one shows the first panel, so the error test can use open too.
		until(() -> editor.isFinishing() || editor.firstPanel.getVisibility() == View.VISIBLE);
		return editor;
	}

	private static AudioEditor open(File file) throws InterruptedException {
		return open(new Intent(RuntimeEnvironment.getApplication(), AudioEditor.class).putExtra("url", file.getPath()));
	}

	/** The time a label shows as m:ss.cc, in ms. */
	private static int ms(TextView label) {
		// The pattern is anchored at the end, so a prefix before the time is ignored; the last
		// group is hundredths, so "1:02.35" gives 60000 + 2000 + 350 = 62350 ms.
		Matcher m = Pattern.compile("(\\d+):(\\d+)\\.(\\d+)$").matcher(label.getText());
		assertTrue(label.getText().toString(), m.find());
		return Integer.parseInt(m.group(1)) * 60000 + Integer.parseInt(m.group(2)) * 1000 + Integer.parseInt(m.group(3)) * 10;
	}

	@Test
	public void cutterTabOpensMp3AndWavAndSavesTheSelection() throws Exception {
		MainActivity main = TestScreens.main();
		AudioCutterFragment cutter = (AudioCutterFragment) TestScreens.tab(main, 1);
		RecyclerView list = Device.find(cutter.getView(), RecyclerView.class).get(0);
		List<String> saved = new ArrayList<>();
		for (File file : new File[] {mp3, wav}) {
			tap(list, paths(list).indexOf(file.getPath()));
			Intent started = next();
			assertEquals(file.getPath(), started.getStringExtra("url"));
			AudioEditor editor = open(started);
			assertFalse(editor.isFinishing() || editor.progressDialog.isShowing());
			assertEquals(file.getName(), editor.nameText.getText().toString());
			assertEquals(6000, ms(editor.lengthText), 60);

			// endBar's maximum is the frame count, and startBar uses the same frame scale.
			int frames = editor.endBar.getMax();
			// A third and two thirds of 6 s give 2000 and 4000 ms; the 30 ms tolerance covers
			// rounding to a whole frame.
			editor.startBar.setProgress(frames / 3);
			editor.endBar.setProgress(frames * 2 / 3);
			assertEquals(2000, ms(editor.startText), 30);
			assertEquals(4000, ms(editor.endText), 30);

			editor.playButton.performClick();
			assertEquals(editor.getString(R.string.editor_stop), editor.playButton.getText().toString());
			idle(100);
			// After 100 ms of looper time the player should sit 100 ms past the selection start.
			assertEquals(editor.frameToMs(frames / 3) + 100, editor.player.getCurrentPosition(), 60);
			// 2100 ms runs past the 2000 ms selection, so playback has ended and the player has
			// been released to null.
			idle(2100);
			assertNull(editor.player);
			assertEquals(editor.getString(R.string.editor_play), editor.playButton.getText().toString());

			editor.saveButton.performClick();
			// Saving runs off the main thread, so the test waits for the editor to finish before
			// reading the next intent.
			until(() -> editor.isFinishing());
			Intent result = next();
			File out = new File(result.getStringExtra("file_path"));
			saved.add(out.getPath());
			// The saved file's length matches the 2-second selection.
			assertEquals(2.0, TestMedia.seconds(out), 0.1);
			ShowDialogueAudio shown = Robolectric.buildActivity(ShowDialogueAudio.class, result).setup().get();
			shown.findViewById(R.id.popup_cancel_button).performClick();
			Intent play = next();
			assertEquals(MusicPlayer.class.getName(), play.resolveActivity(shown.getPackageManager()).getClassName());
			assertEquals(out.getPath(), play.getData().getPath());
		}
		Fragment results = TestScreens.tab(main, 4); // results: the trimmed audio page
		ResultTrimAudio trimmed = (ResultTrimAudio) TestScreens.page(results.getChildFragmentManager(), R.id.result_pager, 1);
		List<String> listed = paths(Device.find(trimmed.getView(), RecyclerView.class).get(0));
		assertTrue(listed.toString(), listed.containsAll(saved));
	}

	/**
	 * The cutter tab and the results page use different adapters; both hold SongItem rows, so
	 * either list reduces to file paths.
	 */
	private static List<String> paths(RecyclerView list) {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
			paths.add(((SongItem) (list.getAdapter() instanceof SonglistRecyclerAdapter
					? ((SonglistRecyclerAdapter) list.getAdapter()).getItem(i)
					: ((ResultSonglistRecyclerAdapter) list.getAdapter()).getItem(i))).getPath());
		return paths;
	}

	@Test
	public void unreadableFileAndFailedWriteShowTheirErrors() throws Exception {
		// A file with an .mp3 name whose content is plain text.
		File text = new File(Environment.getExternalStorageDirectory(), "Music/notes.mp3");
		Files.write(text.toPath(), "not a song\n".getBytes());
		AudioEditor editor = open(text);
		assertEquals(editor.getString(R.string.read_error), ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isFinishing());

		// Saving writes into this folder; with a plain file at its path the write fails, so the
		// editor stays open, shows write_error and starts nothing.
		File folder = new File(Environment.getExternalStorageDirectory(), "MP3 Maker/trimmed audio");
		folder.getParentFile().mkdirs();
		Files.write(folder.toPath(), new byte[0]); // a file where the folder should be
		AudioEditor writer = open(wav);
		writer.saveButton.performClick();
		until(() -> writer.getString(R.string.write_error).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(writer.isFinishing() || writer.progressDialog.isShowing());
		assertNull(next());
	}

	@Test
	public void writeFileWritesWholeMp3FramesAndWavSamplesUpToTheEnd() throws IOException {
		byte[] src = Files.readAllBytes(mp3.toPath());
		AudioAnalizer sound = AudioAnalizer.create(mp3.getPath(), null);
		int n = sound.getNumFrames();
		File part = new File(mp3.getParent(), "part.mp3");
		// Slices are the whole file, frames 0 to 9, frames 10 to 14 and the last five frames.
		byte[] all = write(sound, part, 0, n), head = write(sound, part, 0, 10), mid = write(sound, part, 10, 5);
		byte[] end = write(sound, part, n - 5, 5);
		assertEquals(src.length, indexOf(src, all) + all.length); // the audio frames, without tag and info frame
		// The middle slice sits directly after the head in the whole output, so slices cut at
		// frame boundaries line up byte for byte.
		assertArrayEquals(Arrays.copyOfRange(all, head.length, head.length + mid.length), mid);
		assertArrayEquals(Arrays.copyOfRange(all, all.length - end.length, all.length), end);
		assertEquals(5, AudioAnalizer.create(part.getPath(), null).getNumFrames());
		// Five mp3 frames of 1152 samples at 44100 Hz last about 0.131 s.
		assertEquals(5 * 1152 / 44100.0, TestMedia.seconds(part), 0.03);

		src = Files.readAllBytes(wav.toPath());
		sound = AudioAnalizer.create(wav.getPath(), null);
		// A wav frame here is 1024 mono 16-bit samples, or 2048 bytes; data is the offset where
		// samples start, and left is 264600 % 1024 = 408 samples.
		int samples = 6 * 44100, data = src.length - samples * 2, left = samples % 1024; // mono 16 bit
		part = new File(wav.getParent(), "part.wav");
		mid = write(sound, part, 100, 50);
		// The output begins with a 44-byte header; frame 100 starts 204800 bytes past data.
		assertArrayEquals(Arrays.copyOfRange(src, data + 100 * 2048, data + 150 * 2048), Arrays.copyOfRange(mid, 44, mid.length));
		end = write(sound, part, sound.getNumFrames() - 1, 1); // the last frame holds the samples left over
		// Bytes 40 to 43 of the header hold the little-endian data size, here 408 × 2 = 816.
		assertEquals(left * 2, ByteBuffer.wrap(end).order(ByteOrder.LITTLE_ENDIAN).getInt(40));
		assertArrayEquals(Arrays.copyOfRange(src, src.length - left * 2, src.length), Arrays.copyOfRange(end, 44, end.length));
		// 408 samples at 44100 Hz last about 0.0093 s.
		assertEquals(left / 44100.0, TestMedia.seconds(part), 0.01);

		for (String bad : new String[] {"bad.wav", "bad.ogg"}) { // a broken wav, another kind
			// Forty bytes cut the wav header short, and the .ogg name tests another extension;
			// create must throw IOException for both.
			File f = new File(wav.getParent(), bad);
			Files.write(f.toPath(), Arrays.copyOf(src, 40));
			try {
				AudioAnalizer.create(f.getPath(), null);
				fail(bad);
			} catch (IOException expected) {
			}
		}
	}

	/**
	 * WriteFile takes a start frame and a frame count; out is overwritten each call, so the bytes
	 * returned are only that slice.
	 */
	private static byte[] write(AudioAnalizer sound, File out, int start, int count) throws IOException {
		sound.WriteFile(out, start, count);
		return Files.readAllBytes(out.toPath());
	}

	/**
	 * Returns the first offset where part occurs in in, or -1 if it never does.
	 */
	private static int indexOf(byte[] in, byte[] part) {
		for (int i = 0; i + part.length <= in.length; i++)
			if (Arrays.equals(in, i, i + part.length, part, 0, part.length))
				return i;
		return -1;
	}
}
