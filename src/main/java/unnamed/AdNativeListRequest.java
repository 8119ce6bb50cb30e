/*
 * Loads one page of a ranking list for the RankingList's type and page, showing a cached copy
 * first on page 1 and refreshing that cache from the network reply. The url field links the steps:
 * onStart calls createRequest early so url is set before the cache lookup, and parseResponse later
 * saves the raw reply under the same url.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class AdNativeListRequest extends NetRequest {
	private static final String TAG = AdNativeListRequest.class.getSimpleName();
	/**
	 * Set by each createRequest call and used as the cache key for both reading and writing.
	 */
	private String url;
	private RankingList task;

	public AdNativeListRequest(ResultListener listener, RankingList task) {
		super(listener);
		this.task = task;
	}

	@Override
	public final void onStart() {
		// Only on page 1, and either the first load or an empty list, is the cached copy shown
		// before the network reply.
		if ((task.getPage() == 1)
				&& ((task.getLoadState() == 0) || (task.getRankings().size() == 0))) {
			// onStart runs before the request is built, so the url is built here first.
			createRequest();
			String content = DatabaseManager.getInstance().getCachedContent(url);
			if (content != null) {
				try {
					// Mode 1 parses the cached text and mode 2 the network reply; a cached copy
					// that fails to parse is dropped without any callback.
					task.parse(content, 1);
					listener.onSuccess(this);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("req", task.getType()));
		params.add(new BasicNameValuePair("page", task.getPage() + ""));
		url = buildUrl(ServerUrls.baseUrl + "/adnativelist/", params);
		request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		Totals.bytesDone = System.currentTimeMillis();
		try {
			// Page and load state are read before parsing, so the cache check uses the values the
			// request was sent with.
			final int page = task.getPage();
			final int type = task.getLoadState();

			String responseStr = DensityUtil.readResponseText(response);
			task.parse(responseStr, 2);
			if ((page == 1) && (type == 0) && (task.getRankings().size() > 0)) {
				// 写入数据库
				DatabaseWriter.getInstance().saveTaskCache(url, responseStr);
			}
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}

}
