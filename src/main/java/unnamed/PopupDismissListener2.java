/*
 * Window dismiss listener that forwards to the controller's dismissListener, which must be set
 * before the popup closes.
 */
package unnamed;

import android.widget.PopupWindow;

final class PopupDismissListener2 implements
        PopupWindow.OnDismissListener {

    final PopupController owner;

    PopupDismissListener2(PopupController popupcontroller) {
        owner = popupcontroller;
    }

    @Override
    public final void onDismiss() {
        owner.dismissListener.onDismiss();
    }
}
