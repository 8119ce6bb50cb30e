/*
 * Background task that reads StorageManager's status bundle and passes it, with code 1, toward the
 * controller's handler.
 */
package unnamed;

import android.os.Bundle;

final class LoadBundleTask extends BackgroundTask {
    final HistoryController manager;

    LoadBundleTask(HistoryController controller) {
        manager = controller;
    }

    @Override
    public final void doWork() {
        final Bundle bundle = StorageManager.getInstance().getStatus();
        HandlerUtils.sendMessageWithData(manager.handler, 1, bundle);
    }
}
