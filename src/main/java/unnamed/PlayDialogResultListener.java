/*
 * Play confirmation dialog callback with three paths. When fromStart is set, it starts playback
 * and hides the bars. Otherwise a true result reloads url with autoPlay, and a false result shows
 * a toast, selects the playlist's previous item and goes back when url is null. Every path then
 * passes the result to the play controller's onFlowConfirmed.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;

/**
 * 播放确认对话框回调
 * 
 */
public final class PlayDialogResultListener implements DialogCallback {
	final VideoActivity activity;
	
	final boolean fromStart;
	
	final String url;
	
	final boolean autoPlay;
	
	public PlayDialogResultListener(VideoActivity activity, boolean fromStart, String url, boolean autoPlay) {
		this.activity = activity;
		this.fromStart = fromStart;
		this.url = url;
		this.autoPlay = autoPlay;
	}
	
	@Override
	public final void onResult(ReturnType type, boolean result) {
		if (fromStart) {
			VideoActivity.getPlayController(activity).startPlay();
			VideoActivity.hideBars(activity);
			
		} else if (result) {
			VideoActivity.playUrl(activity, url, autoPlay); // 重新加载当前视频
		} else {
			Toast.makeText(activity, activity.getString(R.string.radar_not_enable), Toast.LENGTH_LONG).show();
			String previous = "Previous item = " + VideoActivity.getPlaylist(activity).getPrevious().getTitle();
			String current = "Current item = " + VideoActivity.getPlaylist(activity).getCurrent().getTitle();
			
			// 切换到前一条
			VideoActivity.getPlaylistView(activity).select(VideoActivity.getPlaylist(activity).getPrevious());
			if (url == null) { // 退出
				activity.goBack();
			}
			
		}
		VideoActivity.getPlayController(activity).onFlowConfirmed(result);
	}
	
}
