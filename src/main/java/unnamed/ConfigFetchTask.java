/*
 * Runnable posted to the agent's handler thread that logs a line, then starts a separate
 * configuration update thread.
 */
package unnamed;

import android.content.Context;

final class ConfigFetchTask implements Runnable {
	private final Context context;

	ConfigFetchTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		LogUtil.info("New Thread to get Configure");
		Context context = this.context;
		KirinAgent.startConfigUpdateThread();
	}
}
