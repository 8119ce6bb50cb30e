/*
 * Stand-in for the vendor cloud-push SDK (not part of the app): only the member the start-up calls. The SDK's own
 * connection is not rebuilt: the app's registration (PushRegisterService) and its own channel (VSPushService) do the
 * work here.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushConstants {
	private PushConstants() {
	}

	/** Would start the SDK's push connection for the app; does nothing here. */
	public static void startPushService(Context context) {
	}
}
