package com.baidu.video.download;

import static unnamed.Downloads.episode;
import static unnamed.Downloads.state;
import static unnamed.Downloads.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.baidu.video.download.task.VideoTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.DownloadApi;
import unnamed.DownloadTask2;
import unnamed.Downloads;
import unnamed.StoragePaths;
import unnamed.TaskCallback;

/**
 * The queue rules of the download engine as the screens drive it through DownloadManager: at most
 * 3 run, the next waiting task starts when one finishes or is paused, a paused task resumes from
 * the bytes it has, and saved tasks come back after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
	private DownloadManager manager;

	@Before
	public void setUp() throws Exception {
		manager = Downloads.fresh();
	}

	static File file(VideoTask t) {
		return new File(StoragePaths.externalFileDir + t.getFolderName(), t.getFileName());
	}

	static byte[] expected(String name, long size) {
		byte[] b = new byte[(int) size];
		for (int i = 0; i < b.length; i++) {
			b[i] = DownloadApi.byteAt("/video/" + name + ".mp4", i);
		}
		return b;
	}

	@Test
	public void threeRunTheRestWaitAndTheNextStartsWhenOneFinishes() throws Exception {
		VideoTask[] tasks = { episode("river_song_01", 1500), episode("river_song_02", 1500), episode("river_song_03", 1500),
				episode("city_walk", 1500) };
		for (VideoTask t : tasks) {
			manager.start(t);
		}
		waitUntil(() -> state(manager, tasks[3]) == 5);
		assertEquals(1, state(manager, tasks[0]));
		assertEquals(1, state(manager, tasks[1]));
		assertEquals(1, state(manager, tasks[2]));

		waitUntil(() -> state(manager, tasks[0]) == 3 && state(manager, tasks[3]) != 5);
		waitUntil(() -> state(manager, tasks[3]) == 3);
		VideoTask done = manager.find(tasks[3].getKey());
		assertEquals(409600, done.getTotalSize());
		assertEquals(100, done.getProgress());
		assertArrayEquals(expected("city_walk", 409600), Files.readAllBytes(file(done).toPath()));
	}

	@Test
	public void pausingARunningTaskStartsTheWaitingOneAndResumeContinuesFromItsBytes() throws Exception {
		VideoTask[] tasks = { episode("river_song_01", 1500), episode("river_song_02", 1500), episode("river_song_03", 1500),
				episode("blue_coast", 1500) };
		for (VideoTask t : tasks) {
			manager.start(t);
		}
		waitUntil(() -> state(manager, tasks[3]) == 5);

		manager.stop(manager.find(tasks[0].getKey()));
		waitUntil(() -> state(manager, tasks[0]) == 2);
		waitUntil(() -> state(manager, tasks[3]) == 1);

		// the paused task has its first 100000 bytes (zeros here, to tell them from the server's)
		VideoTask paused = manager.find(tasks[0].getKey());
		try (FileOutputStream out = new FileOutputStream(file(paused))) {
			out.write(new byte[100000]);
		}
		manager.start(paused);
		waitUntil(() -> state(manager, tasks[0]) == 3);
		byte[] got = Files.readAllBytes(file(paused).toPath());
		byte[] want = expected("river_song_01", 307200);
		System.arraycopy(new byte[100000], 0, want, 0, 100000);
		assertArrayEquals(want, got);
	}

	private static int savedState(VideoTask t) {
		for (Object o : new TaskCallback().findAll()) {
			if (((DownloadTask2) o).getKey().equals(t.getKey())) {
				return ((DownloadTask2) o).state;
			}
		}
		return -1;
	}

	@Test
	public void savedTasksComeBackAfterARestartWithTheirState() throws Exception {
		VideoTask finished = episode("blue_coast", 0);
		VideoTask paused = episode("river_song_02", 1500);
		VideoTask running = episode("river_song_03", 1500);
		manager.start(finished);
		waitUntil(() -> state(manager, finished) == 3);
		manager.start(paused);
		manager.start(running);
		waitUntil(() -> state(manager, paused) == 1 && state(manager, running) == 1);
		manager.stop(manager.find(paused.getKey()));
		// the pause is saved right after the task shows it
		waitUntil(() -> state(manager, paused) == 2 && savedState(paused) == 2);

		DownloadManager again = Downloads.restart();
		assertEquals(3, state(again, finished));
		assertEquals(229376, again.find(finished.getKey()).getTotalSize());
		assertEquals(2, state(again, paused));
		waitUntil(() -> state(again, running) == 3);
		assertEquals(3, again.getAllVisible().size());
	}
}
