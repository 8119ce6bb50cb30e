/*
 * Reports the result of the loader's first-stage request to the owner's handler: on success it
 * posts what=1 with NO_EXCEPTION, on failure what=2 with the failure type. In both cases it then
 * clears the owner's loading flag, so that a later load or retryPending can submit again.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class PrimaryLoadCallback implements ResultListener {

	final VideoDataLoader owner;

	PrimaryLoadCallback(VideoDataLoader owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(HttpTask task) {
		Message handlerMsg = Message.obtain(this.owner.handler, 1,
				HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
		this.owner.handler.sendMessage(handlerMsg);

		this.owner.loading = false;
	}

	@Override
	public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
		String desc = new StringBuilder().append("onException. type=")
				.append(type.toString()).toString();

		Message localMessage = Message.obtain(this.owner.handler, 2, type);
		this.owner.handler.sendMessage(localMessage);

		this.owner.loading = false;
	}

}
