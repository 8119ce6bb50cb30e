/*
 * Ties a radar blip's visibility to its fade-in: it shows when the animation starts and turns GONE
 * when it ends, which makes it reusable for the fragment's next blip.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class PointAnimationListener implements Animation.AnimationListener {
    final ImageView point;
    final NearbyFragment owner;

    PointAnimationListener(NearbyFragment fragment, ImageView view) {
        owner = fragment;
        point = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        point.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        point.setVisibility(View.VISIBLE);
    }
}
