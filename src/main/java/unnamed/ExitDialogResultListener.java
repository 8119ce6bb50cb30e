/*
 * Exit dialog callback that acts only on OK. With result false it stops the download service,
 * requests a process exit unless an update is pending, and clears keep-running. With result true
 * it moves downloads to the foreground and keeps running without a process exit. Both paths finish
 * the activity, and the exit is marked confirmed even when a step throws.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;
import com.baidu.vslib.update.UpdateManager;

/**
 * 退出对话框点击
 * 
 */
public final class ExitDialogResultListener implements PopupResultListener {
	final VideoActivity activity;
	
	public ExitDialogResultListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onResult(ReturnType type, boolean result) {
		if (type == ReturnType.OK) {
			try {
				if (!result) {
					VideoApplication.getInstance().getDownloadManager().stopService();
					if (UpdateManager.hasUpdate("tvplayandroid")) {
						VideoActivity.setExitProcess(activity, false);
					} else {
						VideoActivity.setExitProcess(activity, true);
					}
					VideoActivity.setKeepRunning(activity, false);
					activity.finish();
				} else {
					VideoApplication.getInstance().getDownloadManager().startForeground();
					VideoActivity.setExitProcess(activity, false);
					VideoActivity.setKeepRunning(activity, true);
					activity.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.setExitConfirmed(true);
		}
	}
}
