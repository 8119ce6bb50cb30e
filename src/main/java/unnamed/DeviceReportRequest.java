package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports a device id and whether this is a startup event; it has no parsing of its own.
 */
public final class DeviceReportRequest extends HttpTask {
	public String deviceId;
	public boolean startup;

	public DeviceReportRequest(final HttpCallBack callback) {
		super(callback, (byte) 0);
	}

	@Override
	public final HttpUriRequest createRequest() {
		// Built once, so deviceId and startup must be set before the first call.
		if (request == null) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("qt", "r"));
			params.add(new BasicNameValuePair("did", deviceId));
			params.add(new BasicNameValuePair("ap", "video_android"));
			params.add(new BasicNameValuePair("os", "android"));
			// The startup flag becomes "1" or "0".
			params.add(new BasicNameValuePair("st", startup ? "1" : "0"));
			params.add(new BasicNameValuePair("mc", "514"));
			// Parameters go in the query string even though the method is POST.
			String url = ServerUrls.messageUrl + "?" + QueryBuilder.build(params);
			request = new HttpPost(url);
		}
		return request;
	}
}
