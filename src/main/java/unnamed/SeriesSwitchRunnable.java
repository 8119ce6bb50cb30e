/*
 * Runs on the UI thread and asks the listener's fragment to download the episode at the index the
 * listener holds.
 */
package unnamed;

// 在UI线程切换系列
final class SeriesSwitchRunnable implements Runnable {
	final SeriesDialogResultListener listener;
	
	SeriesSwitchRunnable(SeriesDialogResultListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.activity.downloadEpisode(listener.index);
	}
}
