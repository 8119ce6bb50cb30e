package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.DownloadService;
import com.baidu.video.download.task.VideoTask;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Test support: the app's download engine started afresh for each test, against the stub server's files. */
public final class Downloads {
	public static final String HOST = "http://dl.video.example/video/";

	/**
	 * Stops what an earlier test left running, forgets its tasks and files, and starts the engine
	 * for this test's application as a new start of the app would.
	 */
	public static DownloadManager fresh() throws Exception {
		StubServer.start();
		AppState.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		stopEngine();
		TaskCallback db = new TaskCallback();
		for (Object t : db.findAll()) {
			db.delete((DownloadTask2) t);
		}
		delete(new File(StoragePaths.externalFileDir));
		return VideoApplication.getInstance().getDownloadManager();
	}

	/** A new start of the engine over the tasks and files saved so far. */
	public static DownloadManager restart() throws Exception {
		stopEngine();
		return new DownloadManager(VideoApplication.getInstance());
	}

	/** Stops the running downloads, keeping their states, and drops the engine's task list. */
	private static void stopEngine() throws Exception {
		Field f = DownloadService.class.getDeclaredField("taskManager");
		f.setAccessible(true);
		TaskManager running = (TaskManager) f.get(null);
		if (running != null) {
			running.stopAllTasks();
		}
		f.set(null, null);
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** An episode whose file the stub server serves; delayMs holds back the server's reply. */
	public static VideoTask episode(String name, int delayMs) {
		VideoTask t = new VideoTask();
		t.setTitle(name);
		t.setVideoType(2);
		t.setUrl(HOST + name + ".mp4" + (delayMs > 0 ? "?delay=" + delayMs : ""));
		t.setReferUrl("http://video.example/play/" + name + ".html");
		t.setEpisode("1");
		return t;
	}

	/** Waits, with the app's clock running along, until done holds (15 s at most). */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	public static int state(DownloadManager m, VideoTask t) {
		VideoTask live = m.find(t.getKey());
		return live == null ? -1 : live.getState();
	}

	private Downloads() {
	}
}
