/*
 * Asks the radar endpoint for hotspots within the collection's range around its stored location
 * and lets NearbyHotspotCollection parse the reply into itself. The constructor installs a
 * NearbyHotspotCallBack that runs parseResponse and notifies listener; createRequest builds the
 * GET only once and then defers to HttpTask.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.video.model.NearbyHotspotCollection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public final class NearbyHotspotRequest extends HttpTask {
	ResultListener listener = null;
	public NearbyHotspotCollection hotspots = null;

	public NearbyHotspotRequest(final ResultListener listener, NearbyHotspotCollection hotspots) {
		this.listener = listener;
		this.hotspots = hotspots;
		this.callback = new NearbyHotspotCallBack(this);
	}

	@Override
	public final HttpUriRequest createRequest() {
		if (request != null) {
			return request;
		}
		// The location has to be in place before the first call: a null location throws at
		// getLatitude.
		BDLocation curLocation = hotspots.location;
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("radius", String.valueOf(hotspots.range)));
		params.add(new BasicNameValuePair("latitude", String.valueOf(curLocation.getLatitude())));
		params.add(new BasicNameValuePair("longitude", String.valueOf(curLocation.getLongitude())));
		// A fixed window with beg 0 and end 50 is requested on every build.
		params.add(new BasicNameValuePair("beg", String.valueOf(0)));
		params.add(new BasicNameValuePair("end", String.valueOf(50)));
		params.add(new BasicNameValuePair("type", "adnative"));
		String url = buildUrl(ServerUrls.baseUrl + "/getradaruser/", params);
		this.request = new HttpGet(url);
		this.request.addHeader("Accept-Encoding", "gzip");
		this.request.addHeader("User-Agent", "bdvideo_android_phone");
		return super.createRequest();
	}

	final boolean parseResponse(final HttpResponse response) {
		// Stays false unless the collection's parse returns true; read errors are swallowed and
		// also give false.
		boolean result = false;

		try {
			final String responseStr = DensityUtil.readResponseText(response);
			result = hotspots.parse(responseStr);
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
		return result;
	}
}
