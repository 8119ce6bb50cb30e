/*
 * Menu click handler with the same effect as the download button: it starts the activity's
 * download, then initialises statistics and records one event.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.VideoActivity;

/**
 * 缓存菜单点击事件
 * 
 */
public final class DownloadMenuClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public DownloadMenuClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startDownload();
		StatisticsUtil.init();
		StatisticsUtil.onEvent(activity, 10040);
	}
	
}
