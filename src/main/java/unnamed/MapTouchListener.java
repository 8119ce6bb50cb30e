/*
 * Touch listener for the map view; its switch has no cases and it returns false, so every touch
 * reaches the map's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {
    final NearbyFragment owner;

    MapTouchListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        }
        return false;
    }
}
