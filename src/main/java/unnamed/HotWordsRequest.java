/*
 * Fetches the hot search words from the adnativehotwords endpoint and hands the reply text to
 * SearchHintList.parseJson.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class HotWordsRequest extends NetRequest {
	private static final String TAG = HotWordsRequest.class.getSimpleName();
	private SearchHintList hotWords;

	public HotWordsRequest(ResultListener resultListener, SearchHintList hotWords) {
		super(resultListener);
		this.hotWords = hotWords;
	}

	@Override
	public final HttpUriRequest createRequest() {
		// Null parameters are passed, so no query fields are added to the url.
		String url = buildUrl(ServerUrls.baseUrl + "/adnativehotwords/", null);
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
			// hotWords is filled in place; nothing else here keeps the parsed words.
			hotWords.parseJson(responseStr);
		} catch (Exception e) {
			e.printStackTrace();
			// A read or JSON error is reported as PARSE_EXCEPTION and returns false before
			// Totals.bytesTotal is stamped.
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}
}
