/*
 * Passes connection callbacks on to the caller's connection while keeping JithinUtils.sService
 * current. On connect it stores the interface before delegating, so the delegate can already use
 * sService; on disconnect it delegates first and clears sService after.
 */
package com.dalvilia.music.mp3maker.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionWrapper implements ServiceConnection {
	/**
	 * May be null, in which case the callbacks only update sService.
	 */
	ServiceConnection delegate;

	ServiceConnectionWrapper(ServiceConnection delegate) {
		this.delegate = delegate;
	}

	public final void onServiceConnected(ComponentName className, IBinder service) {
		// set sService correctly
		JithinUtils.sService = VideoToAudioInterface.Stub.asInterface(service);
		
		if (delegate != null) {
			delegate.onServiceConnected(className, service);
		}
	}

	public final void onServiceDisconnected(ComponentName className) {
		if (delegate != null) {
			delegate.onServiceDisconnected(className);
		}

		// set sService correctly
		JithinUtils.sService = null;
	}
}
