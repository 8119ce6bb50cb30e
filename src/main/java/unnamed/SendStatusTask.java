/*
 * Reads storage status in the background and posts the bundle as message 2 to the loader's
 * handler.
 */
package unnamed;

import android.os.Bundle;

final class SendStatusTask extends BackgroundTask {
    final DownloadingDataLoader loader;

    SendStatusTask(DownloadingDataLoader loader) {
	this.loader = loader;	
    }

    @Override
    public final void doWork() {
	Bundle bundle = StorageManager.getInstance().getStatus();
	HandlerUtils.sendMessageWithData(loader.handler, 2, bundle);
    }
}
