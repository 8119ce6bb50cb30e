/*
 * Runs on its own thread and stores the controller's c() result in configFetched. Under configLock
 * it reads b() and, when saveServerConfig is set, saves e() as serverConfig. It then sends what 1
 * or 0 to ConfigHandler.
 */
package unnamed;

import android.os.Message;

final class ConfigUpdateThread implements Runnable {
	ConfigUpdateThread() {
	}

	@Override
	public final void run() {
		LogUtil.info("UpdateConfigureThread...");
		KirinAgent.configFetched = KirinAgent.controller.c();
		Message message = new Message();
		synchronized (KirinAgent.configLock) {
			if (KirinAgent.configFetched){
				if (KirinAgent.controller.b()){
					message.what = 1;
					if (KirinConfig.saveServerConfig){
						KirinAgent.serverConfig = KirinAgent.controller.e();
					}
				} else {
					message.what = 0;
				}
			} else {
				message.what = 0;
			}
		}
		KirinAgent.updateConfigHandler.sendMessage(message);
	}
}
