/*
 * Runs a small status area: a clock text that TimeHandler refreshes and a battery icon that
 * BatteryReceiver swaps on each battery broadcast. register() and unregister() are meant to be
 * called as a pair, and both helpers reach into this object's fields.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

public final class BatteryClockView {
    public Context context;
    public TextView timeView;
    public RelativeLayout container;
    ImageView batteryIcon;

    public BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    final WeakMessenger timeHandler = new TimeHandler(this);

    public BatteryClockView(final TextView time, final RelativeLayout container, final Context context) {
        super();
        this.timeView = time;
        this.container = container;
        this.context = context;
        // The icon is looked up only when a container is given, so with a null container
        // batteryIcon stays null.
        if (this.container != null) {
            this.batteryIcon = (ImageView) this.container
                    .findViewById(R.id.play_iv_battery);
        }
    }

    public final void register() {
        // Message 1 makes TimeHandler draw the time at once and then schedule the next update
        // itself.
        this.timeHandler.sendEmptyMessage(1);
        try {
            this.context.registerReceiver(this.batteryReceiver,
                    new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the pending clock messages first, then detaches the receiver; a receiver that was
     * never registered only prints a stack trace.
     */
    public final void unregister() {
        this.timeHandler.cancelAll();
        try {
            this.context.unregisterReceiver(this.batteryReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
