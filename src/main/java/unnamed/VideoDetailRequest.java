/*
 * Fetches single-item detail for a video, updates its episode count from the reply and then hands
 * the same reply to a follow-up VideoDetailRequest2. The constructor takes the player params from
 * the VideoDetail and makes a RequestManager from the inherited context; createRequest picks query
 * fields by category; parseResponse cancels any earlier follow-up, builds a new one, lets it parse
 * the response and submits it.
 */
package unnamed;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class VideoDetailRequest extends NetRequest {
	private static final String TAG = "VideoDetail" + VideoDetailRequest.class.getSimpleName();
	private VideoDetailRequest2 detailItem;
	private VideoItem videoInfo = null;
	private VideoDetail videoDetail;
	private RequestManager manager;
	private ResultListener resultListener;

	public VideoDetailRequest(ResultListener resultListener, VideoDetail videoDetail) {
		this.videoDetail = videoDetail;
		videoInfo = this.videoDetail.getPlayerParams();
		manager = RequestManagerFactory.create(context);
		this.resultListener = resultListener;
	}

	@Override
	public final HttpUriRequest createRequest() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Category 2 asks for tvplay and 4 for comic, each with beg and end 0; 3 asks for tvshow
		// with the year; any other category sends only id and site.
		switch (videoInfo.category) {
		case 2:
			params.add(new BasicNameValuePair("worktype", "adnativetvplay"));
			params.add(new BasicNameValuePair("beg", "0"));
			params.add(new BasicNameValuePair("end", "0"));
			break;
		case 4:
			params.add(new BasicNameValuePair("worktype", "adnativecomic"));
			params.add(new BasicNameValuePair("beg", "0"));
			params.add(new BasicNameValuePair("end", "0"));
			break;
		case 3:
			params.add(new BasicNameValuePair("worktype", "adnativetvshow"));
			params.add(new BasicNameValuePair("year", videoDetail.getYear()));
		}
		params.add(new BasicNameValuePair("id", videoInfo.listId));
		params.add(new BasicNameValuePair("site", videoDetail.getSourceUrl()));
		String url = buildUrl(ServerUrls.baseUrl + "/xqsingle/", params);
		request = new HttpGet(url);
		request.addHeader("Accept-Encoding", "gzip");
		request.addHeader("User-Agent", "bdvideo_android_phone");
		return request;
	}

	@Override
	public final boolean parseResponse(HttpResponse response) {
		boolean flag = true;
		Totals.bytesDone = System.currentTimeMillis();
		try {
			String responseStr = DensityUtil.readResponseText(response);
			JSONObject obj = new JSONObject(responseStr);
			videoDetail.updateMaxEpisode(obj);
		} catch (Exception e) {
			e.printStackTrace();
			getListener().onFailure(this, EXCEPTION_TYPE.PARSE_EXCEPTION, e);
			flag = false;
		}
		// This runs whether or not the update above failed, so a follow-up is submitted even when
		// false is returned.
		if (detailItem != null) {
			// Only one follow-up per request stays pending: the previous one is cancelled before a
			// new one replaces it.
			manager.cancel(detailItem);
		}
		detailItem = new VideoDetailRequest2(resultListener, videoDetail);
		detailItem.parseResponse(getResponse());
		manager.submit(detailItem);
		Totals.bytesTotal = System.currentTimeMillis();
		return flag;
	}
}
