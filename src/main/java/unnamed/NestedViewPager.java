/*
 * A ViewPager that, once it takes over a swipe, asks its parent not to intercept the rest of that
 * gesture, so an enclosing scrolling view does not take the touch stream from the pager.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 处理子控件有事件，父控件同时也有事件，的冲突
 * 如：在viewpager中有wegit,当滑动viewpager wegit也滑动时，可以使用这个控件
 */
public class NestedViewPager extends ViewPager {    
    public NestedViewPager(Context context, AttributeSet attrs){
        super(context, attrs);    
    }

    @Override    
    public boolean onInterceptTouchEvent(MotionEvent event){
        boolean intercept = super.onInterceptTouchEvent(event);
        if (intercept) {
            // ViewPager 拦截事件后，请求父控件不再拦截后续事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }
}
