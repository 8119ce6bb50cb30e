package unnamed;

import android.os.Message;

/**
 * Reports a load error for its page url to the {@link PageCallback} when a message arrives.
 */
public final class CallbackMessageHandler extends WeakMessenger {
	final PageHost host;
	final PageCallback callback;
	final String url;
	
	
	public CallbackMessageHandler(PageHost host, PageCallback callb, String url) {
		this.host = host;
		this.callback = callb;
		this.url = url;
	}
	
	@Override
	public final void onMessage(Message msg) {
		callback.onLoadError(this.url);
	}
}
