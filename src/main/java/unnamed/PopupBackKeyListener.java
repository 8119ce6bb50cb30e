/*
 * Closes the panel when the back key is released. Returning false lets the view still handle the
 * key.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class PopupBackKeyListener implements View.OnKeyListener {

    public PopupBackKeyListener (PopupPanel panel) {
        this.panel = panel;
    }

    final PopupPanel panel;

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Action 1 is ACTION_UP and key code 4 is KEYCODE_BACK.
        if (event.getAction() == 1 && keyCode == 4) {
            panel.dismissPanel();
        }
        return false;
    }
}
