/*
 * Computes the combined size of the two cache trees off the UI thread and hands the byte total to
 * showCacheSize in onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

final class CacheSizeTask extends AsyncTask
{
	final CacheCleaner owner;
	private CacheSizeTask(CacheCleaner owner)
	{
		this.owner = owner;
	}
	CacheSizeTask(CacheCleaner owner, byte b)
	{
		this(owner);
	}
	@Override
	protected final Object doInBackground(Object[] params)
	{
		File cacheFilesDir = new File(StoragePaths.cacheDir);
		long cacheSize = owner.getDirSize(cacheFilesDir, 0);
		cacheFilesDir = owner.context.getCacheDir();
		// The second call continues from the first tree's total.
		cacheSize = owner.getDirSize(cacheFilesDir, cacheSize);
		return cacheSize;
	}
	@Override
	protected final void onPostExecute(Object result)
	{
		Long cacheSize = (Long) result;
		owner.showCacheSize(cacheSize);
	}
	@Override
	protected final void onProgressUpdate(Object[] values)
	{
	}
}
