/*
 * Looks up the stored favorite record for the request's video id in a background task, then sends
 * it to the presenter's handler as message what 2 with the lookup result as obj.
 */
package unnamed;

import android.os.Message;

/*
 * 加载收藏信息
 */
final class AlbumInfoTask extends BackgroundTask {
	final VideoDetailPresenter presenter;
	final VideoDetail request;
	
	AlbumInfoTask(VideoDetailPresenter presenter, VideoDetail request) {
		this.presenter = presenter;
		this.request = request;
	}
	
	@Override
	public final void doWork() {
		VideoItem albumInfo = AlbumDatabase.getInstance().findRecordByCode(request.getVideoId());
		presenter.handler.sendMessage(Message.obtain(presenter.handler, 2, albumInfo));
	}
	
}
