/*
 * Album update receiver that, on any broadcast, sets the activity's favorite state from whether
 * the album database has an updating favorite.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.baidu.video.ui.VideoActivity;

/**
 * 视频播放界面收藏列表更新
 * 
 */
public final class VideoActivityReceiver extends AlbumUpdateReceiver {
	final VideoActivity activity;
	
	public VideoActivityReceiver(VideoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.updateFavoriteState(AlbumDatabase.getInstance().hasUpdatingFavorite());
	}
}
