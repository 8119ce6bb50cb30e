/*
 * Listener for series requests. Both outcomes clear the presenter's loading flag. Success sends
 * message what 3 with NO_EXCEPTION, and failure sends what 4 with the exception type, so the
 * handler always finds an exception type in obj.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

/*
 * 视频数据加载响应
 */
final class SeriesLoadCallback implements ResultListener {
	final VideoDetailPresenter presenter;
	
	SeriesLoadCallback(VideoDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void onSuccess(HttpTask task) {
		presenter.loading = false;
		// 通知数据加载成功
		Message msg = Message.obtain(presenter.handler, 3, EXCEPTION_TYPE.NO_EXCEPTION);
		presenter.handler.sendMessage(msg);
	}
	
	@Override
	public final void onFailure(HttpTask task, EXCEPTION_TYPE exception) {
		presenter.loading = false;
		// 通知数据加载失败
		Message msg = Message.obtain(presenter.handler, 4, exception);
		presenter.handler.sendMessage(msg);
	}
	
}
