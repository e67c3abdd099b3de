/*
 * Runs the ffmpeg conversion on a worker thread using the settings that extract stored on the
 * service, then reports the result. The conversion step raises the shared processing flag and a
 * persisted "v2a_converting" preference, builds an argument array for the chosen format and
 * encoding mode, and hands it to the native converter with its argument count. The result goes
 * into service.converted rather than the return value. After a run that was not cancelled, the
 * output is sent to the media scanner, the result dialog opens, the service stops and the
 * preference is cleared.
 */
package com.dalvilia.music.mp3maker.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dalvilia.music.mp3maker.activity.ExtractAudio;
import com.dalvilia.music.mp3maker.activity.ShowDialogueAudio;

import java.io.File;

import mp3.converter.video.converter.natives.VideoToMp3;

final class ConvertAudioTask extends AsyncTask<Object, Object, Object> {
	final VideoToAudioService service;
	int totalTicks;

	public ConvertAudioTask(VideoToAudioService service, int totalTicks) {
		super();
		this.service = service;
		this.totalTicks = totalTicks;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onProgressUpdate(Object... params) {

	}

	/**
	 * Always returns null; success or failure is left in service.converted for later reads.
	 */
	private String convert() {
		// Static flag read by the binder's isProcessing and by startConvertion's warning.
		VideoToAudioService.processing = true;

		SharedPreferences pref = service.getSharedPreferences(
				"all_media_converter_rating", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = pref.edit();

		prefsEditor.putBoolean("v2a_converting", true);
		// commit writes synchronously, so the flag is on disk before the long native call starts;
		// onPostExecute or the service's stop action clears it.
		prefsEditor.commit();

		service.converter = new VideoToMp3();

		try {
			int converted = 0;

			// A null format or encoding mode throws NullPointerException, which the catch below
			// records as failure; an unlisted format matches no case and leaves converted at 0.
			switch (service.format) {
			case "mp3": {
				if (service.encodingMode.equals("vbr")) {
					String[] commands = new String[] { "ffmpeg", "-i",
							service.inputPath, "-acodec", "libmp3lame",
							"-aq", service.quality,
							service.outputPath };
					if (service.inputPath != null
							&& service.outputPath != null && service.quality != null) {
						// The count passed equals the array length, here 8: ffmpeg, -i, input,
						// -acodec, libmp3lame, -aq, quality, output. Every branch keeps that
						// pairing, for example 10 for the bitrate form below.
						converted = service.converter.myCommand_(commands, 8);
					}

				} else {
					String[] commands = new String[] { "ffmpeg", "-i",
							service.inputPath, "-strict", "-2", "-ab",
							service.bitrate, "-acodec",
							"libmp3lame", service.outputPath };

					// If any needed value is null the native call is skipped and converted stays
					// 0, which counts as failure.
					if (service.inputPath != null && service.outputPath != null
							&& service.bitrate != null) {
						converted = service.converter.myCommand_(commands, 10);
					}
				}
				break;
			}

			case "wma": {
				if (service.encodingMode.equals("vbr")) {

					String[] commands = new String[] { "ffmpeg", "-i",
							service.inputPath, "-aq", service.quality,
							service.outputPath };

					if (service.inputPath != null && service.outputPath != null
							&& service.quality != null) {
						converted = service.converter.myCommand_(commands, 6);
					}
				} else {
					String[] commands = new String[] { "ffmpeg", "-i",
							service.inputPath, "-strict", "-2", "-ab",
							service.bitrate, service.outputPath };

					if (service.inputPath != null && service.outputPath != null
							&& service.bitrate != null) {
						converted = service.converter.myCommand_(commands, 8);
					}
				}

				break;
			}
			case "flac": {
				String[] commands = new String[] { "ffmpeg", "-i",
						service.inputPath, service.outputPath };

				if (service.inputPath != null && service.outputPath != null
						&& service.quality != null) {
					converted = service.converter.myCommand_(commands, 4);
				}

				break;
			}
			case "wav": {
				String[] commands = new String[] { "ffmpeg", "-i",
						service.inputPath, service.outputPath };

				if (service.inputPath != null && service.outputPath != null
						&& service.quality != null) {
					converted = service.converter.myCommand_(commands, 4);
				}

				break;
			}
			case "aac": {
				String[] commands = new String[] { "ffmpeg", "-i",
						service.inputPath, "-vn",
						"-acodec", "aac", service.outputPath };

				if (service.inputPath != null && service.outputPath != null) {
					converted = service.converter.myCommand_(commands, 7);
				}
				break;
			}
			case "ac3": {
				if (service.encodingMode.equals("vbr")) {
					String[] commands = new String[] { "ffmpeg", "-i",
							service.inputPath, "-aq", service.quality,
							service.outputPath };

					if (service.inputPath != null && service.outputPath != null
							&& service.quality != null) {
						converted = service.converter.myCommand_(commands, 6);
					}
				} else {
					String[] commands = new String[] { "ffmpeg", "-i",
							service.inputPath, "-strict", "-2", "-ab",
							service.bitrate, service.outputPath };

					if (service.inputPath != null && service.outputPath != null
							&& service.bitrate != null) {
						converted = service.converter.myCommand_(commands, 8);
					}
				}

				break;
			}

			}

			// A nonzero result from the native call is success; zero, including a skipped call, is
			// failure.
			service.converted = (converted != 0);

		} catch (Exception e) {
			// An exception is recorded as a failed conversion.
			service.converted = false;
		}

		// Reached after both the normal path and a caught exception, so the flag falls back to
		// false either way.
		VideoToAudioService.processing = false;

		return null;

	}

	@Override
	protected Object doInBackground(Object... params) {
		return convert();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// A task cancelled by onDestroy or by a newer startConvertion shows no result and does not
		// stop the service.
		if (!isCancelled()) {
			// The scan is requested whatever service.converted holds.
			VideoToAudioService.scanMedia(
					service.getApplicationContext(), new File(
							service.outputPath));

			Intent intent = new Intent(service.getApplicationContext(),
					ShowDialogueAudio.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("file_path", service.outputPath);
			service.startActivity(intent);

			service.stopForeground(true);
			// stopSelf(startId) stops the service only if no newer start request has arrived since
			// that id was recorded.
			service.stopSelf(service.startId);

			SharedPreferences pref = service.getSharedPreferences(
					"all_media_converter_rating", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = pref.edit();

			prefsEditor.putBoolean("v2a_converting", false);
			prefsEditor.commit();
			
			ExtractAudio.closeActivity();
			
		}
	}
}
