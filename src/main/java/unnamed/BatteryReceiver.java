/*
 * Maps each battery-changed broadcast to one of four drawables on the owning view's batteryIcon.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.tvplay.R;

final class BatteryReceiver extends BroadcastReceiver {
    final BatteryClockView owner;

    BatteryReceiver(final BatteryClockView o) {
        super();
        this.owner = o;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
            final int level = intent.getIntExtra("level", 0);
            final int scale = intent.getIntExtra("scale", 100);
            // Percent uses integer division: level 45 with scale 100 gives 45, which falls in the
            // 30–69 band and picks battery_2. A missing level extra counts as 0 and shows
            // battery_0.
            final int percent = level * 100 / scale;
            if (percent < 10) {
                this.owner.batteryIcon.setImageResource(R.drawable.battery_0);
            } else if (percent >= 10 && percent < 30) {
                this.owner.batteryIcon.setImageResource(R.drawable.battery_1);
            } else if (percent >= 30 && percent < 70) {
                this.owner.batteryIcon.setImageResource(R.drawable.battery_2);
            } else {
                this.owner.batteryIcon.setImageResource(R.drawable.battery_3);
            }
        }
    }
}
