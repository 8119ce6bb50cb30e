/*
 * Click listener holding a P2PSettingView; its onClick body is empty, so a click changes nothing
 * here.
 */
package unnamed;

import android.view.View;

import com.baidu.video.debug.P2PSettingView;

public final class SettingOkListener implements View.OnClickListener {
    final P2PSettingView settingView;

    public SettingOkListener(P2PSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void onClick(View v) {
    }
}
