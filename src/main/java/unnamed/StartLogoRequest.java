/*
 * Requests the start logo data for this app, channel, version and screen dpi, and passes the reply
 * to a StartLogoListener. The public constructor forwards to a private one that gives NetRequest
 * the context and a null result listener, so the logo listener is the only place the result lands
 * besides the boolean from parseResponse.
 */
package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class StartLogoRequest extends NetRequest {
	private static final String TAG = StartLogoRequest.class.getSimpleName();
	private StartLogoListener logoListener;

	public StartLogoRequest(Context context, StartLogoListener logoListener) {
		this(context, logoListener, (byte) 0);
	}

	/**
	 * The byte argument is not read; it only selects this constructor.
	 */
	private StartLogoRequest(Context context, StartLogoListener logoListener, byte reserved) {
		super(context, null);
		this.logoListener = logoListener;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("appname", "tvplayandroid"));
		params.add(new BasicNameValuePair("channel", AppInfo.channel));
		params.add(new BasicNameValuePair("verCode", AppInfo.versionCode + ""));
		params.add(new BasicNameValuePair("verName", AppInfo.versionName));
		// The dpi comes from the context field inherited from NetRequest.
		params.add(new BasicNameValuePair("dpi", DeviceInfo.getDpi(context) + ""));
		String url = buildUrl("http://app.video.example/utf8_data/android_channel/tvplay_start_logo.js",
				params);
		request = new HttpPost(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		Totals.bytesDone = System.currentTimeMillis();
		String responseStr = "";
		try {
			responseStr = DensityUtil.readResponseBody(response, "UTF-8");
			// An exception thrown by onLogoLoaded is caught below too and reported as a parse
			// failure.
			logoListener.onLogoLoaded(JsonExtractor.extractBraces(responseStr));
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
