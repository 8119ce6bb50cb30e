/*
 * Event listener for the detail fragment. A playlist update reloads favorite info. A task removal
 * re-queries downloaded episode indices, but only when a download series is bound or the pending
 * download state is 1; other events are ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;

/**
 * 视频业务事件处理
 * 
 */
final class VideoEventListener implements EventListener {
	final VideoDetailFragment presenter;
	
	VideoEventListener(VideoDetailFragment fragment) {
		this.presenter = fragment;
	}
	
	@Override
	public final void onEvent(EventId id, EventData arg1) {
		switch (id) {
		case ePlayListUpdate:
			presenter.detailController.loadAlbum(presenter.videoDetail);
			break;
		case eTaskRemove:
			if (!presenter.downloadSeriesBound 
			&& presenter.pendingDownloadState != 1) {
				break;
			}
			presenter.detailController.queryDownloadedIndices(presenter.videoDetail, presenter.episodeList);
			break;
		default:
			break;
		}

	}
}
