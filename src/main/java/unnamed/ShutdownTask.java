package unnamed;

/**
 * Queued by TaskManager.shutdownLater, it runs the same teardown as TaskManager.shutdown on the
 * notify thread and ends by killing the process.
 */
final class ShutdownTask implements Runnable {
	final TaskManager manager;
	ShutdownTask(TaskManager manager) {
		this.manager = manager;
	}
	@Override
	public final void run() {
		manager.stopAllTasks();
        TaskManager.handler.removeCallbacksAndMessages(null);
        TaskManager.handler.getLooper().quit();
        manager.notificationManager.cancelAll();
        TaskManager.p2p.uninit();
        TaskManager.engine.quit2();
        android.os.Process.killProcess(android.os.Process.myPid());
	}
}
