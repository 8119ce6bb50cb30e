/*
 * On click, when c(fragment) is true, finishes the host activity, opens VideoActivity and calls
 * d(fragment). Otherwise it only finishes the host activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.baidu.video.browser.BrowserHomeFragment;
import com.baidu.video.ui.VideoActivity;

public final class ExitToVideoClickListener  implements View.OnClickListener{
	final BrowserHomeFragment fragment;
	
	public ExitToVideoClickListener(BrowserHomeFragment browserHomeFragment) {
		fragment=browserHomeFragment;
	}

	@Override
	public void onClick(View view) {
		if (BrowserHomeFragment.c(fragment)) {
			try {
				// finish() only schedules closing, so fragment.getActivity() still serves as the Intent
				// context after it.
				fragment.getActivity().finish();
				Intent intent = new Intent();
				intent.setClass(fragment.getActivity(), VideoActivity.class);
				fragment.startActivity(intent);
				// d runs only if startActivity did not throw. On an exception the stack trace is
				// printed and the remaining steps are skipped, but finish() has already been
				// requested.
				BrowserHomeFragment.d(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fragment.getActivity().finish();
		}
	}   
}
