/*
 * Result callback for a PopupDialog opened from LocalVideoFragment; it holds that fragment, but
 * onResult does nothing with the return type or flag.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class DialogResultListener implements PopupResultListener {
	final LocalVideoFragment fragment;
	
	DialogResultListener(LocalVideoFragment localvideofragment) {
		fragment = localvideofragment;
	}
	
	/**
	 * Closing the dialog has no further effect, because whatever the result is, nothing happens
	 * here.
	 */
	@Override
	public final void onResult(PopupDialog.ReturnType returntype, boolean flag) {
		
	}
	
}
