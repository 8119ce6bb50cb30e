/*
 * Updates the category bar's start and end state as it scrolls, but only for the edges switched on
 * in its edge flags.
 */
package unnamed;

import com.baidu.video.ui.widget.CategoryBar;

public final class CategoryBarScrollListener implements ScrollCallback {
    final CategoryBar bar;

    public CategoryBarScrollListener(CategoryBar categoryBar) {
        bar = categoryBar;
    }

    @Override
    public final void onScroll(int firstVisibleItem) {
        if ((CategoryBar.getEdgeFlags(bar) & 1) != 0) {
            // Bit 1 covers the start edge: scrolling more than 1 pixel counts as having left the
            // start.
            CategoryBar.setScrolledFromStart(bar, (CategoryBar.getScrollView(bar).getScrollX() > 1));
        }

        if ((CategoryBar.getEdgeFlags(bar) & 16) != 0) {
            // Bit 16 covers the end edge: the end is reached when the viewport width plus the
            // passed offset covers the content width, for example 400 + 600 >= 1000.
            CategoryBar.setScrolledToEnd(bar, (CategoryBar.getScrollView(bar).getWidth() + firstVisibleItem >= CategoryBar.getContentView(bar).getWidth()));
        }
    }
}
