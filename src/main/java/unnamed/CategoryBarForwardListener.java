/*
 * Click handler that flings the category bar's scroll view toward its end at 800 pixels per
 * second.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.CategoryBar;

public final class CategoryBarForwardListener implements View.OnClickListener {
    final CategoryBar bar;

    public CategoryBarForwardListener(CategoryBar categoryBar) {
        bar = categoryBar;
    }

    @Override
    public final void onClick(View view) {
        CategoryBar.getScrollView(bar).fling(800);
    }
}
