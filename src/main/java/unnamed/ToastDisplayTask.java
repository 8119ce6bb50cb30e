/*
 * Runs on the main thread through ToastUtils.mainHandler. Under toastLock it reuses the single
 * shared Toast, so a new message replaces the text of the current one instead of building another
 * toast.
 */
package unnamed;

import android.widget.Toast;

final class ToastDisplayTask implements Runnable {
    final ToastTask task;

    ToastDisplayTask(final ToastTask t) {
        super();
        this.task = t;
    }

    @Override
    public final void run() {
        synchronized (ToastUtils.toastLock) {
            if (ToastUtils.toast != null) {
                ToastUtils.toast.setText(this.task.text);
                ToastUtils.toast.setDuration(this.task.duration);
            } else {
                ToastUtils.toast = Toast.makeText(this.task.context,
                        this.task.text, this.task.duration);
            }
            ToastUtils.toast.show();
        }
    }
}
