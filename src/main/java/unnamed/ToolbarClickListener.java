/*
 * Dispatches browser toolbar clicks by view ID to the WebView from b(fragment). The five handled
 * IDs go back, go forward, jump to the first history entry, save a bookmark and reload. Any other
 * ID is ignored.
 */
package unnamed;

import android.view.View;
import android.webkit.WebBackForwardList;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHomeFragment;

public final class ToolbarClickListener	 implements View.OnClickListener{
	
	final BrowserHomeFragment fragment;
	public ToolbarClickListener(BrowserHomeFragment browserHomeFragment) {
		fragment=browserHomeFragment;
	}
	
	
	
	@Override
	public void onClick(View view) {
		int i = view.getId();
		switch (i) {
		case R.id.default_browser_home_image_back: // 上一页
			// The canGoBack and canGoForward checks make back and forward do nothing at either end
			// of the history.
			if (BrowserHomeFragment.b(fragment).canGoBack()) {
				BrowserHomeFragment.b(fragment).goBack();
			}
			break;
		case R.id.default_browser_home_image_forward: // 下一页
			if (BrowserHomeFragment.b(fragment).canGoForward()) {
				BrowserHomeFragment.b(fragment)
						.goForward();
			}
			break;
		case R.id.default_browser_home_image_home:

			// 当前网址向前跳转index个页面，如果index的值是负数则向后跳转，这里跳回历史记录的第一页
			WebBackForwardList list = BrowserHomeFragment.b(fragment)
					.copyBackForwardList();
			// For example, a current index of 3 gives goBackOrForward(-3), which lands on entry 0.
			if (list != null) {
				BrowserHomeFragment.b(fragment).goBackOrForward(
						-list.getCurrentIndex());
			}
			break;
		case R.id.default_browser_home_image_addpark: // 保存书签
			LocalRecord record = BrowserHomeFragment.e(fragment);
			// A null record adds nothing and shows no toast.
			if (record != null) {
				DatabaseWriter.getInstance().addBookmark(record);
				Toast.makeText(fragment.getActivity(),
						fragment.getString(R.string.browser_set_bookmark_succeed),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.default_browser_home_image_refresh:
			BrowserHomeFragment.b(fragment).reload();
		}
	}
}
