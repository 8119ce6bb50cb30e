package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Loads a channel's filter conditions and sort orders from the channel's filter address (the
 * query's sort key) into the query.
 */
public class PageListRequest extends NetRequest {
	private final VideoListState query;

	public PageListRequest(ResultListener listener, VideoListState query) {
		super(listener);
		this.query = query;
	}

	@Override
	public final HttpUriRequest createRequest() {
		request = new HttpGet(buildUrl(query.getSortKey(), null));
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		try {
			query.parseFilters(new JSONObject(DensityUtil.readResponseText(response)));
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		return true;
	}
}
