/*
 * On message 1, writes the current hour and minute, zero-padded as "HH:mm", into the owner's time
 * view. It then calls postEmptyDelayed(1, 60000L) on the owner's handler, so one initial send
 * keeps the clock updating until unregister calls cancelAll.
 */
package unnamed;

import android.os.Message;
import android.widget.TextView;

import java.util.Calendar;

final class TimeHandler extends WeakMessenger {
    final BatteryClockView owner;

    TimeHandler(final BatteryClockView o) {
        super();
        this.owner = o;
    }

    @Override
    public final void onMessage(final Message message) {
        super.onMessage(message);
        switch (message.what) {
            case 1: {
                final TextView timeView = this.owner.timeView;
                final Calendar calendar = Calendar.getInstance();
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the clock uses 24-hour
                // time: 9:05 pm shows "21:05".
                final int hour = calendar.get(11);
                final int minute = calendar.get(12);
                String hourText = Integer.toString(hour);
                String minuteText = Integer.toString(minute);
                if (hour < 10) {
                    hourText = "0" + hourText;
                }

                if (minute < 10) {
                    minuteText = "0" + minuteText;
                }

                timeView.setText(hourText + ":" + minuteText);
                this.owner.timeHandler.postEmptyDelayed(1, 60000L);
                break;
            }
            default: {
                return;
            }
        }
    }
}
