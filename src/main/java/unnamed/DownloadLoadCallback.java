/*
 * Network result listener that clears the presenter's loading flag and forwards the outcome to its
 * handler: success as message what 5 with obj true, failure as what 6 with the exception type. The
 * presenter registers it for both episode-range and video-info requests.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

/*
 * 视频数据加载响应
 */
final class DownloadLoadCallback implements ResultListener {
	final VideoDetailPresenter presenter;
	
	DownloadLoadCallback(VideoDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public final void onSuccess(HttpTask request) {
		presenter.loading = false;
		// 通知数据加载成功
		Message msg1 = Message.obtain(presenter.handler, 5, true);
		presenter.handler.sendMessage(msg1);
	}
	
	@Override
	public final void onFailure(HttpTask request, EXCEPTION_TYPE type) {
		presenter.loading = false;
		// 通知数据加载失败
		Message msg = Message.obtain(presenter.handler, 6, type);
		presenter.handler.sendMessage(msg);
	}
	
}
