/*
 * Closes the resolution selector on any click through its dismiss, which tolerates repeated calls.
 */
package unnamed;

import android.view.View;

/**
 * 点击关闭 ResolutionSelector
 */
public final class ResolutionSelectorClickListener
        implements View.OnClickListener {

    final ResolutionSelector selector;

    public ResolutionSelectorClickListener(ResolutionSelector resolutionselector) {
        super();
        this.selector = resolutionselector;
    }

    @Override
    public final void onClick(View view) {
        selector.dismiss();
    }

}
