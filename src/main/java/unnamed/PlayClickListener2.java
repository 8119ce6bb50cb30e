/*
 * Forwards a tap on a row's play area to the adapter's item action listener, with the position
 * captured at bind time; with no listener the tap is dropped.
 */
package unnamed;

import android.view.View;

final class PlayClickListener2 implements View.OnClickListener {
    final NearbyVideoAdapter2 adapter;

    final int position;

    PlayClickListener2(NearbyVideoAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.adapter.itemActionListener != null) {
            this.adapter.itemActionListener.onItemAction(view, this.position);
        }
    }
}
