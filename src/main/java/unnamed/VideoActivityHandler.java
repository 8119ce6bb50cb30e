/*
 * Handler for the playing screen: what -114 updates the header time from obj and arg1, -111 shows
 * the loading view, -112 hides it, and other codes are ignored.
 */
package unnamed;

import android.os.Message;

import com.baidu.video.ui.VideoActivity;

/**
 * 播放界面消息处理
 * 
 */
public final class VideoActivityHandler extends MessageHandler {
	final VideoActivity activity;
	
	public VideoActivityHandler(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onMessage(Message msg) {
		VideoActivity.getLogTag();
		String log = "msg id = " + msg.what;
		switch (msg.what) {
		case -114:
			activity.updateHeaderTime((String) msg.obj, msg.arg1);
			break;
		case -111:
			activity.getLoadingView().show();
			break;
		case -112:
			activity.getLoadingView().hide();
			break;
		default:
			break;
		}
	}
	
}
