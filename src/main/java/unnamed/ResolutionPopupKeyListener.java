/*
 * Closes the resolution popup when the back key is released.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回键关闭 ResolutionPopup
 */
final class ResolutionPopupKeyListener implements View.OnKeyListener {

    final ResolutionPopup popup;

    ResolutionPopupKeyListener(ResolutionPopup resolutionpopup) {
        super();
        this.popup = resolutionpopup;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 1 is KeyEvent.ACTION_UP and key code 4 is KEYCODE_BACK; returning false lets the
        // key event keep propagating.
        if ((event.getAction() == 1)) {
            if (keyCode == 4) {
                popup.dismiss();
            }
        }
        return false;
    }
    
}
