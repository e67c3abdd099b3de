/*
 * Starts and binds VideoToAudioService on behalf of an activity and remembers each binding by its
 * ContextWrapper so it can be undone. The bind method returns a token holding that wrapper, or
 * null if binding fails; the unbind method uses the token to find and release the matching
 * connection. sService is the shared handle to the service, set by ServiceConnectionWrapper on
 * connect and cleared here when the last binding is released.
 */
package com.dalvilia.music.mp3maker.service;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.HashMap;

public class JithinUtils {

	/**
	 * Keys are the wrapper instances made in bindToService, a new one for each call.
	 */
	private static HashMap<Context, ServiceConnectionWrapper> connectionMap = new HashMap<Context, ServiceConnectionWrapper>();
	public static VideoToAudioInterface sService = null;

	/**
	 * bind service
	 */
	public static ServiceToken bindToService(final Activity act,
			final ServiceConnection conn) {
		// An activity embedded in a parent binds through the parent instead.
		Activity realActivity = act.getParent();
		if (realActivity == null) {
			realActivity = act;
		}

		ContextWrapper cw = new ContextWrapper(realActivity);
		cw.startService(new Intent(cw, VideoToAudioService.class));

		// notify the observers when the service is connected or disconnected
		ServiceConnectionWrapper connection = new ServiceConnectionWrapper(conn);
		// Flags 0 omit BIND_AUTO_CREATE, so the binding relies on the service started just above.
		if (cw.bindService((new Intent()).setClass(cw, VideoToAudioService.class),
				connection, 0)) {
			// update map
			connectionMap.put(cw, connection);

			// return token
			return new ServiceToken(cw);
		}
		// Callers get null on failure; unbindFromService accepts null and does nothing.
		return null;
	}

	/**
	 * unbind service
	 */
	public static void unbindFromService(ServiceToken token) {
		if (token == null) {
			return;
		}

		ContextWrapper cw = token.wrapper;
		ServiceConnectionWrapper conn = connectionMap.remove(cw);
		// An unknown or already released token returns quietly, so unbinding twice is harmless.
		if (conn == null)
			return;

		cw.unbindService(conn);
		if (connectionMap.isEmpty()) {
			sService = null;
		}
	}

	/**
	 * custom class that stores a contextwrapper
	 */
	public static class ServiceToken {
		ContextWrapper wrapper;

		ServiceToken(ContextWrapper context) {
			wrapper = context;
		}
	}
}
