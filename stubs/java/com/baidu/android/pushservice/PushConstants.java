/*
 * Stand-in for the vendor cloud-push SDK (not part of the app): only what the start-up calls so far; the push issue
 * gives it its connection.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushConstants {
	private PushConstants() {
	}

	/** Starts the SDK's push connection for the app. */
	public static void startPushService(Context context) {
	}
}
