/*
 * Callback for a tap on a control inside a result row, given the tapped view and the row's
 * position.
 */
package unnamed;

import android.view.View;

public interface OnItemActionListener {
    void onItemAction(View v, int position);
}
