package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sends the search kept in a SearchRequest (query, request code, offset and page size) and has the
 * SearchRequest parse the reply.
 */
public class SearchNetRequest extends NetRequest {
	private static final String TAG = SearchNetRequest.class.getSimpleName();
	private SearchRequest search;

	public SearchNetRequest(ResultListener listener, SearchRequest search) {
		super(listener);
		this.search = search;
	}

	/** True when the page this request would fetch is past the end of the results. */
	public final boolean isFinished() {
		String code = search.getRequestCode();
		if (code.equals("738197504")) {
			return !search.hasMoreProducts();
		}
		if (code.equals("385875968")) {
			return !search.hasMoreNormal();
		}
		return false;
	}

	@Override
	public final HttpUriRequest createRequest() {
		int offset = search.getLoadedCount();
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("word", UrlUtils.encode(search.getQuery())));
		params.add(new BasicNameValuePair("code", search.getRequestCode()));
		params.add(new BasicNameValuePair("pn", String.valueOf(offset)));
		params.add(new BasicNameValuePair("rn", String.valueOf(offset == 0 ? search.getPageSize() : SearchRequest.getSecondPageSize())));
		request = new HttpGet(buildUrl(ServerUrls.baseUrl + "/adnativesearch/", params));
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		try {
			search.parse(new JSONObject(DensityUtil.readResponseText(response)));
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		return true;
	}
}
