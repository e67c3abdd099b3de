/*
 * Client half of the binder contract, used when the service's binder lives in another process.
 * Each method obtains a request and a reply parcel, writes the interface token and any arguments,
 * makes a blocking transact with the Stub's code, rethrows any exception recorded in the reply,
 * reads the result, and recycles both parcels in a finally block. Argument order and types mirror
 * Stub.onTransact.
 */
package com.dalvilia.music.mp3maker.service;

import android.os.IBinder;
import android.os.RemoteException;

final class VideoToAudioProxy implements VideoToAudioInterface {
	private IBinder remote;

	VideoToAudioProxy(IBinder remote) {
		this.remote = remote;
	}

	public IBinder asBinder() {
		return remote;
	}

	public String getOutputPath() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		String _result;
		try {
			_data.writeInterfaceToken("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
			// Flags 0 make a two-way call that waits for the reply.
			remote.transact(VideoToAudioInterface.Stub.TRANSACTION_getOutputPath, _data, _reply, 0);
			// Throws if the service side reported an exception, before any result is read.
			_reply.readException();
			_result = _reply.readString();
		} finally {
			// Recycling returns the parcels to the pool, so neither may be touched after this
			// block.
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public boolean isProcessing() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		boolean _result;
		try {
			_data.writeInterfaceToken("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
			remote.transact(VideoToAudioInterface.Stub.TRANSACTION_isProcessing, _data, _reply, 0);
			_reply.readException();
			int __result = _reply.readInt();
			_result = false;
			// A reply of 1 gives true; 0 leaves false.
			if (__result != 0)
				_result = true;
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void start(final String inputPath, final String outputPath, final String type,

	final String mode, final String bitrate, final int quality, final int timeInterval) throws RemoteException {
	
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
			// Write order must match the Stub's reads: input, output, type, mode, bitrate,
			// quality, interval.
			_data.writeString(inputPath);
			_data.writeString(outputPath);

			_data.writeString(type);
			_data.writeString(mode);

			_data.writeString(bitrate);
			_data.writeInt(quality);
			_data.writeInt(timeInterval);
			remote.transact(VideoToAudioInterface.Stub.TRANSACTION_start, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		android.os.Parcel _data = android.os.Parcel.obtain();
		android.os.Parcel _reply = android.os.Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.dalvilia.music.mp3maker.service.VideoToAudioInterface");
			remote.transact(VideoToAudioInterface.Stub.TRANSACTION_stop, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}
}
