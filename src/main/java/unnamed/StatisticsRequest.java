/*
 * Builds, once, a POST to the message url carrying the statistics query type, app and OS names and
 * an access key; results go to the HttpCallBack passed in.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public final class StatisticsRequest extends HttpTask {
	public StatisticsRequest(final HttpCallBack callback) {
		super(callback, (byte) 0);
	}

	@Override
	public final HttpUriRequest createRequest() {
		if (request == null) {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("qt", "gat"));
			params.add(new BasicNameValuePair("ap", "video_android"));
			params.add(new BasicNameValuePair("os", "android"));
			// The key is decoded from a stored string when the request is first built.
			params.add(new BasicNameValuePair("ak", StringCodec.decode("gzQKb6X3cQcr5XmigYYUt7uc")));
			String url = ServerUrls.messageUrl + "?" + QueryBuilder.toQueryString(params);
			request = new HttpPost(url);
		}
		return request;
	}
}
