/*
 * Uploads one encrypted log file of the kind flushLogs writes. It reads the whole file and
 * decrypts it with the same AES key derivation used for writing. It then wraps the resulting JSON
 * array in an envelope of app and device fields and POSTs it as the request body. On a 200 reply
 * the file is deleted and the task leaves the owner's runnables list. On any other reply or
 * exception it sleeps retryDelay on the upload thread, then either stops the executors when the
 * network is unreachable or hands itself back to submitTask. A missing file makes run return at
 * once with the task still listed.
 */
package unnamed;

import com.baidu.net.monitor.NetworkStatus;

import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.json.JSONArray;
import org.json.JSONObject;

final class FileLogUploadTask implements Runnable {
    final UsageTracker owner;
    private String filePath = null;
    /**
     * Replaced with a new client after every attempt, because the old one's connection manager has
     * been shut down and can't serve another request.
     */
    private DefaultHttpClient httpClient;

    protected FileLogUploadTask(UsageTracker usageTracker, String value1) {
        super();
        owner = usageTracker;
        httpClient = new DefaultHttpClient();
        filePath = value1;
    }

    @Override
    public final void run() {
        LogUtil.d(UsageTracker.TAG, "load data url:" + filePath);
        File file = new File(filePath);
        if (file.exists()) {
            try {
                JSONObject allocid = new JSONObject();
                allocid.put("app", "androidvideo");
                allocid.put("appversion", AppInfo.versionName);
                allocid.put("machine", DeviceInfo.getMachineModel());
                allocid.put("mid", DeviceInfo.getDeviceId(owner.context));
                allocid.put("osversion", DeviceInfo.getOsVersion());
                allocid.put("network", NetworkType.getNetworkType(owner.context));
                allocid.put("channel", AppInfo.channel);
                FileInputStream fis = new FileInputStream(filePath);

                byte[] byteBoxString = new byte[fis.available()];
                fis.read(byteBoxString);
                fis.close();

                // Key bytes and transformation must stay identical to the encryption in flushLogs.
                // A change on either side makes existing files fail to decrypt, which lands in the
                // catch block and leaves the file on disk.
                byte[] keySource = AesKeyGenerator.generateAesKey("video.example".getBytes());
                SecretKeySpec key = new SecretKeySpec(keySource, "AES");
                Cipher dcipher = Cipher.getInstance("AES");

                dcipher.init(Cipher.DECRYPT_MODE, key);
                byte[] utf8 = dcipher.doFinal(byteBoxString);
                // create a String using the decoded bytes
                String strData = new String(utf8);
                LogUtil.i(UsageTracker.TAG, "load data:" + strData);
                // Empty plaintext becomes an empty data array instead of a parse error. Text that
                // isn't a JSON array throws JSONException into the retry path.
                if (strData.length() != 0) {
                    allocid.put("data", new JSONArray(strData));
                } else {
                    allocid.put("data", new JSONArray());
                }
                HttpPost httpRequest = new HttpPost("http://app.video.example/postlog/?app=androidphone");

                httpRequest.addHeader("product", "videoandroid");
                httpRequest.setEntity(new ByteArrayEntity(allocid.toString().getBytes()));
                // Allows up to 3 automatic retries at the HTTP level, including for requests
                // already sent, before execute gives up.
                httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
                HttpClientParams.setCookiePolicy(httpClient.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
                HttpResponse response = httpClient.execute(httpRequest);
                // The entity is consumed before the connection manager is shut down, so the
                // response stream is read to its end first.
                if (response != null && response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
                httpClient.getConnectionManager().shutdown();
                httpClient = new DefaultHttpClient();
                // Only status 200 counts as delivered. Deleting the file keeps a later
                // LogFileUploadScan from sending it again.
                if (response != null && response.getStatusLine().getStatusCode() == 200) {
                    String result = "upload detail log result = " + response.getStatusLine().getStatusCode();
                    LogUtil.d(UsageTracker.TAG, result);
                    // need to del log without exception;
                    file.delete();
                    // remove self
                    synchronized (owner.runnables) {
                        for (int i = 0; i < owner.runnables.size(); ++i) {
                            if (((Runnable) owner.runnables.get(i)).equals(this)) {
                                owner.runnables.remove(i);
                                break;
                            }
                        }
                    }
                } else {
                    Exception e = new Exception();
                    try {
                        // The sleep holds the single upload thread for retryDelay (10000 ms by
                        // default), so every other queued upload waits too. An interrupt from
                        // shutdownExecutors lands in the catch below and ends the run without
                        // resubmitting.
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
                // Same wait-then-resubmit path as a non-200 reply. The client is reset here
                // because the exception may have skipped the reset in the try block.
                httpClient.getConnectionManager().shutdown();
                httpClient = new DefaultHttpClient();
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
