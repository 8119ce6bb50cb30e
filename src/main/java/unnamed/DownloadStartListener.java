/*
 * Hands any download the WebView starts to another app by firing a VIEW intent for its URL. Any
 * exception, such as no app handling the intent or a detached fragment, is only printed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStartListener implements DownloadListener {
	private MoreAppsFragment owner;
	DownloadStartListener(MoreAppsFragment fragment) {
		owner = fragment;
	}
	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
	{
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(uri);
			owner.getActivity().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
