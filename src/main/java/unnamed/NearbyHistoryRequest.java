/*
 * Fetches viewing history near a hotspot and collects each entry as a NearbyVideoInfo in videos.
 * The constructor installs a NearbyHistoryCallBack, which calls parseResponse on a good reply and
 * then informs listener; createRequest builds the GET only once. Since videos is created only in
 * the constructor, entries from every parse on this object pile up in the same list.
 */
package unnamed;

import com.baidu.video.model.NearbyHotspotCollection.HotspotInfo;
import com.baidu.video.model.NearbyVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NearbyHistoryRequest extends HttpTask {
	ResultListener listener = null;
	public ArrayList videos = null;
	public HotspotInfo hotspot = null;

	public NearbyHistoryRequest(final ResultListener listener, HotspotInfo hotspot) {
		this.listener = listener;
		this.videos = new ArrayList();
		this.hotspot = hotspot;
		this.callback = new NearbyHistoryCallBack(this);
	}

	@Override
	public final HttpUriRequest createRequest() {
		if (request != null) {
			return request;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// Without a hotspot the query carries only type and max_num, so no poi or position is
		// sent.
		if (hotspot != null) {
			params.add(new BasicNameValuePair("poi_id", String.valueOf(hotspot.mPoiId)));
			params.add(new BasicNameValuePair("latitude", String.valueOf(hotspot.mLatitude)));
			params.add(new BasicNameValuePair("longitude", String.valueOf(hotspot.mLongitude)));
		}
		params.add(new BasicNameValuePair("type", "adnative"));
		params.add(new BasicNameValuePair("max_num", String.valueOf(100)));
		String url = buildUrl(ServerUrls.baseUrl + "/getuserhistory/", params);
		this.request = new HttpGet(url);
		this.request.addHeader("Accept-Encoding", "gzip");
		this.request.addHeader("User-Agent", "bdvideo_android_phone");
		return super.createRequest();
	}

	final boolean parseResponse(final HttpResponse response) {
		try {
			final String responseStr = DensityUtil.readResponseText(response);
			JSONObject obj = new JSONObject(responseStr);
			if (obj.has("videos")) {
				// If videos is not an array, optJSONArray yields null and the length call throws,
				// which the catch below handles.
				JSONArray playlist = obj.optJSONArray("videos");
				for (int i = 0; i < playlist.length(); i++) {
					JSONObject video = playlist.optJSONObject(i);
					if (video != null) {
						NearbyVideoInfo item = new NearbyVideoInfo();
						item.setBdhd(video.optString("video_bdhd"));
						// The name is trimmed and inner spaces become hyphens, so " My Show " is
						// stored as "My-Show".
						item.setName(video.optString("video_name").trim().replace(" ", "-"));
						item.setSite(video.optString("video_site"));
						item.setDuration(video.optInt("video_duration"));
						item.setCurrentTime(video.optString("current_time"));
						videos.add(item);
					}
				}
			}
			return true;
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception ioe) {
			ioe.printStackTrace();

		}
		// after a failed read, succeed only if earlier videos are present
		if (videos.size() == 0) {
			// After a read or JSON error, the result rests only on whether videos already holds
			// any items.
			return false;
		}
		return true;
	}
}
