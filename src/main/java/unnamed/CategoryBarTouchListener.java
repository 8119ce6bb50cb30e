/*
 * Any touch on the category bar first dismisses through its action callback, if one is set.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.baidu.video.ui.widget.CategoryBar;

public final class CategoryBarTouchListener implements View.OnTouchListener {
    final CategoryBar bar;

    public CategoryBarTouchListener(CategoryBar categoryBar) {
        bar = categoryBar;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (bar.actionCallback != null) {
            bar.actionCallback.onDismiss();
        }

        // Returning false leaves the touch unconsumed, so scrolling and clicks still work.
        return false;
    }
}
