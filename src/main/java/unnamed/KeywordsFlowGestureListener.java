/*
 * Turns a fling on a KeywordsFlow into a direction value stored on it, then notifies its
 * fling-complete listener; other gestures are left unhandled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.video.ui.widget.KeywordsFlow;

/**
 * 手势事件回调
 */
public final class KeywordsFlowGestureListener implements GestureDetector.OnGestureListener {

    final KeywordsFlow flow;

    public KeywordsFlowGestureListener(KeywordsFlow flow) {
        this.flow = flow;
    }

    /**
     * Returning true claims the gesture, so when this result is returned from a touch handler, the
     * rest of it, including the fling, is still delivered.
     */
    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean isFling = true;
        // Horizontal travel over 30px is checked before vertical travel, so a swipe 100px left and
        // 200px down sets 1. A leftward or upward swipe sets 1 and a rightward or downward one
        // sets 2; velocity is not used.
        if (e1.getX() - e2.getX() > 30.0F) {
            KeywordsFlow.setFlingDirection(flow, 1);
        } else if (e1.getX() - e2.getX() < -30.0F) {
            KeywordsFlow.setFlingDirection(flow, 2);
        } else if (e1.getY() - e2.getY() > 30.0F) {
            KeywordsFlow.setFlingDirection(flow, 1);
        } else if (e1.getY() - e2.getY() < -30.0F) {
            KeywordsFlow.setFlingDirection(flow, 2);
        } else {
            isFling = false;
        }
        // Runs even when no direction was set and false is returned.
        if (KeywordsFlow.getFlingCompleteListener(flow) != null) {
            KeywordsFlow.getFlingCompleteListener(flow).onFlingComplete();
        }
        return isFling;
    }
}
