package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.baidu.video.net.HttpResultCallback;
import com.baidu.video.net.HttpResultCallback.HttpDownloaderResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one url as text on a worker thread and reports the result on the main thread.
 */
public final class HttpDownloader {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public final void download(final String url, final HttpResultCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpDownloaderResult result = HttpDownloaderResult.eNetworkError;
				String content = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						conn.setConnectTimeout(15000);
						conn.setReadTimeout(15000);
						if (conn.getResponseCode() / 100 == 2) {
							InputStream in = conn.getInputStream();
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							try {
								byte[] buf = new byte[8192];
								for (int n; (n = in.read(buf)) > 0;) {
									out.write(buf, 0, n);
								}
							} finally {
								in.close();
							}
							content = out.toString("UTF-8");
							result = HttpDownloaderResult.eSuccessful;
						} else {
							result = HttpDownloaderResult.eHttpError;
						}
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final HttpDownloaderResult done = result;
				final String body = content;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(done, url, body);
					}
				});
			}
		}).start();
	}
}
