/*
 * Relays the album request's outcome to the loader's handler. Success posts what -3 with
 * NO_EXCEPTION, and failure posts -4 with the failure type; VideoJumpFragment reads these as
 * MSG_ALBUM_FINISH and MSG_ALBUM_FAIL.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class SecondarySearchCallback implements ResultListener {
	private VideoSourceLoader owner;

	SecondarySearchCallback(VideoSourceLoader loader) {
		owner = loader;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		owner.handler.sendMessage(Message.obtain(owner.handler, -3, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION));
	}

	@Override
	public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
		owner.handler.sendMessage(Message.obtain(owner.handler, -4, type));
	}

}
