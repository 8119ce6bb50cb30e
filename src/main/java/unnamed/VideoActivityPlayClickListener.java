/*
 * Click handler that calls goBack on the activity, the same action as ReturnClickListener.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.VideoActivity;

public final class VideoActivityPlayClickListener implements View.OnClickListener {
	final VideoActivity activity;
	
	public VideoActivityPlayClickListener(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.goBack();
	}
}
