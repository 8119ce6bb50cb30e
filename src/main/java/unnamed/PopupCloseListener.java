/*
 * Click handler that dismisses the owning controller's popup and clears the reference, so a second
 * click finds null and does nothing.
 */
package unnamed;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
    final PopupController owner;

    PopupCloseListener(PopupController popupcontroller) {
        owner = popupcontroller;
    }

    @Override
    public final void onClick(View view) {
        if (owner.popup != null) {
            owner.popup.dismiss();
            owner.popup = null;
        }
    }
}
