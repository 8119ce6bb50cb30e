/*
 * Each click toggles the lock flag, swaps the button image between lock_unlock and lock_lock, and
 * shows a matching toast. Unlocking cancels both pending hide messages, shows the controls and
 * reposts both. Locking hides the controls and posts only message 2, which PlayerHandler2 uses to
 * hide the lock button after 5000 ms.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;

public final class LockButtonListener implements View.OnClickListener {
    final PlayerActivity activity;

    public LockButtonListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public final void onClick(View view)
    {
        if (PlayerActivity.isLocked(activity))
        {
            PlayerActivity.setLocked(activity, false);
            PlayerActivity.getLockButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.lock_unlock));
            // Old hide messages are dropped so the new 5000 ms delays start from this click.
            PlayerActivity.getHandler(activity).cancelMessages(1);
            PlayerActivity.getHandler(activity).cancelMessages(2);
            // Controls are made visible only when hidden, and below hidden only when visible, so
            // setControlsVisible runs only on a real change.
            if (!PlayerActivity.isControlsVisible(activity))
                PlayerActivity.setControlsVisible(activity, true);
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.lock_screen_unlock));
            PlayerActivity.getHandler(activity).postEmptyDelayed(1, 5000L);
            PlayerActivity.getHandler(activity).postEmptyDelayed(2, 5000L);
        } else
        {
            PlayerActivity.setLocked(activity, true);
            PlayerActivity.getLockButton(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.lock_lock));
            if (PlayerActivity.isControlsVisible(activity))
                PlayerActivity.setControlsVisible(activity, false);
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.lock_screen_lock));
            PlayerActivity.getHandler(activity).postEmptyDelayed(2, 5000L);
        }
    }
}
