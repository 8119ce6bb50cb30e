/*
 * Runs on the UI thread after a download is confirmed and starts it through the fragment, using
 * the item the confirm listener kept.
 */
package unnamed;

final class DownloadRunnable implements Runnable {
    final DownloadConfirmListener listener;

    DownloadRunnable(DownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.startDownload(this.listener.task);
    }
}
