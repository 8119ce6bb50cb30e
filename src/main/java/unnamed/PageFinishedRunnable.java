/*
 * Hides MoreAppsFragment's loading view once run from the WebView's message queue.
 */
package unnamed;

final class PageFinishedRunnable implements Runnable {
	private AppWebViewClient owner;
	PageFinishedRunnable(AppWebViewClient client){
		owner = client;
	}
	@Override
	public final void run(){
		owner.owner.hideLoading();
	}

}
