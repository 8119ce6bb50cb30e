/*
 * Closes the resolution popup on a click and clears the window field the same way
 * ResolutionPopup.dismiss does, so a second click does nothing.
 */
package unnamed;

import android.view.View;

/**
 * 点击关闭 ResolutionPopup
 */
final class ResolutionPopupCloseListener implements View.OnClickListener {

    final ResolutionPopup popup;

    ResolutionPopupCloseListener(ResolutionPopup resolutionpopup) {
        super();
        this.popup = resolutionpopup;
    }

    @Override
    public final void onClick(View v) {
        if (popup.popup != null) {
            popup.popup.dismiss();
            popup.popup = null;
        }
    }

}
