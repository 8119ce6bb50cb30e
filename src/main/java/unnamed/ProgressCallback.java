/*
 * Hooks that a ProgressTask drives: onPrepare on the UI thread before the work starts,
 * runInBackground on a worker thread, and onComplete on the UI thread afterwards.
 */
package unnamed;

import android.app.ProgressDialog;

public interface ProgressCallback {
    Object runInBackground();

    void onPrepare(ProgressTask task, ProgressDialog dialog);


    void onComplete();
}
