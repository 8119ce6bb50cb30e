/*
 * When the selector's window closes, asks the selector's listener, if one is set, to hide the
 * controls.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * ResolutionSelector 关闭时通知回调
 */
public final class ResolutionSelectorDismissListener implements PopupWindow.OnDismissListener {

    final ResolutionSelector selector;

    public ResolutionSelectorDismissListener(ResolutionSelector resolutionselector) {
        super();
        this.selector = resolutionselector;
    }

    @Override
    public final void onDismiss() {
        if (selector.listener != null) {
            selector.listener.hideControls();
        }
    }

}
