/*
 * Gives a touched view focus on a press-down event when it does not already have focus.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.video.browser.BrowserHomeFragment;

public final class FocusOnTouchListener implements View.OnTouchListener {
	
	final BrowserHomeFragment fragment;
	public FocusOnTouchListener(BrowserHomeFragment browserHomeFragment) {
		fragment=browserHomeFragment;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_DOWN && !view.isFocused()) {
			view.requestFocusFromTouch(); // 获得光标
		}
		// Returning false lets the view still handle the touch itself after focus is requested.
		return false;
	}	
}
