/*
 * Runs doWork on an AsyncTask worker thread, and subclasses override doWork.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * 后台任务
 */
public class BackgroundTask extends AsyncTask {

    @Override
    protected Object doInBackground(final Object[] params) {
        doWork();
        return null;
    }

    public final void startTask() {
        // An AsyncTask runs only once, so a second startTask call throws IllegalStateException.
        this.execute(new Void[]{});
    }

    /**
     * 具体的后台任务
     */
    public void doWork() {
    }
}
