/*
 * Runs when a delayed push log fires on the scheduled executor: hands its JSON object to the
 * owner's bufferLog, then removes itself from delayedTasks so saveRestData no longer sees it.
 */
package unnamed;

import org.json.JSONObject;

final class AddDataTask implements Runnable {
    final UsageTracker owner;
    JSONObject data;

    public AddDataTask(UsageTracker usageTracker, JSONObject object) {
        owner = usageTracker;
        data = object;
    }

    @Override
    public final void run() {
        LogUtil.d(UsageTracker.TAG, "");
        if (data != null) {
            LogUtil.d(UsageTracker.TAG, "AddDataThread:" + data.toString());
            owner.bufferLog(data);
            synchronized (owner.delayedTasks) {
                for (int i = 0; i < owner.delayedTasks.size(); ++i) {
                    // The match uses equals, which this class leaves as identity, so only this
                    // exact instance is removed.
                    if (((Runnable) owner.delayedTasks.get(i)).equals(this)) {
                        owner.delayedTasks.remove(i);
                        break;
                    }
                }
            }
        }
    }
}
