package unnamed;

import android.view.View;

/**
 * Routes error-view clicks to the owning fragment's onViewClicked.
 */
final class ErrorClickListener implements View.OnClickListener {
	final BaseFragment fragment;

	ErrorClickListener(BaseFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onClick(View v) {
		fragment.onViewClicked(v);
	}
}
