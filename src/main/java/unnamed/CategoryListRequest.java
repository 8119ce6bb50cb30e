/*
 * Fetches one page of a category video list, using the loader's keyword as the base url with its
 * filter and page as query parameters, and hands the reply text back to the same VideoListLoader2
 * to parse.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class CategoryListRequest extends NetRequest {
	private static final String TAG = CategoryListRequest.class.getSimpleName();
	/**
	 * Starts empty and stays empty whenever createRequest returns early.
	 */
	private String url = "";
	private VideoListLoader2 params;

	public CategoryListRequest(ResultListener listener, VideoListLoader2 params) {
		super(listener);
		this.params = params;
	}

	@Override
	public final HttpUriRequest createRequest() {
		String keyword = params.getKeyword();
		// An empty keyword leaves no address to call, so null is returned in place of a request.
		if (StringUtils.isEmpty(keyword)) {
			return null;
		}
		List<BasicNameValuePair> requestParams = new ArrayList<BasicNameValuePair>();
		requestParams.add(new BasicNameValuePair("req", params.getFilter()));
		requestParams.add(new BasicNameValuePair("page", params.getPage() + ""));

		url = buildUrl(keyword, requestParams);
		request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		Totals.bytesDone = System.currentTimeMillis();
		String responseStr = "";
		try {
			responseStr = DensityUtil.readResponseText(response);
			params.parseResponse(responseStr);
		} catch (Exception e) {
			e.printStackTrace();
			// Errors from reading the reply and from the loader's parsing both end here as
			// PARSE_EXCEPTION, leaving Totals.bytesTotal untouched.
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}
}
