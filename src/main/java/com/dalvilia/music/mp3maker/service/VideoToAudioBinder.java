/*
 * Serves the binder interface by forwarding calls to the service it refers to weakly. A start call
 * passes the conversion settings to extract, turning quality into a string. A stop call sends the
 * stop action through startService so onStartCommand performs the shutdown. The two queries read
 * the service's static fields.
 */
package com.dalvilia.music.mp3maker.service;

import android.content.Intent;

import java.lang.ref.WeakReference;

final class VideoToAudioBinder extends
		VideoToAudioInterface.Stub {
	/**
	 * This reference does not keep the service reachable.
	 */
	WeakReference<VideoToAudioService> serviceRef;

	VideoToAudioBinder(VideoToAudioService service) {
		super();
		serviceRef = new WeakReference<VideoToAudioService>(service);
	}

	@Override
	public void stop() {
		// Ends the conversion as the notification's close action does.
		VideoToAudioService service = serviceRef.get();
		service.startService(new Intent(service, VideoToAudioService.class).setAction(VideoToAudioService.stopAction));
	}

	@Override
	public void start(String inputPath, String outputPath, String type, String mode, String bitrate, int quality, int timeInterval) {
		serviceRef.get().extract(inputPath, outputPath, type, mode, bitrate, quality + "", timeInterval);
	}

	@Override
	public boolean isProcessing() {

		return VideoToAudioService.processing;
	}

	@Override
	public String getOutputPath() {
		
		// Returns "try again" until some extract call has set an output path.
		return (VideoToAudioService.currentOutputPath != null) ? VideoToAudioService.currentOutputPath : "try again";
	}

}
