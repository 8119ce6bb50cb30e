/*
 * Upload job posted by init. It uploads only when uploadManager, controller.d() and allLogManager
 * all allow it.
 */
package unnamed;

final class LogUploadTask implements Runnable {
	@Override
	public final void run() {
		if (KirinAgent.uploadManager.shouldUpload()) {
			if (KirinAgent.firstStart) {
				try {
					// packInterval is in seconds; an interrupted sleep is logged and the checks
					// still run.
					Thread.sleep(1000 * KirinAgent.packInterval);
				} catch (InterruptedException e) {
					LogUtil.error("upload log sleep thread is interrupted!!");
					e.printStackTrace();
				}
			}
			if (KirinAgent.controller.d()){
				if (KirinAgent.allLogManager.canUpload()){
					KirinAgent.uploadManager.upload();
				}
			}
		}
	}
}
