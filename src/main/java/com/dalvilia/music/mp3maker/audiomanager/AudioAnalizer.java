package com.dalvilia.music.mp3maker.audiomanager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads an mp3 or wav file into frames and writes a range of frames back as a file of the same
 * kind. An mp3 frame is one MPEG audio frame; a wav frame is a fixed group of samples. The file
 * kind is chosen by the extension; a file of another kind, or one whose content does not parse,
 * makes create throw.
 */
public class AudioAnalizer {

	/** Called while a file is read; returning false stops reading and create returns null. */
	public interface ProgressListener {
		/**
		 * Values run from 0 to 1; mp3 reads report about every 1% of the file, wav reads only once
		 * at 1.0.
		 */
		boolean reportProgress(double fractionComplete);
	}

	/**
	 * These values index EXTENSIONS; keep the two in step.
	 */
	public static final int TYPE_MP3 = 0;
	public static final int TYPE_WAV = 1;
	/** File extension of each type, indexed by the type. */
	public static final String[] EXTENSIONS = { "mp3", "wav" };

	/** Samples grouped into one frame of a wav file. */
	private static final int WAV_SAMPLES_PER_FRAME = 1024;

	private final File file;
	private int fileType;
	private int sampleRate;
	private int samplesPerFrame;
	/**
	 * mp3: frames kept, the leading Info frame excluded; wav: samples divided by 1024, rounded up.
	 */
	private int numFrames;

	// mp3: where each frame starts in the file and how long it is.
	private int[] frameOffsets;
	private int[] frameLengths;

	// wav: format and the place of the sample data.
	private int channels;
	private int bitsPerSample;
	private int blockAlign;
	private long dataOffset;
	/**
	 * Counted in sample frames, one sample per channel: data bytes / blockAlign, e.g. 400000 bytes
	 * of 16-bit stereo give 100000.
	 */
	private long numSamples;

	private AudioAnalizer(File file) {
		this.file = file;
	}

	/**
	 * Reads the file at path. Returns null when the listener asks to stop.
	 *
	 * @throws IOException when the file cannot be read, is not mp3 or wav, or holds no audio
	 */
	public static AudioAnalizer create(String path, ProgressListener listener) throws IOException {
		File f = new File(path);
		// Directories and missing paths fail here, before any parsing.
		if (!f.isFile()) {
			throw new java.io.FileNotFoundException(path);
		}
		// Locale.US keeps the case folding of the extension independent of the device language.
		String name = f.getName().toLowerCase(java.util.Locale.US);
		AudioAnalizer analizer = new AudioAnalizer(f);
		boolean done;
		if (name.endsWith(".mp3")) {
			analizer.fileType = TYPE_MP3;
			done = analizer.readMp3(listener);
		} else if (name.endsWith(".wav")) {
			analizer.fileType = TYPE_WAV;
			done = analizer.readWav(listener);
		} else {
			throw new IOException("Unsupported audio file type: " + f.getName());
		}
		// null only when the listener stopped the read; every other failure throws.
		return done ? analizer : null;
	}

	public int getFiletype() {
		return fileType;
	}

