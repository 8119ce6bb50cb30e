/*
 * Posts the app name, channel and version code and name to the navigation config url and loads the
 * reply into a VideoDataSource. The reply is read as UTF-8 and passed through
 * JsonExtractor.extractBraces before VideoDataSource.load sees it; no result listener is given, so
 * the data source and the boolean from parseResponse carry the outcome.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class ChannelConfigRequest extends NetRequest {
	private static final String TAG = ChannelConfigRequest.class.getSimpleName();
	private VideoDataSource channelConfig;

	public ChannelConfigRequest(VideoDataSource channelConfig) {
		super(null);
		this.channelConfig = channelConfig;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appname", "tvplayandroid"));
		params.add(new BasicNameValuePair("channel", AppInfo.channel));
		params.add(new BasicNameValuePair("verCode", AppInfo.versionCode + ""));
		params.add(new BasicNameValuePair("verName", AppInfo.versionName));

		// All four fields go into the query string of the POST url; no request body is set here.
		String url = buildUrl(ServerUrls.navConfigUrl, params);
		request = new HttpPost(url);
		request.addHeader("Accept-Encoding", "gzip");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		Totals.bytesDone = System.currentTimeMillis();
		String responseStr = "";
		try {
			responseStr = DensityUtil.readResponseBody(response, "UTF-8");
			// An exception thrown inside load is caught below like a read error and reported as a
			// parse failure.
			channelConfig.load(JsonExtractor.extractBraces(responseStr));
		} catch (Exception e) {
			e.printStackTrace();
			// getListener() is this request; with the null listener from the constructor, the
			// failure goes no further.
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}
}
