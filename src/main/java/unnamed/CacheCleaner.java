/*
 * Measures and deletes the files under two cache directories, a fixed storage path and the
 * context's own cache dir, and reports the sizes through a handler. refreshCacheSize runs
 * CacheSizeTask, which sums both trees with getDirSize. clearCache2 runs a ProgressTask whose
 * CacheClearCallback deletes files with deleteCacheFiles. Both paths end in showCacheSize, which
 * posts the size in megabytes as text in a what 1 message on the handler given at construction.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.SystemClock;
import android.webkit.WebView;

import com.baidu.vslib.update.UpdateManager;

import java.io.File;
import java.text.DecimalFormat;

public class CacheCleaner extends ContextHandlerHolder
{
	static final String TAG = CacheCleaner.class.getSimpleName();
	private Handler handler2;
	NavigationActivity activity;
	protected CacheCleaner(NavigationActivity activity, Context context, Handler handler)
	{
		super(context, handler);
		this.handler2 = handler;
		this.activity = activity;
	}

	// 获取所有内部和外部缓存目录大小
	public final long getDirSize(File dir, long initialSize) {
		// A null or non-directory argument returns initialSize unchanged. If the listing throws,
		// for example because listFiles returned null, the exception is caught and the sum reached
		// so far in this directory is returned.
		if ((dir == null) || !dir.isDirectory())
			return initialSize;
		long result = initialSize;
		try {
			for (File file : dir.listFiles()) {
				if (file.isDirectory()) {
					result = getDirSize(file, result);
					SystemClock.sleep(0);
				} else {
					result += file.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private CacheSizeTask cleanTask;

	public final void refreshCacheSize() {
		// Only one size task runs at a time, so a call while the previous task is pending or
		// running is ignored.
		if ((cleanTask == null)
				|| (cleanTask.getStatus() == AsyncTask.Status.FINISHED)) {
			cleanTask = new CacheSizeTask(this, (byte) 0);
			cleanTask.execute(new String[0]);
		}
	}

	protected final void clearCache2() {
		new ProgressTask(activity,
				new CacheClearCallback(this)).execute(new String[0]);
		// The WebView cache is cleared here on the calling thread while the file deletion runs in
		// the background, using a throwaway WebView on the application context.
		WebView webView = new WebView(
				context.getApplicationContext());
		webView.clearCache(true);
	}

	protected final void checkUpdate() {
		AppInfoProvider appInfoProvider = new AppInfoProvider(
				activity);
		StringResources sResources = StringResources
				.getInstance(activity);
		UpdateManager mUpdateManager = new UpdateManager(
				activity, appInfoProvider, sResources);
		AdManager adManager = AdManager
				.getInstance(activity);
		adManager.isAdEnabled();
		mUpdateManager.checkUpdate();
	}

	protected static void setThreeGSuggest(boolean isNoPromptWhen3G2Working)
	{
		NetworkUtils.setNoWifiPrompt(isNoPromptWhen3G2Working);
	}	

	// 删除缓存文件，同时返回累计的文件大小
	protected final long deleteCacheFiles(File dir, long cacheSizeAdded, ProgressTask task){
		// Only files are deleted; directories are recursed into and left in place. Each file's
		// length is added to the total before the delete, so a file that fails to delete still
		// counts. Progress is published only after a successful delete and only when task is
		// non-null.
		if ((dir != null) && dir.isDirectory()) {
			try {
				for (File file : dir.listFiles()) {
					long size;
					if (file.isDirectory()) {
						cacheSizeAdded = deleteCacheFiles(file, cacheSizeAdded, task);
					} else {
						size = file.length();
						cacheSizeAdded += size;
						if (file.delete()) {
							DecimalFormat decimalFormat = new DecimalFormat("##0.00 ");
							float new_data = cacheSizeAdded / 1024L / 1024.0F;
							if(task!=null){
								task.publish(new String[]{decimalFormat.format(new_data)});
								SystemClock.sleep(0);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cacheSizeAdded;
	}

	public final void showCacheSize(long size) {
		DecimalFormat decimalFormat = new DecimalFormat("##0.00 ");
		// Integer division to kilobytes happens first, then float division to megabytes: 3670016
		// bytes gives 3584, then 3.5, formatted as "3.50 ".
		float new_data = size / 1024L / 1024.0F;
		handler2.sendMessageDelayed(
				handler2.obtainMessage(1, decimalFormat.format(new_data)),
				300);
	}
}
