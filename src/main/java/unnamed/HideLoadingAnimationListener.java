package unnamed;

import android.view.animation.Animation;

/**
 * Removes the fragment's loading view once its hide animation has ended.
 */
final class HideLoadingAnimationListener implements Animation.AnimationListener {
	final BaseFragment fragment;

	HideLoadingAnimationListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		fragment.hideLoading();
	}
}
