/*
 * Finishes PlaybackController2.playUrl once the player plugin has loaded. Success posts message 1
 * with the saved URL, so MessageHandler chooses local or URL playback. Failure reports code 100
 * through listener.onMessage, and cancel is ignored.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import org.apache.http.HttpResponse;

final class LocalUrlCallback implements HttpCallBack {

	final PlaybackController2 controller;
	final String url;

	LocalUrlCallback(PlaybackController2 controller, String url) {
		this.controller = controller;
		this.url = url;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onFailure(HttpTask httpTask, EXCEPTION_TYPE exceptionType, Exception e) {
		controller.sendMessage(100);
	}

	@Override
	public final void onSuccess(HttpTask httpTask, HttpResponse httpResponse) {
		if(controller.handler != null)
			controller.handler.sendMessage(controller.handler.obtainMessageWithObj(1, url));
	}
}
