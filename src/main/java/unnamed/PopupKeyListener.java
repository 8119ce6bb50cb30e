/*
 * Key listener that closes the popup when Back is released. It always returns false, so the key
 * event still reaches other handlers.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

final class PopupKeyListener implements View.OnKeyListener {
    final PopupController owner;

    PopupKeyListener(PopupController popupcontroller) {
        owner = popupcontroller;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                owner.dismiss();
        }
        return false;
    }
}
