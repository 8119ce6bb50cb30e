/*
 * Fetches the client configuration and hands it to the player settings. createRequest builds a
 * POST that accepts gzip and whose query carries the app name, channel, version code and version
 * name. parseResponse then reads the body as UTF-8, keeps the brace-delimited JSON part and passes
 * it to parseJsonSetting on the PlayerSettings given to the constructor.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class AppConfigRequest extends NetRequest {

	private static final String TAG = AppConfigRequest.class.getSimpleName();
	
	private PlayerSettings callback = null;

	public AppConfigRequest(PlayerSettings cb) {
		super(null);
		this.callback = cb;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("appname", "tvplayandroid"));
		params.add(new BasicNameValuePair("channel", AppInfo.channel));		
		params.add(new BasicNameValuePair("verCode", AppInfo.versionCode+""));
		params.add(new BasicNameValuePair("verName", AppInfo.versionName));
		String url = buildUrl(ServerUrls.clientConfigUrl, params);
		request = new HttpPost(url);
		request.addHeader("Accept-Encoding", "gzip");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		// The two timestamps bracket the parse: this one is set before the body is read, and
		// bytesTotal is set only after every step has succeeded.
		Totals.bytesDone = System.currentTimeMillis();
		String responseStr = null;
		try {
			responseStr = DensityUtil.readResponseBody(response, "UTF-8");
			responseStr = JsonExtractor.extractBraces(responseStr);
			callback.parseJsonSetting(responseStr);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in reading, extracting or applying the settings is reported as a parse
			// exception, and the method returns false.
			getListener().onFailure(this, HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}
}
