/*
 * Click handler that starts the activity's download, then initialises the statistics helper and
 * records one statistics event.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.VideoActivity;

/**
 * 缓存按钮点击响应
 * 
 */
public final class DownloadButtonClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public DownloadButtonClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startDownload();
		StatisticsUtil.init();
		StatisticsUtil.onEvent(activity, 10040);
	}
}
