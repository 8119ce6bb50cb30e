package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONObject;

/**
 * Loads the detail of one video (title, poster, people, sites, seasons, years) into a VideoDetail. A reply to a
 * request older than the detail's head time is dropped.
 */
public class AdInfoRequest extends NetRequest {
	private final VideoDetail videoDetail;

	public AdInfoRequest(ResultListener listener, VideoDetail videoDetail) {
		super(listener);
		this.videoDetail = videoDetail;
	}

	public final void setStartTime(long time) {
		setTimestamp(time);
	}

	@Override
	public final HttpUriRequest createRequest() {
		String url = String.format(ServerUrls.getDetailUrl(videoDetail.getCategory()), videoDetail.getVideoId(),
				UrlUtils.encode(videoDetail.getSourceUrl()), videoDetail.getYear());
		request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		if (getTimestamp() != videoDetail.getHeadTime()) {
			return false;
		}
		try {
			JSONObject obj = new JSONObject(DensityUtil.readResponseText(response));
			videoDetail.parseDetail(obj);
			videoDetail.parseYears(obj);
			return true;
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
	}
}
