package unnamed;

import android.content.Context;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Loads the home page: its slices (the "index_flash" banner and the channel sections) into a
 * HomeChannels. Tablets ask the pad address.
 */
public class ChannelRequest extends NetRequest {
	private final HomeChannels channels;

	public ChannelRequest(Context context, ResultListener listener, String type, HomeChannels channels) {
		super(context, listener);
		this.channels = channels;
	}

	@Override
	public final HttpUriRequest createRequest() {
		String url = buildUrl(DeviceInfo.isTablet() ? ServerUrls.homePadUrl : ServerUrls.homeUrl, null);
		request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		try {
			channels.parse(new JSONObject(DensityUtil.readResponseText(response)));
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
		return true;
	}
}
