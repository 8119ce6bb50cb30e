/*
 * Captures an update log's arguments so logCommit can post them to the agent's handler thread.
 * There, run passes them unchanged to KirinAgent.postUpdateLog.
 */
package unnamed;

import android.content.Context;

final class UpdateLogTask implements Runnable {
	private final Context context;
	private final int updateType;
	private final String moment;
	private final String newVersionCode;
	private final String newVersionName;

	UpdateLogTask(Context context, int updateType, String moment,
			String newVersionCode, String newVersionName) {
		this.context = context;
		this.updateType = updateType;
		this.moment = moment;
		this.newVersionCode = newVersionCode;
		this.newVersionName = newVersionName;
	}

	@Override
	public final void run() {
		KirinAgent.postUpdateLog(context, updateType, moment,
				newVersionCode, newVersionName);
	}
}
