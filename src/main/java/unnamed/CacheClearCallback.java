/*
 * Runs the cache clear. onPrepare keeps the ProgressTask and shows an indeterminate, cancelable
 * dialog. runInBackground clears the engine's garbage, then deletes files from the storage cache
 * path and the context cache dir under one running total. onComplete shows a centred toast and
 * resets the displayed size to zero. freedSize starts at zero because clearCache2 creates a fresh
 * callback for each run.
 */
package unnamed;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;

import java.io.File;

final class CacheClearCallback implements ProgressCallback
{
	final CacheCleaner owner;
	long freedSize;
	ProgressTask progressTask;
	CacheClearCallback(CacheCleaner owner)
	{
		this.owner = owner;
		this.freedSize = 0;
		this.progressTask = null;
	}
	@Override
	public final void onComplete()
	{
		if ((owner.activity != null) && !owner.activity.isFinishing()) {
			Toast toast = Toast.makeText(owner.context,
					owner.activity.getText(R.string.settings_set_clearcache_complete),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

			owner.showCacheSize(0);
		}		
	}

	@Override
	public final Object runInBackground()
	{
		VideoApplication.getInstance().getEngine().clearGarbage();
		File cacheFilesDir = new File(StoragePaths.cacheDir);
		// progressTask is set in onPrepare; if that has not run yet, deleteCacheFiles gets null
		// and publishes no progress.
		freedSize = owner.deleteCacheFiles(cacheFilesDir, freedSize, progressTask);

		cacheFilesDir = owner.context.getCacheDir();
		freedSize = owner.deleteCacheFiles(cacheFilesDir, freedSize, progressTask);

		return null;
	}

	@Override
	public final void onPrepare(ProgressTask task, ProgressDialog progressDialog)
	{
		progressTask = task;
		progressDialog.setMessage(owner.activity.getText(R.string.settings_set_clearcache_title));
		progressDialog.setIndeterminate(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
		progressDialog.getWindow().setGravity(Gravity.CENTER);		
	}		
}
