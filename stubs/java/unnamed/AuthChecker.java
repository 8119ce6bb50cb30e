/*
 * Stand-in for the CyberPlayer SDK's key check (not part of the app; the SDK and its licence server can't be had).
 * Like any stand-in for a licence server it always refuses; the app's code ignores the answer.
 */
package unnamed;

import android.content.Context;

public final class AuthChecker {
	private AuthChecker() {
	}

	public static boolean authenticate(Context context, String accessKey, String secretKey) {
		return false;
	}
}
