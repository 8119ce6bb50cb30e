/*
 * Handles the result message of a configuration update. It logs which configuration applies, then
 * copies the controller's g and f into KirinAgent's packInterval and reportEnabled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ConfigHandler extends Handler {
	public ConfigHandler() {
	}

	@Override
	public final void handleMessage(Message msg) {
		LogUtil.info("UpdateConfigHandler handleMessage......");
		super.handleMessage(msg);
		if (msg.what == 1) {
			LogUtil.info("use SeverConfigure!");
		} else {
			LogUtil.info("use DefualtConfigure or LocalConfigure!");
		}
		KirinAgent.packInterval = KirinAgent.controller.g;
		KirinAgent.reportEnabled = KirinAgent.controller.f;
	}
}
