/*
 * Relays the search request's outcome to the loader's handler. Success posts what -1 with
 * NO_EXCEPTION, and failure posts -2 with the failure type, matching VideoJumpFragment's
 * MSG_SEARCH_FINISH and MSG_SEARCH_FAIL.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class MainSearchCallback implements ResultListener {
	private VideoSourceLoader owner;

	MainSearchCallback(VideoSourceLoader loader) {
		owner = loader;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		owner.handler.sendMessage(Message.obtain(owner.handler, -1, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
	}

	@Override
	public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
		owner.handler.sendMessage(Message.obtain(owner.handler, -2, type));
	}
}
