package unnamed;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a batch of log entries as one JSON body together with app and device fields, then removes
 * itself from the owner's pending list on status 200.
 */
final class LogBatchTask implements Runnable {
	
	final UsageTracker owner;
	private DefaultHttpClient httpClient;
	JSONArray logData;
	protected LogBatchTask(UsageTracker host, JSONArray jData){
		owner = host;
		httpClient = new DefaultHttpClient();
		logData = jData;
	}

	@Override
	public final void run() {
		try {
			// A null batch returns before any request, leaving the task in the owner's list.
			if (logData == null) {
				return;
			}
			JSONObject postLog = new JSONObject();
			postLog.put("app", "androidvideo");
			postLog.put("appversion", AppInfo.versionName);
			postLog.put("machine", DeviceInfo.getMachineModel());
			postLog.put("mid", DeviceInfo.getDeviceId(owner.context));
			postLog.put("osversion", DeviceInfo.getOsVersion());
			postLog.put("network", NetworkType.getNetworkType(owner.context));
			postLog.put("channel", AppInfo.channel);
			postLog.put("data", logData);
			HttpPost httpPost = new HttpPost(
					"http://app.video.example/postlog/?app=androidphone");
			// The body uses the platform default charset because getBytes is called without one.
			HttpEntity entity = new ByteArrayEntity(postLog.toString()
					.getBytes());
			httpPost.setEntity(entity);
			HttpClientParams.setCookiePolicy(httpClient.getParams(),
					CookiePolicy.BROWSER_COMPATIBILITY);
			HttpResponse response;
			response = httpClient.execute(httpPost);
			if (response != null
					&& response.getStatusLine().getStatusCode() == 200) {
				synchronized (owner.runnables) {
					for (int i = 0; i < owner.runnables.size(); i++) {
						if (owner.runnables.get(i).equals(this)) {
							owner.runnables.remove(i);
							// Only the first equal entry is removed; the loop stops there.
							break;
						}
					}
				}
			} else {
				UsageTracker.handleTaskFailure(owner, this, new Exception());
			}

		} catch (Exception e) {
			// Errors while building the JSON or sending it both go to the owner's failure handler.
			UsageTracker.handleTaskFailure(owner, this, e);
		} finally {
			httpClient.getConnectionManager().shutdown();
			httpClient = new DefaultHttpClient();
		}
	}
	
}
