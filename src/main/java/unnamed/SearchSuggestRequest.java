/*
 * Builds a GET carrying the query from SuggestionData, the same object that later receives the
 * parsed reply. parseResponse cuts the reply down to the text between its first '(' and last ')',
 * reads that as JSON and passes it on; any read, cutting or JSON error is reported as
 * PARSE_EXCEPTION and returns false.
 */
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
 * Sends the typed query to the suggestion service and has SuggestionData parse the reply.
 */
public class SearchSuggestRequest extends NetRequest {
	private static final String TAG = "Search" + SearchSuggestRequest.class.getSimpleName();
	private SuggestionData suggestListener;

	public SearchSuggestRequest(ResultListener listener, SuggestionData suggestListener) {
		super(listener);
		this.suggestListener = suggestListener;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("prod", "video"));
		params.add(new BasicNameValuePair("ie", "utf-8"));
		// The query is URL-encoded before it is added as the wd parameter.
		params.add(new BasicNameValuePair("wd", UrlUtils.encode(suggestListener.query)));
		String url = buildUrl("http://suggest.example/su?", params);
		request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		Totals.bytesDone = System.currentTimeMillis();
		try {
			String responseStr = DensityUtil.readResponseText(response);
			// strip the callback wrapper around the JSON body
			int start = responseStr.indexOf("(");
			// For cb({"s":[]}) the text becomes {"s":[]}; with no '(' or no ')' the reply is
			// parsed whole, and a ')' before the first '(' makes substring throw, which ends in
			// the catch below.
			if (start != -1) {
				int end = responseStr.lastIndexOf(")");
				if (end != -1) {
					responseStr = responseStr.substring(start + 1, end);
				}
			}
			JSONObject obj = new JSONObject(responseStr);
			suggestListener.parse(obj);
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}
}
