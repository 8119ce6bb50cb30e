/*
 * Runs a ProgressCallback's work on an AsyncTask with a ProgressDialog. onPreExecute creates the
 * dialog and passes it to onPrepare, doInBackground calls runInBackground, and onPostExecute
 * dismisses the dialog before calling onComplete. The task never shows the dialog itself, so it
 * appears only if onPrepare shows it. With a null callback only the dialog is created and
 * dismissed.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public final class ProgressTask extends AsyncTask {
    private ProgressCallback callback;
    private ProgressDialog progressDialog = null;
    private Context context;

    public ProgressTask(final Context pContext, final ProgressCallback pCallback) {
        this.context = pContext;
        this.callback = pCallback;
    }

    @Override
	protected Object doInBackground(final Object... params) {
        Object ret = null;
        if (this.callback != null) {
            // This result reaches onPostExecute, which does not pass it on to onComplete.
            ret = this.callback.runInBackground();
        }
        return ret;
    }

    @Override
	protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.context);
        if (this.callback != null) {
            this.callback.onPrepare(this, this.progressDialog);
        }
    }

    @Override
	protected void onPostExecute(final Object r) {
        // The dialog is dismissed before onComplete, so the callback runs with it already gone;
        // the field is then nulled so it is not reused.
        this.progressDialog.dismiss();
        this.progressDialog = null;
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
	protected void onProgressUpdate(final Object... values) {
        if (this.callback != null) {
            ProgressCallback cb = this.callback;
            ProgressDialog dialog = this.progressDialog;
        }
    }

    /**
     * Exposes the protected publishProgress, so the callback can post progress through the task
     * reference it received in onPrepare.
     */
    public void publish(final Object... values) {
        publishProgress(values);
    }
}
