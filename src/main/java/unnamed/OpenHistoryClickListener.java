/*
 * Opens BrowserHistoryActivity from the fragment's host activity with request code 1, then reports
 * a click event through StatsHelper.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.baidu.video.browser.BrowserHistoryActivity;
import com.baidu.video.browser.BrowserHomeFragment;

public final class OpenHistoryClickListener  implements View.OnClickListener{
	final BrowserHomeFragment fragment;
	public OpenHistoryClickListener(BrowserHomeFragment browserHomeFragment) {
		fragment=browserHomeFragment;
	}
	public void onClick(View view) {
		// 打开书签列表
        try {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), BrowserHistoryActivity.class);
            // The host activity starts it, not the fragment, so the URL_RESULT reply arrives in
            // the activity's onActivityResult with request code 1.
            fragment.getActivity().startActivityForResult(intent, 1);
            StatsHelper.getInstance().reportStringEvent(fragment.getActivity(), "\u5f71\u97f3\u6a21\u5f0f_\u4e66\u7b7e\u6309\u94ae\u70b9\u51fb");
        } catch (Exception e) {
            // If starting the activity throws, the stack trace is printed and the event is not
            // reported.
            e.printStackTrace();
        }
	}
}
