/*
 * Turns horizontal flings on the user detail screen into hotspot switches. A rightward fling
 * longer than the minimum distance calls switchHotspot(-1), and a leftward one calls
 * switchHotspot(1), both only while vertical drift stays under the off-path limit.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.video.ui.UserDetailActivity;

/**
 * 用户详细手势监听类
 */
public final class UserDetailGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final UserDetailActivity owner;

	/**
	 * 构造函数
	 * @param activity UserDetailActivity
	 */
	public UserDetailGestureListener(UserDetailActivity activity) {
		owner=activity;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		float disX = e2.getX() - e1.getX();
		float disY = e2.getY() - e1.getY();
		// Example: a fling from x=300 to x=100 gives disX = -200. If 200 exceeds the minimum
		// distance and |disY| is under the limit, the second branch switches by 1 and consumes the
		// fling.
		if (disX > UserDetailActivity.getSwipeMinDistance()
				&& Math.abs(disY) < UserDetailActivity.getSwipeMaxOffPath()) {
			UserDetailActivity.getPageSwitcher(owner).switchHotspot(-1);
			return true;
		}else if (disX < - UserDetailActivity.getSwipeMinDistance()
				&& Math.abs(disY) < UserDetailActivity.getSwipeMaxOffPath()) {
			UserDetailActivity.getPageSwitcher(owner).switchHotspot(1);
			return true;
		} else {
			return false;
		}
	}

}
