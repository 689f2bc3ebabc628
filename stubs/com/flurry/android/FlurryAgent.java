package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, with only the two calls that GameActivity makes.
 * It keeps count of the open sessions and sends nothing anywhere.
 */
public final class FlurryAgent {
	private static int sOpenSessions = 0;

	private FlurryAgent() {
	}

	public static synchronized void onStartSession(Context context, String apiKey) {
		sOpenSessions++;
	}

	public static synchronized void onEndSession(Context context) {
		if (sOpenSessions > 0) {
			sOpenSessions--;
		}
	}
}
