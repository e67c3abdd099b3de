package com.dalvilia.music.mp3maker.service;

import android.content.ContextWrapper;

/**
 * custom class that stores a contextwrapper
 */
public class JithinUtils$ServiceToken {
	ContextWrapper wrapper;

	/**
	 * The wrapper is the map key used to find the connection again when unbinding.
	 */
	JithinUtils$ServiceToken(ContextWrapper context) {
		wrapper = context;
	}
}
