package unnamed;

import android.os.Bundle;

/**
 * Child fragment that records its parent fragment and sends enable and disable events to a
 * ChildEventListener.
 */
public abstract class BaseFragment2 extends BaseFragment {
	private static final String TAG2 = BaseFragment2.class.getSimpleName();

	protected BaseFragment parentFragment;
	protected ChildEventListener eventListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cast fails if the parent fragment is not a BaseFragment.
		parentFragment = (BaseFragment) getParentFragment();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public final void setEventListener(ChildEventListener listener) {
		eventListener = listener;
	}

	private void dispatchEvent(BundleBuilder msg) {
		// Events are dropped silently when no listener is set.
		if (eventListener != null && msg != null) {
			eventListener.onChildEvent(this, msg);
		}
	}

	protected final void notifyEnabled(boolean user) {
		// Codes 1 and 2 tell enable from disable; the "enable" flag carries the caller's user
		// value unchanged.
		BundleBuilder msg = new BundleBuilder(1);
		msg.putBoolean("enable", user);
		dispatchEvent(msg);
	}

	protected final void notifyDisabled(boolean user) {
		BundleBuilder msg = new BundleBuilder(2);
		msg.putBoolean("enable", user);
		dispatchEvent(msg);
	}

	public void onMessage(BundleBuilder msg) {
	}
}
