/*
 * Holds the text, the context and duration 0, which is Toast.LENGTH_SHORT, and when run posts them
 * to the main-thread handler as a ToastDisplayTask.
 */
package unnamed;

import android.content.Context;

final class ToastTask implements Runnable {
    final Context context;
    final int duration;
    final String text;

    ToastTask(final String s, final Context context) {
        super();
        this.text = s;
        this.duration = 0;
        this.context = context;
    }

    @Override
    public final void run() {
        ToastUtils.mainHandler.post(new ToastDisplayTask(this));
    }
}
