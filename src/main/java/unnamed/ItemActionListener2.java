/*
 * Receives taps on a row's play or download area; position is the adapter index of that row.
 */
package unnamed;

import android.view.View;

public interface ItemActionListener2 {
    void onItemAction(View view, int position);
}