	public int getNumFrames() {
		return numFrames;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public int getSamplesPerFrame() {
		return samplesPerFrame;
	}

	/** Writes count frames from frame start to out as a file of this file's kind. */
	public void WriteFile(File out, int start, int count) throws IOException {
		// Opened before the output, so a missing source throws before the out file is created.
		RandomAccessFile in = new RandomAccessFile(file, "r");
		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(out), 65536);
			if (fileType == TYPE_MP3) {
				// start and count must lie within getNumFrames, since mp3 indexes the frame tables
				// directly.
				writeMp3(in, os, start, count);
			} else {
				writeWav(in, os, start, count);
			}
			os.flush();
		} finally {
			in.close();
			if (os != null) {
				os.close();
			}
		}
	}

	// ---------------------------------------------------------------- mp3

	private static final int[][] BITRATES = {
			// MPEG1 layer I, II, III
			{ 0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448 },
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384 },
			{ 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 },
			// MPEG2 / 2.5 layer I, II and III
			{ 0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256 },
			{ 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 } };

	/**
	 * frameLength rejects version 1 before this table is indexed, so the null row is never read.
	 */
	private static final int[][] SAMPLE_RATES = {
			{ 11025, 12000, 8000 }, // MPEG2.5
			null, // reserved
			{ 22050, 24000, 16000 }, // MPEG2
			{ 44100, 48000, 32000 } }; // MPEG1

	/** Bits that must agree between the frames of one stream: sync, version, layer, rate. */
	private static final int STREAM_MASK = 0xFFFE0C00;

	/** Length in bytes of the frame with this header, or 0 when it is no valid header. */
	private static int frameLength(int h) {
		// The top 11 bits are the frame sync and must all be set.
		if ((h & 0xFFE00000) != 0xFFE00000) {
			return 0;
		}
		int version = (h >>> 19) & 3;
		int layer = (h >>> 17) & 3;
		int bitrateIndex = (h >>> 12) & 15;
		int rateIndex = (h >>> 10) & 3;
		int padding = (h >>> 9) & 1;
		// Rejects the reserved version, reserved layer, free-format and bad bitrate indexes,
		// reserved rate and reserved emphasis.
		if (version == 1 || layer == 0 || bitrateIndex == 0 || bitrateIndex == 15
				|| rateIndex == 3 || (h & 3) == 2) {
			return 0;
		}
		int rate = SAMPLE_RATES[version][rateIndex];
		int table = version == 3 ? 3 - layer : (layer == 3 ? 3 : 4);
		int bitrate = BITRATES[table][bitrateIndex] * 1000;
		if (layer == 3) { // layer I
			return (12 * bitrate / rate + padding) * 4;
		}
		if (layer == 1 && version != 3) { // layer III, MPEG2 / 2.5
			// Half the factor because these frames carry 576 samples instead of 1152.
			return 72 * bitrate / rate + padding;
		}
		// E.g. MPEG1 layer III at 128 kbit/s, 44100 Hz, no padding: 144*128000/44100 = 417 bytes.
		return 144 * bitrate / rate + padding;
	}

	/**
	 * Expects a header that frameLength accepted; layer I 384, MPEG2/2.5 layer III 576, otherwise
	 * 1152.
	 */
	private static int samplesPerFrame(int h) {
		int version = (h >>> 19) & 3;
		int layer = (h >>> 17) & 3;
		if (layer == 3) {
			return 384;
		}
		if (layer == 1 && version != 3) {
			return 576;
		}
		return 1152;
	}

	private static int headerAt(ByteBuffer buf, long pos, long size) {
		// Reads outside the file give 0, which frameLength rejects as no sync.
		if (pos < 0 || pos + 4 > size) {
			return 0;
		}
		// The file is mapped only when its size fits an int, so pos fits the cast.
		return buf.getInt((int) pos);
	}

	/**
	 * True when a frame of the stream starts at pos: its header is valid and the frames after it
	 * (up to two) are too, or the file ends right after it.
	 */
	private static boolean streamStartsAt(ByteBuffer buf, long pos, long size, int pattern) {
		long p = pos;
		// Up to three chained frames must agree, so a stray sync pattern inside data is not taken
		// for a stream start.
		for (int i = 0; i < 3; i++) {
			int h = headerAt(buf, p, size);
			int len = frameLength(h);
			if (len == 0 || (pattern != 0 && (h & STREAM_MASK) != pattern)) {
				return false;
			}
			if (pattern == 0) {
				// With no pattern given, the first header sets it for the frames that follow.
				pattern = h & STREAM_MASK;
			}
			p += len;
			// A frame running past the end of the file does not count as a start.
			if (p > size) {
				return false;
			}
			if (p == size) {
				return true;
			}
		}
		return true;
	}

	/** True for a frame holding a Xing, Info or VBRI header rather than audio. */
	private static boolean isInfoFrame(ByteBuffer buf, long pos, int h, int len) {
		int version = (h >>> 19) & 3;
		boolean mono = ((h >>> 6) & 3) == 3;
		// Side info length after the header: MPEG1 17 mono / 32 otherwise, MPEG2/2.5 9 / 17.
		int side = version == 3 ? (mono ? 17 : 32) : (mono ? 9 : 17);
		// A protection bit of 0 means a 2-byte CRC follows the header.
		int crc = ((h >>> 16) & 1) == 0 ? 2 : 0;
		// Xing/Info follow the side info, with or without the CRC; VBRI sits at byte 36.
		int[] places = { 4 + side, 4 + side + crc, 36 };
		for (int place : places) {
			// Skips places whose tag would lie beyond this frame.
			if (place + 4 > len) {
				continue;
			}
			int tag = buf.getInt((int) (pos + place));
			if (tag == 0x58696E67 || tag == 0x496E666F || tag == 0x56425249) { // Xing Info VBRI
				return true;
			}
		}
		return false;
	}

	private boolean readMp3(ProgressListener listener) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			long size = raf.length();
			// The mapping and the int offsets below need the size to fit an int.
			if (size > Integer.MAX_VALUE) {
				throw new IOException("File too large: " + file.getName());
			}
			MappedByteBuffer buf = raf.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, size);
			buf.order(ByteOrder.BIG_ENDIAN);

			// Skip ID3v2 tags.
			long pos = 0;
			// Several tags can follow one another; each is skipped in turn.
			while (pos + 10 <= size && buf.get((int) pos) == 'I' && buf.get((int) pos + 1) == 'D'
					&& buf.get((int) pos + 2) == '3') {
				int tagSize = 0;
				// The tag size is syncsafe, 7 bits per byte: bytes 00 00 02 01 give 2*128+1 = 257.
				for (int i = 6; i < 10; i++) {
					tagSize = (tagSize << 7) | (buf.get((int) pos + i) & 0x7F);
				}
				boolean footer = (buf.get((int) pos + 5) & 0x10) != 0;
				// The 10-byte header is not counted in tagSize; a footer adds 10 more.
				pos += 10 + tagSize + (footer ? 10 : 0);
			}

			// Byte-by-byte search for the first place where three linked frames agree.
			while (pos < size && !streamStartsAt(buf, pos, size, 0)) {
				pos++;
			}
			if (pos >= size) {
				throw new IOException("No MPEG audio frames in " + file.getName());
			}
			int first = buf.getInt((int) pos);
			int pattern = first & STREAM_MASK;
			// Rate and frame size come from the first frame alone and apply to the whole file.
			sampleRate = SAMPLE_RATES[(first >>> 19) & 3][(first >>> 10) & 3];
			samplesPerFrame = samplesPerFrame(first);

			// First guess of one frame per 24 bytes plus 16, at most 65536 entries; the arrays
			// double when full.
			int capacity = (int) Math.min(1 << 16, size / 24 + 16);
			frameOffsets = new int[capacity];
			frameLengths = new int[capacity];
			numFrames = 0;
			// Report every 1% of the file, but at least every byte for tiny files.
			long step = Math.max(size / 100, 1);
			long nextReport = pos + step;
			boolean firstFrame = true;
			while (pos + 4 <= size) {
				int h = buf.getInt((int) pos);
				int len = frameLength(h);
				if (len != 0 && (h & STREAM_MASK) == pattern) {
					if (pos + len > size) {
						break; // truncated last frame
					}
					// Only the first frame is checked for an Xing/Info/VBRI tag; such a frame is
					// left out so cuts hold only audio frames.
					if (!(firstFrame && isInfoFrame(buf, pos, h, len))) {
						if (numFrames == frameOffsets.length) {
							// Offsets still fit an int because the whole file does.
							frameOffsets = java.util.Arrays.copyOf(frameOffsets, numFrames * 2);
							frameLengths = java.util.Arrays.copyOf(frameLengths, numFrames * 2);
						}
						frameOffsets[numFrames] = (int) pos;
						frameLengths[numFrames] = len;
						numFrames++;
					}
					firstFrame = false;
					pos += len;
				} else {
					// Not a frame here (junk or a trailing tag): look for the stream again.
					long p = pos + 1;
					// Resync requires the same stream pattern, so frames of another rate or layer
					// are skipped as junk.
					while (p + 4 <= size && !streamStartsAt(buf, p, size, pattern)) {
						p++;
					}
					pos = p;
				}
				// Checked after every frame or resync; false stops reading and create returns
				// null.
				if (listener != null && pos >= nextReport) {
					nextReport = pos + step;
					if (!listener.reportProgress((double) pos / size)) {
						return false;
					}
				}
			}
			// A file holding only an Info frame also ends here.
			if (numFrames == 0) {
				throw new IOException("No MPEG audio frames in " + file.getName());
			}
			if (listener != null && !listener.reportProgress(1.0)) {
				return false;
			}
			return true;
		} finally {
			raf.close();
		}
	}

	private void writeMp3(RandomAccessFile in, OutputStream os, int start, int count)
			throws IOException {
		byte[] buffer = new byte[4096];
		// Frames are copied unchanged and no tag is written, so the output is bare frames.
		for (int i = start; i < start + count; i++) {
			int len = frameLengths[i];
			// The buffer grows only for a frame above 4096 bytes.
			if (len > buffer.length) {
				buffer = new byte[len];
			}
			in.seek(frameOffsets[i]);
			in.readFully(buffer, 0, len);
			os.write(buffer, 0, len);
		}
	}

	// ---------------------------------------------------------------- wav

	private static int fourcc(String s) {
		// Packs four ASCII chars little-endian, matching ids read through LITTLE_ENDIAN buffers.
		return (s.charAt(0) & 0xFF) | (s.charAt(1) & 0xFF) << 8 | (s.charAt(2) & 0xFF) << 16
				| (s.charAt(3) & 0xFF) << 24;
	}

	private boolean readWav(ProgressListener listener) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(file, "r");
		try {
			long size = raf.length();
			byte[] head = new byte[12];
			if (size < 12) {
				throw new IOException("Not a WAV file: " + file.getName());
			}
			raf.readFully(head);
			ByteBuffer hb = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
			if (hb.getInt(0) != fourcc("RIFF") || hb.getInt(8) != fourcc("WAVE")) {
				throw new IOException("Not a WAV file: " + file.getName());
			}
			boolean haveFormat = false;
			long pos = 12;
			byte[] chunkHead = new byte[8];
			while (pos + 8 <= size) {
				raf.seek(pos);
				raf.readFully(chunkHead);
				ByteBuffer cb = ByteBuffer.wrap(chunkHead).order(ByteOrder.LITTLE_ENDIAN);
				int id = cb.getInt(0);
				// Unsigned 32-bit size; held in a long so sizes above 2 GB stay positive.
				long chunkSize = cb.getInt(4) & 0xFFFFFFFFL;
				long body = pos + 8;
				if (id == fourcc("fmt ")) {
					if (chunkSize < 16 || body + chunkSize > size) {
						throw new IOException("Broken WAV format chunk: " + file.getName());
					}
					// Reads at most 40 bytes; the rest of a larger fmt chunk is skipped by the
					// chunk step below.
					byte[] fmt = new byte[(int) Math.min(chunkSize, 40)];
					raf.readFully(fmt);
					ByteBuffer fb = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
					int formatTag = fb.getShort(0) & 0xFFFF;
					channels = fb.getShort(2) & 0xFFFF;
					sampleRate = fb.getInt(4);
					blockAlign = fb.getShort(12) & 0xFFFF;
					bitsPerSample = fb.getShort(14) & 0xFFFF;
					// For WAVE_FORMAT_EXTENSIBLE the real tag is the first two bytes of the sub
					// format at offset 24.
					if (formatTag == 0xFFFE && fmt.length >= 26) {
						formatTag = fb.getShort(24) & 0xFFFF; // sub format
					}
					// Only integer PCM up to 32 bits with a matching blockAlign is accepted;
					// 16-bit stereo needs 2*2 = 4.
					if (formatTag != 1 || channels == 0 || sampleRate <= 0 || bitsPerSample == 0
							|| bitsPerSample > 32
							|| blockAlign != channels * ((bitsPerSample + 7) / 8)) {
						throw new IOException("Not a PCM WAV file: " + file.getName());
					}
					haveFormat = true;
				} else if (id == fourcc("data")) {
					// Counting samples needs blockAlign from the fmt chunk.
					if (!haveFormat) {
						throw new IOException("WAV data before format: " + file.getName());
					}
					dataOffset = body;
					// A data size running past the end of the file is clamped to the bytes
					// present.
					long dataSize = Math.min(chunkSize, size - body);
					numSamples = dataSize / blockAlign;
					// Chunks after data are not read.
					break;
				}
				// Chunks are padded to even length, and the pad byte is not in chunkSize.
				pos = body + chunkSize + (chunkSize & 1);
			}
			if (numSamples <= 0) {
				throw new IOException("No audio data in " + file.getName());
			}
			samplesPerFrame = WAV_SAMPLES_PER_FRAME;
			// Rounds up: 44100 samples give (44100+1023)/1024 = 44 frames, the last one partial.
			numFrames = (int) ((numSamples + samplesPerFrame - 1) / samplesPerFrame);
			if (listener != null && !listener.reportProgress(1.0)) {
				return false;
			}
			return true;
		} finally {
			raf.close();
		}
	}

	private void writeWav(RandomAccessFile in, OutputStream os, int start, int count)
			throws IOException {
		// long keeps start*1024 from overflowing before the clamp.
		long firstSample = (long) start * samplesPerFrame;
		// The last frame may be partial, so the end is clamped to numSamples.
		long endSample = Math.min((long) (start + count) * samplesPerFrame, numSamples);
		long dataSize = (endSample - firstSample) * blockAlign;
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.putInt(fourcc("RIFF"));
		// The RIFF size counts everything after its own 8 bytes: 36 header bytes plus data and pad
		// byte.
		header.putInt((int) (36 + dataSize + (dataSize & 1)));
		header.putInt(fourcc("WAVE"));
		header.putInt(fourcc("fmt "));
		header.putInt(16);
		header.putShort((short) 1); // PCM
		header.putShort((short) channels);
		header.putInt(sampleRate);
		// Byte rate, e.g. 44100 Hz * 4 = 176400 for 16-bit stereo.
		header.putInt(sampleRate * blockAlign);
		header.putShort((short) blockAlign);
		header.putShort((short) bitsPerSample);
		header.putInt(fourcc("data"));
		// The data size excludes the pad byte written at the end.
		header.putInt((int) dataSize);
		os.write(header.array());

		// The source data is contiguous, so one seek reaches the first selected sample.
		in.seek(dataOffset + firstSample * blockAlign);
		byte[] buffer = new byte[65536];
		long left = dataSize;
		while (left > 0) {
			int n = (int) Math.min(buffer.length, left);
			in.readFully(buffer, 0, n);
			os.write(buffer, 0, n);
			left -= n;
		}
		if ((dataSize & 1) != 0) {
			os.write(0);
		}
	}
}
