/*
 * Defines the four-call binder contract for the conversion service and its receiving side. Stub
 * registers itself under the interface descriptor, so asInterface hands back the same object to
 * callers in the same process and wraps a foreign binder in VideoToAudioProxy. For cross-process
 * calls, onTransact checks the descriptor token, reads arguments in the order the proxy writes
 * them, runs the method, then writes an empty exception marker followed by any result.
 */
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

	public boolean isProcessing() throws RemoteException;

	public String getOutputPath() throws RemoteException;

	/**
	 * quality and timeInterval travel as ints; the binder implementation turns quality into text.
	 */
	public void start(String inputPath, String outputPath, String type, String mode, String bitrate, int quality, int timeInterval)  throws RemoteException;

	public static abstract class Stub extends
			android.os.Binder implements VideoToAudioInterface {
		/**
		 * Registers this binder as the local implementation of the interface
		 */
		public Stub() {
			{
				// Lets queryLocalInterface find this object under the descriptor, which is how
				// asInterface skips the proxy in-process.
				this.attachInterface(this,
						"com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
			}
		}

		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers a request for the descriptor string.
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
				return true;
			}
			case TRANSACTION_stop: {
				// enforceInterface throws SecurityException when the parcel's token differs from
				// this descriptor.
				data.enforceInterface("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
				this.stop();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_start: {
				data.enforceInterface("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
				// Read order must match the proxy's writes: five strings, then quality, then the
				// time interval.
				String inputPath = data.readString();
				String outputPath = data.readString();
			
				String type = data.readString();
				String mode = data.readString();

				String bitrate = data.readString();
			
				int quality = data.readInt();
				int time = data.readInt();
				this.start(inputPath, outputPath, type, mode, bitrate, quality, time);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isProcessing: {
				data.enforceInterface("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
				boolean _result = this.isProcessing();
				reply.writeNoException();
				// The boolean is sent as 1 or 0; the proxy treats any nonzero value as true.
				reply.writeInt((_result ? 1 : 0));
				return true;
			}
		
			case TRANSACTION_getOutputPath: {
				data.enforceInterface("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
				String _result = this.getOutputPath();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			// Codes not listed above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * stop is code +1 and start +0; both sides use these constants, so a change here changes
		 * the wire protocol for both, and each code must stay distinct.
		 */
		static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
	
		static final int TRANSACTION_isProcessing = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getOutputPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

	
		public static VideoToAudioInterface asInterface(android.os.IBinder obj) {
			// A null binder yields null rather than a proxy.
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj
					.queryLocalInterface("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
			if (((iin != null)
					&& (iin instanceof VideoToAudioInterface))) {
				return ((VideoToAudioInterface) iin);
			}
			return new VideoToAudioProxy(obj);
		}
	}
}
