package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Loads one page of a channel's video list from the channel's address (the query's filter key):
 * each chosen filter value as field=term, the chosen sort order, and the range beg..end of 18.
 * The same request is sent again for the next page, so the address is built anew each time.
 */
public class VideoListRequest extends NetRequest {
	private final VideoListState query;

	public VideoListRequest(ResultListener listener, VideoListState query) {
		super(listener);
		this.query = query;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		try {
			for (Object o : query.getConditions()) {
				FilterCondition condition = (FilterCondition) o;
				ConditionValue value = condition.getSelectedValue();
				if (value != null && value.term.length() > 0) {
					params.add(new BasicNameValuePair(condition.field, URLEncoder.encode(value.term, "UTF-8")));
				}
			}
			if (query.getSortValue().length() > 0) {
				params.add(new BasicNameValuePair("order", URLEncoder.encode(query.getSortValue(), "UTF-8")));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		params.add(new BasicNameValuePair("beg", String.valueOf(query.getEndCursor())));
		params.add(new BasicNameValuePair("end", String.valueOf(query.getNextOffset())));
		request = new HttpGet(buildUrl(query.getFilterKey(), params));
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		try {
			query.parseResponse(new JSONObject(DensityUtil.readResponseText(response)), 2);
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		return true;
	}
}
