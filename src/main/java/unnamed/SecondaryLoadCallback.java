/*
 * Reports the result of the loader's second-stage request to the owner's handler: on success it
 * posts what=3 with NO_EXCEPTION, on failure what=4 with the failure type. Either way it then
 * clears the owner's loading flag, so the loader accepts a new submit or a retry.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class SecondaryLoadCallback implements ResultListener {
    final VideoDataLoader owner;
    
    SecondaryLoadCallback(VideoDataLoader request) {
    	this.owner = request;
    }

	@Override
	public final void onSuccess(HttpTask task) {
		Message localMessage = Message.obtain(this.owner.handler, 3, HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION);
		this.owner.handler.sendMessage(localMessage);

		this.owner.loading = false;
	}

	@Override
	public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
		String desc = new StringBuilder().append("onException. type=")
				.append(type.toString()).toString();

		Message localMessage = Message.obtain(this.owner.handler, 4, type);
		this.owner.handler.sendMessage(localMessage);

		this.owner.loading = false;
	}
}
