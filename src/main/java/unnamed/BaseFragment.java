package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.ErrorView.ErrorType;
import com.baidu.video.ui.widget.LoadingView;

import java.util.LinkedList;
import java.util.List;

/**
 * Base fragment that keeps a reused root view, overlays loading and error views on it, and
 * forwards visibility callbacks to registered child fragments.
 */
public abstract class BaseFragment extends Fragment implements MessageTarget {
	private static final String TAG = BaseFragment.class.getSimpleName();

	public static void clearGlobal() {}

	public static void releaseGlobal() {}

	protected ViewGroup rootView;

	List<BaseFragment2> children = new LinkedList<BaseFragment2>();
	protected final Handler handler = new WeakMessenger(this).handler;
	private LoadingView loadingView;
	private ErrorView errorView;
	private RelativeLayout.LayoutParams loadingLayoutParams;
	private RelativeLayout.LayoutParams errorLayoutParams;

	protected NavigationActivity activity2;
	protected Context context;
	protected FragmentListener listener;
	protected String source = "";
	boolean visible = false;

	@Override
	public final boolean isActive() {
		// Active only while added and not detached.
		return isAdded() && !isDetached();
	}

	public final void setSource(String source) {
		// A null source is ignored, so source is never null.
		if (source != null) {
			this.source = source;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity2 = (NavigationActivity) getActivity();
		context = getActivity().getBaseContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root is detached from its old parent first; adding a view that already has a
		// parent throws.
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		visible = true;

		// propagate this message to child fragment
		for (BaseFragment2 child : children) {
			// Only children that are added get the callback.
			if (child.isAdded()) {
				child.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		visible = false;

		for (BaseFragment2 child : children) {
			if (child.isAdded()) {
				child.onPause();
			}
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	public final boolean isVisibleNow() {
		return visible;
	}

	public final Context getAppContext() {
		return context;
	}

	public final NavigationActivity getHostActivity() {
		return activity2;
	}

	public final void setListener(FragmentListener l) {
		listener = l;
	}

	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onBackPressed() {
		return false;
	}

	protected void ensureLoadingLayoutParams() {
		if (loadingLayoutParams == null) {
			loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// The default loading params place the view below R.id.titlebar, so the root is
			// expected to be a RelativeLayout containing that id.
			loadingLayoutParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
		}
	}

	protected final void showLoading() {
		if (loadingView == null) {
			loadingView = new LoadingView(context);
		}
		// The view is re-added only when it is not already under rootView, so repeated calls never
		// add it twice.
		ViewGroup parent = (ViewGroup) loadingView.getParent();
		if (parent != rootView) {
			if (parent != null) {
				parent.removeView(loadingView);
			}
			// rootView must be non-null here; after clearViews this would throw.
			rootView.addView(loadingView);
		}

		ensureLoadingLayoutParams();
		loadingView.setLayoutParams(loadingLayoutParams);
	}

	protected final void hideLoading() {
		if (loadingView != null && loadingView.getParent() != null) {
			((ViewGroup) loadingView.getParent()).removeView(loadingView);
			// The view is dropped only when it was attached; a detached instance is kept for
			// reuse.
			loadingView = null;
		}
	}

	protected final void setLoadingLayoutParams(RelativeLayout.LayoutParams lp) {
		loadingLayoutParams = lp;
		if (loadingView != null) {
			loadingView.setLayoutParams(loadingLayoutParams);
		}
	}

	protected final void showLoadingDefault() {
		showLoadingView(1, null);
	}

	protected final void showLoadingType(int type) {
		showLoadingView(type, null);
	}

	protected final void showLoadingMessage(String message) {
		showLoadingView(1, message);
	}

	private void showLoadingView(int type, String message) {
		showLoading();
		loadingView.setLoadingType(type, message);
	}

	protected final void hideLoadingAnimated() {
		hideLoadingWithAnimation(null);
	}

	protected final void hideLoadingWithAnimation(Animation animation) {
		if (loadingView == null) {
			return;
		}
		if (animation != null) {
			// Removal is deferred to the animation listener, so the view stays on screen until the
			// animation ends.
			animation.setAnimationListener(new HideLoadingAnimationListener(this));
			loadingView.startAnimation(animation);
		} else {
			hideLoading();
		}
	}

	protected final void setErrorLayoutParams(RelativeLayout.LayoutParams lp) {
		errorLayoutParams = lp;
		if (errorView != null) {
			errorView.setLayoutParams(errorLayoutParams);
		}
	}

	protected void onViewClicked(View v) {
	}

	protected final void showNetError() {
		showErrorView(ErrorType.NetError, null);
	}

	protected final void showError(ErrorType type, String msg) {
		showErrorView(type, msg);
	}

	private void showErrorView(ErrorType type, String msg) {
		if (errorView == null) {
			errorView = new ErrorView(context);
		}
		ViewGroup parent = (ViewGroup) errorView.getParent();
		if (parent != rootView) {
			if (parent != null) {
				parent.removeView(errorView);
			}
			rootView.addView(errorView);
		}

		if (errorLayoutParams == null) {
			errorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			errorLayoutParams.addRule(RelativeLayout.BELOW, R.id.titlebar);
		}
		errorView.setLayoutParams(errorLayoutParams);
		// A new click listener is set on every show; clicks reach onViewClicked.
		errorView.setOnClickListener(new ErrorClickListener(this));
		errorView.showError(type, msg);
	}

	protected final void hideErrorView() {
		if (errorView != null && errorView.getParent() != null) {
			errorView.setVisibility(View.GONE);
			((ViewGroup) errorView.getParent()).removeView(errorView);
			errorView = null;
		}
	}

	@Override
	public final void startActivity(Intent intent) {
		try {
			super.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
			FragmentActivity act = getActivity();
			if (act != null) {
				// When the normal start fails, falls back to the activity with request code -1, so
				// no result is expected.
				act.startActivityIfNeeded(intent, -1);
			}
		}
	}

	public void clearViews() {
		if (rootView != null) {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
			// Children are removed and the references dropped so the next show builds fresh
			// loading and error views.
			rootView.removeAllViews();
			rootView = null;

			loadingView = null;
			errorView = null;
		}
	}

}
