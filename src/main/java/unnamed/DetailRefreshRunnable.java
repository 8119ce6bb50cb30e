/*
 * Runnable that, when run, asks the detail fragment to show its add-to-desktop guide.
 */
package unnamed;

/*
 * 刷新详情页
 */
final class DetailRefreshRunnable implements Runnable {
	final VideoDetailFragment activity;
	
	DetailRefreshRunnable(VideoDetailFragment fragment) {
		activity = fragment;
	}
	
	@Override
	public final void run() {
		activity.showAddToDesktopGuide();
	}
}
