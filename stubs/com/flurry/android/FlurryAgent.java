/*
 * Both session calls ignore their context and key.
 */
package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, with only the two calls that GameActivity makes.
 * A session opens and closes with the screen, and nothing is recorded or sent.
 */
public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}
}
