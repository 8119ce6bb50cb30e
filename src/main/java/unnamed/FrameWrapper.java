package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that adopts a child's layout params so the child can be placed inside it without changing
 * how the slot is sized.
 */
final class FrameWrapper extends FrameLayout {

	/**
	 * Wraps the view in a FrameWrapper that takes over its layout params.
	 * The wrapper saves and restores only its own state, not its children's.
	 */
	static ViewGroup wrap(View view) {
		FrameWrapper wrapper = new FrameWrapper(view.getContext());
		ViewGroup.LayoutParams old = view.getLayoutParams();
		if (old != null) {
			// Params are only moved when the view already had some; otherwise the wrapper keeps
			// its defaults.
			wrapper.setLayoutParams(old);
		}

		// The child is then sized to fill the wrapper, which now occupies the child's former slot.
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		wrapper.addView(view);
		return wrapper;
	}

	private FrameWrapper(Context context) {
		super(context);
	}

	@Override
	protected final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Only this frame's own state is frozen, so children with duplicate ids cannot overwrite
		// each other's saved state.
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

}
