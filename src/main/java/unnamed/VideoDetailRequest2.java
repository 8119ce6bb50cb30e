package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one range of episodes (begin..end, or the year of a show) of the detail's current site into its
 * player params. A reply to a request older than the detail's tail time is dropped.
 */
public class VideoDetailRequest2 extends NetRequest {
	private static final String[] TYPES = { "", "movie", "tvplay", "tvshow", "comic" };
	private final VideoDetail videoDetail;

	public VideoDetailRequest2(ResultListener listener, VideoDetail videoDetail) {
		super(listener);
		this.videoDetail = videoDetail;
	}

	public final void setStartTime(long time) {
		setTimestamp(time);
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("worktype", "adnative" + TYPES[videoDetail.getCategory() % TYPES.length]));
		if (videoDetail.getCategory() == 3) {
			params.add(new BasicNameValuePair("year", videoDetail.getYear()));
		} else {
			params.add(new BasicNameValuePair("beg", String.valueOf(videoDetail.getBegin())));
			params.add(new BasicNameValuePair("end", String.valueOf(videoDetail.getEnd())));
		}
		params.add(new BasicNameValuePair("id", videoDetail.getVideoId()));
		params.add(new BasicNameValuePair("site", UrlUtils.encode(videoDetail.getSourceUrl())));
		request = new HttpGet(buildUrl(ServerUrls.baseUrl + "/xqsingle/", params));
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		if (getTimestamp() != 0 && getTimestamp() != videoDetail.getTailTime()) {
			return false;
		}
		try {
			videoDetail.parseEpisodes(new JSONObject(DensityUtil.readResponseText(response)));
			return true;
		} catch (Exception e) {
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			return false;
		}
	}
}
