/*
 * Click handler for the back button that calls goBack on the activity, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.VideoActivity;

/**
 * 返回按钮点击响应
 * 
 */
public final class ReturnClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public ReturnClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.goBack();
	}
}
