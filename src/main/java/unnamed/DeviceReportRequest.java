package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/**
 * Reports the device under its access token, with its notify flag; it has no parsing of its own.
 */
public final class DeviceReportRequest extends HttpTask {
	public String token;
	public boolean notify;

	public DeviceReportRequest(final HttpCallBack callback) {
		super(callback, (byte) 0);
	}

	@Override
	public final HttpUriRequest createRequest() {
		// Built once, so token and notify must be set before the first call.
		if (request == null) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("qt", "r"));
			params.add(new BasicNameValuePair("did", token));
			params.add(new BasicNameValuePair("ap", "video_android"));
			params.add(new BasicNameValuePair("os", "android"));
			// The notify flag becomes "1" or "0".
			params.add(new BasicNameValuePair("st", notify ? "1" : "0"));
			params.add(new BasicNameValuePair("mc", "514"));
			// Parameters go in the query string even though the method is POST.
			String url = ServerUrls.messageUrl + "?" + QueryBuilder.toQueryString(params);
			request = new HttpPost(url);
		}
		return request;
	}
}
