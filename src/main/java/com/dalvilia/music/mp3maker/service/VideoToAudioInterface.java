package com.dalvilia.music.mp3maker.service;

import android.os.IInterface;
import android.os.RemoteException;

public interface VideoToAudioInterface extends IInterface {
	/**
	 * stop request for the conversion service
	 * 
	 * @throws RemoteException
	 */
	public void stop() throws RemoteException;

	/**
	 * True while a conversion task is running inside the service.
	 */
	public boolean isProcessing() throws RemoteException;

	public String getOutputPath() throws RemoteException;

	/**
	 * Parameter order must match the order the proxy writes and the stub reads from the parcel.
	 */
	public void start(String inputPath, String outputPath, String type, String mode, String bitrate, int quality, int timeInterval)  throws RemoteException;
}
