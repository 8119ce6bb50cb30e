/*
 * Drives the radar scan from the rotation's lifecycle: the first blip is scheduled at start, and
 * each repeat checks whether the hotspot load has finished.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.tvplay.R;

final class ScanAnimationListener implements Animation.AnimationListener {
    final NearbyFragment owner;

    ScanAnimationListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Keeps rotating while a load is still running; does nothing once scanning has been
        // stopped.
        if ((!owner.scanning) || (owner.hotspotCollection.loading)) {
            return;
        }

        owner.stopScanning((View) null);

        // Only a non-empty result switches to the tab views; attachCityFragment must come before
        // selectTab, which can call into cityFragment.
        if (owner.hotspotCollection.hotspots.size() != 0) {
            // replace the radar with the result views
            owner.radarView.setVisibility(View.GONE);

            View v = owner.rootView.findViewById(R.id.view_switcher);
            v.setVisibility(View.VISIBLE);
            owner.showMapView();
            owner.attachCityFragment();
            owner.selectTab(owner.tabIndex);
            owner.handler.sendEmptyMessage(NearbyFragment.MSG_CLEAN_POINTS);
        }

        // With a location, results are drawn even when empty, which then only shows the no-user
        // toast.
        if (owner.hotspotCollection.location != null) {
            owner.renderHotspots(owner.hotspotCollection);
            owner.adjustZoom();
        } else {
            owner.showLocationError();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.handler.sendEmptyMessageDelayed(NearbyFragment.MSG_TO_START_ANIMATION, 500L);
    }
}
