/*
 * Click handler for a settings or about screen. When the clicked view's Integer tag is the title
 * bar back id, it hands off to the activity's back handling.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.ui.SettingsAboutActivity;

public final class BackButtonClickListener implements View.OnClickListener {
    final SettingsAboutActivity activity;

    public BackButtonClickListener(SettingsAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast and unboxed to an Integer. Any tag other than the back id does nothing.
        switch ((Integer) v.getTag()) {
            case R.id.titlebar_back:
                activity.onBackPressed();
                break;
        }
    }
}
