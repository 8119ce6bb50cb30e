/*
 * Background task that reports a list of nearby videos to the server. Each wrapper becomes a JSON
 * object that combines two values from its video with the fragment's hotspot latitude, longitude
 * and address. The array is UTF-8 encoded, Base64 encoded and posted as form field "info", with
 * worktype "adnative", to baseUrl plus "/radarreport/". JSON, encoding, parse and I/O errors are
 * printed and not rethrown.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 上报信息
 */
final class RadarReportTask extends AsyncTask<Object, Object, Object> {
	final NearbyVideoFragment outer;
	final ArrayList videos;
	
	RadarReportTask(NearbyVideoFragment loader, ArrayList videos) {
		outer = loader;
		this.videos = videos;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		try {
			// 构建json对象
			JSONArray jsonArray = new JSONArray();
			Iterator iterator = videos.iterator();
			while (iterator.hasNext()) {
				NearbyVideoWrapper wrapper = (NearbyVideoWrapper) iterator.next();
				JSONObject jsonObject = new JSONObject();
				// Each entry repeats the same hotspot position and address.
				jsonObject.put("bdhd_url", wrapper.video.a());
				jsonObject.put("latitude", outer.hotspot.mLatitude);
				jsonObject.put("longitude", outer.hotspot.mLongitude);
				jsonObject.put("poi_address", outer.hotspot.mAddress);
				jsonObject.put("video_name", wrapper.video.c());
				jsonArray.put(jsonObject);
			}
			
			// 编码
			byte[] bytes = jsonArray.toString().getBytes("utf-8");
			String urlEncoded = Base64Encoder.encode(bytes);
			
			// 上报信息
			String log = "report illegal videos: " + jsonArray.toString();
			
			String base = ServerUrls.baseUrl;
			
			HttpPost post = new HttpPost(base + "/radarreport/");
			List nameValue = new ArrayList();
			nameValue.add(new BasicNameValuePair("worktype", "adnative"));
			nameValue.add(new BasicNameValuePair("info", urlEncoded));
			// The form entity percent-encodes the Base64 characters '+', '/' and '=', so the
			// server gets the exact Base64 text back after form decoding.
			post.setEntity(new UrlEncodedFormEntity(nameValue, "UTF-8"));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
			// Selects the HTTP library's browser-compatibility cookie policy for this client.
			HttpClientParams.setCookiePolicy(client.getParams(), "compatibility");
			HttpResponse response = client.execute(post);
			if (response != null) {
				int statusCode = response.getStatusLine().getStatusCode();
				// The body is read and parsed as JSON only for status 200; other status codes
				// leave the response unread.
				if (statusCode == 200) {
					String response1 = EntityUtils.toString(response.getEntity(), "UTF-8");
					JSONObject object = new JSONObject(response1);
					object.optInt("status");
				}
			}
			} finally {
				// Runs on every path, including when execute or parsing throws, so each report
				// shuts down the connection manager of the client it created.
				client.getConnectionManager().shutdown();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return params;
	}
	
}
