/*
 * Launches a sniffing activity for a page address, waits for its answer on a private handler
 * thread, then hands the result to a listener. The constructor starts that thread and wraps its
 * looper in a LocalSnifferHandler. start passes a Messenger on that handler to the activity, and
 * the reply comes back through the handler into finish. The sniffing and cancelled flags are
 * guarded by one static lock that every instance shares, so cancel can run from another thread
 * while a sniff is pending, and a cancelled sniff never reaches the listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Messenger;

import com.baidu.video.sniffer.LocalSnifferActivity;

public final class LocalSniffer
{
    private static final Object lock = new Object();
    Context context;
    String refer;
 // referer
    private final WeakMessenger handler;
    private SnifferResultListener listener;    // 回调接口
    private HandlerThread thread;
    private boolean cancelled;    // 用户取消
    private boolean sniffing;       // 是否正在嗅探

    /**
     * @param listener 回调接口
     */
    public LocalSniffer(Context context, SnifferResultListener listener)
    {
        this.context = context;
        this.listener = listener;

        cancelled = false;
        sniffing = false;

        thread = new HandlerThread("LocalSnifferImpl");
        thread.start();
		handler = new LocalSnifferHandler(this, thread.getLooper());
    }

    /**
     * 取消嗅探
     */
    public final void cancel()
    {
        synchronized (lock) 
        {

            // Set even when nothing is running, so a reply that arrives later is dropped in
            // finish.
            cancelled = true;
            if (sniffing)
            {
                Intent intent = new Intent();
                intent.setAction("cancel_local_sniffer");
                context.sendBroadcast(intent);
                sniffing = false;
            }
        }
    }

    public final void start(String refer)
    {
        this.refer = refer;

        PlayerSettings settings = (PlayerSettings) SettingsProvider.getInstance(context);
        // The activity is launched only when settings exist and isAdsEnabled returns true;
        // otherwise, or if launching throws, finish reports an empty string at once.
        if (settings != null && settings.isAdsEnabled() ) {

        synchronized (lock) 
        {
            sniffing = true;

            cancelled = false;
        }
        try 
        {
            Intent intent = new Intent(context, LocalSnifferActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LocalSnifferRefer", refer);
            intent.putExtra("LocalSnifferMessenger",
                    new Messenger(handler.handler));
            intent.putExtra("LocalSnifferUAType", 0);
            context.startActivity(intent);
            return;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        }
        finish(refer, null);
    }

    /**
     * Quits the looper, so this instance's messenger handles no further replies; a null result
     * reaches the listener as an empty string.
     */
    final void finish(String refer, String result)
    {
        // 关闭线程
        if (thread != null)
            thread.quit();

        synchronized (lock)
        {
            sniffing = false;
            if (cancelled) {
                return;
            }
        }

        if (listener != null) {
            if (result != null)
                 listener.onSnifferResult(refer, result);
            else
            	listener.onSnifferResult(refer,"");
        }
    }
}
