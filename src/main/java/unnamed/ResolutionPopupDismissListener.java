/*
 * Forwards the window's dismissal to the popup's callback; callback is read without a null check,
 * so it must be set before the window closes.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * ResolutionPopup 关闭时通知回调
 */
final class ResolutionPopupDismissListener implements PopupWindow.OnDismissListener {

    final ResolutionPopup popup;

    ResolutionPopupDismissListener(ResolutionPopup resolutionpopup) {
        super();
        this.popup = resolutionpopup;
    }

    @Override
    public final void onDismiss() {
        popup.callback.onDismiss();
    }

}
