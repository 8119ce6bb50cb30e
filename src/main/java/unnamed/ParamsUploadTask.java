/*
 * Sends one search log as an HTTP POST whose data travels entirely in the URL query, with an empty
 * body. run puts a fixed set of app and device fields before the caller's name-value pairs. It
 * builds the URL with UsageTracker.buildUrl from the collector host plus the given path. A 200
 * reply removes the task from the owner's runnables and shuts the client down. Any other reply or
 * exception sleeps retryDelay, then stops the executors or hands the task back to submitTask, as
 * the file upload does.
 */
package unnamed;

import com.baidu.net.monitor.NetworkStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class ParamsUploadTask implements Runnable {
    final UsageTracker owner;

    private DefaultHttpClient httpClient;

    /**
     * Caller's name-value pairs, appended after the common fields; when this is null, run does
     * nothing.
     */
    private List params;

    /**
     * Path relative to the collector host; it may already hold a query, such as "v.gif?pid=104".
     */
    private String path;

    protected ParamsUploadTask(UsageTracker usageTracker, List list, String name) {
        owner = usageTracker;
        httpClient = new DefaultHttpClient();
        params = list;
        path = name;
    }

    @Override
    public final void run() {
        if (params != null) {
            try {
                List list_total = new ArrayList();

                String value = UrlUtils.encode("androidvideo" + AppInfo.versionName);
                NameValuePair task = new BasicNameValuePair("app", value);
                list_total.add(task);

                value = AppInfo.versionName;
                task = new BasicNameValuePair("appversion", value);
                list_total.add(task);

                value = UrlUtils.encode(DeviceInfo.getMachineModel());
                task = new BasicNameValuePair("device", value);
                list_total.add(task);

                value = DeviceInfo.getDeviceId(owner.context);
                task = new BasicNameValuePair("uuid", value);
                list_total.add(task);

                value = DeviceInfo.getOsVersion();
                task = new BasicNameValuePair("os", value);
                list_total.add(task);

                value = NetworkType.getNetworkType(owner.context);
                task = new BasicNameValuePair("network", value);
                list_total.add(task);

                value = AppInfo.channel;
                task = new BasicNameValuePair("channel", value);
                list_total.add(task);

                // Common fields come first, so the caller's pairs follow them in the query.
                list_total.addAll(params);
                // For path "v.gif?pid=104" the URL already holds '?', so buildUrl appends '&' plus
                // the query built from all pairs.
                String url = UsageTracker
                        .buildUrl("http://nsclick.example/" + path, list_total);

                HttpPost post = new HttpPost(url);
                HttpClientParams.setCookiePolicy(httpClient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
                HttpResponse response = httpClient.execute(post);
                if (null != response && null != response.getEntity()) {
                    response.getEntity().consumeContent();
                }

                // Only status 200 counts as delivered. The client is shut down only on this
                // branch, because an unlisted task is no longer resubmitted by
                // onNetworkStatusChanged.
                if (null != response && 200 == response.getStatusLine().getStatusCode()) {
                    synchronized (owner.runnables) {
                        for (int i = 0; i < owner.runnables.size(); ++i) {
                            if (((Runnable) owner.runnables.get(i)).equals(this)) {
                                owner.runnables.remove(i);
                                break;
                            }
                        }
                    }
                    LogUtil.d(UsageTracker.TAG, "upload detail log result = " + response.getStatusLine().getStatusCode());
                    httpClient.getConnectionManager().shutdown();
                } else {
                    Exception e = new Exception();
                    try {
                        // The sleep blocks the single upload thread for retryDelay. An interrupt
                        // from shutdownExecutors ends the run here without resubmitting.
                        Thread.sleep(owner.retryDelay);
                        String reslutt = "upload log exception = " + e.toString();
                        LogUtil.e(UsageTracker.TAG, reslutt);

                        if (owner.networkMonitor.getStatus() == NetworkStatus.NotReachable) {
                            owner.shutdownExecutors();
                        } else {
                            owner.ensureExecutors();
                            owner.submitTask(this);
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // Exceptions from building the URL or from execute take the same
                // wait-then-resubmit path as a non-200 reply.
                try {
                    Thread.sleep(owner.retryDelay);
                    String reslutt = "upload log exception = " + e.toString();
                    LogUtil.e(UsageTracker.TAG, reslutt);

                    if (owner.networkMonitor.getStatus() == NetworkStatus.NotReachable) {
                        owner.shutdownExecutors();
                    } else {
                        owner.ensureExecutors();
                        owner.submitTask(this);
                    }
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }
}
