package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the splash image in cacheDir: "splash" and its "md5" are the verified image of an earlier start; a new one
 * is downloaded to "splash.tmp" (SplashDownloadThread, which writes "md5.tmp" only if the md5 matches) and moved in
 * place by SplashTmpCleaner before the next start shows it.
 */
final class SplashManager implements SplashImageManager, StartLogoListener {
	static final String TAG = SplashManager.class.getSimpleName();
	static String cacheDir;

	private final Context context;
	String splashUrl;
	String expectedMd5;
	/** The last download started. */
	Thread downloader;

	SplashManager(Context context) {
		this.context = context;
		cacheDir = context.getFilesDir().getAbsolutePath() + "/splash/";
		new File(cacheDir).mkdirs();
	}

	@Override
	public Bitmap getSplashBitmap() {
		// a download verified at the last start takes the old image's place first
		SplashTmpCleaner cleaner = new SplashTmpCleaner(this);
		cleaner.start();
		try {
			cleaner.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		File splash = new File(cacheDir + "splash");
		return splash.exists() ? BitmapFactory.decodeFile(splash.getAbsolutePath()) : null;
	}

	@Override
	public void update() {
		RequestManagerFactory.create(context).submit(new StartLogoRequest(context, this));
	}

	/** {"img_url": the splash, "md5": its md5}; an image that is already kept isn't fetched again. */
	@Override
	public void onLogoLoaded(String json) throws JSONException {
		JSONObject logo = new JSONObject(json);
		String url = logo.optString("img_url");
		String md5 = logo.optString("md5");
		if (DensityUtil.isBlank(url) || md5.equalsIgnoreCase(readMd5(new File(cacheDir + "md5")))) {
			return;
		}
		splashUrl = url;
		expectedMd5 = md5;
		downloader = new SplashDownloadThread(this);
		downloader.start();
	}

	/** The md5 written in the file, "" if there is none. */
	static String readMd5(File file) {
		if (!file.exists()) {
			return "";
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buf = new byte[(int) file.length()];
			int n = in.read(buf);
			return n <= 0 ? "" : new String(buf, 0, n).trim();
		} catch (IOException e) {
			return "";
		}
	}

	@Override
	public void release() {
	}
}
