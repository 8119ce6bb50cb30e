/*
 * Sends user feedback as a POST whose fields all travel in the url query: the ContextHolder's
 * title becomes content and its subtitle contact, next to the app version, device id, OS version
 * and device model. The reply body is read but not inspected, so any readable reply counts as
 * success.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class FeedbackRequest extends NetRequest {
	private static final String TAG = FeedbackRequest.class.getSimpleName();
	private ContextHolder feedback;

	public FeedbackRequest(ResultListener resultListener, ContextHolder feedback) {
		super(resultListener);
		this.feedback = feedback;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appname", "tvplayandroid"));
		// Title and subtitle are URL-encoded here before being added as parameters.
		params.add(new BasicNameValuePair("content", UrlUtils.encode(feedback.title)));
		params.add(new BasicNameValuePair("appversion", AppInfo.versionName));
		params.add(new BasicNameValuePair("uuid", DeviceInfo.getDeviceId(feedback.context)));
		params.add(new BasicNameValuePair("os", DeviceInfo.getOsVersion()));
		params.add(new BasicNameValuePair("contact", UrlUtils.encode(feedback.subtitle)));
		params.add(new BasicNameValuePair("dev", DeviceInfo.getMachineModel()));
		String url = buildUrl("http://app.image.example/feedback.php", params);
		request = new HttpPost(url);
		request.addHeader("Accept-Encoding", "gzip");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		Totals.bytesDone = System.currentTimeMillis();
		String responseStr = "";
		try {
			// Reading the text only confirms a reply arrived; its content is discarded.
			responseStr = DensityUtil.readResponseText(response);
		} catch (Exception e) {
			e.printStackTrace();
			// Only a failed read reaches here, and it is reported as PARSE_EXCEPTION.
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		Totals.bytesTotal = System.currentTimeMillis();
		return true;
	}
}
