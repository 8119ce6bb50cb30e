/*
 * showToastAsync starts a thread that only posts to the main-looper handler, which shows the
 * shared toast. showToast builds a new toast on the calling thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Object toastLock = new Object();
    static Toast toast = null;

    public static void showToastAsync(final Context context, final String text) {
        new Thread(new ToastTask(text, context)).start();
    }

    public static void showToast(final Context context, final String text) {
        final Toast toast = Toast.makeText(context, text, 0);
        toast.show();
    }
}
