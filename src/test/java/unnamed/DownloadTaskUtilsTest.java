package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.baidu.video.download.task.VideoTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved tasks: the download.cfg of a finished task read back by the folder scan, and the task
 * table of unfinished ones, from which finished tasks move to their download.cfg.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskUtilsTest {
	@Before
	public void setUp() throws Exception {
		Downloads.fresh();
	}

	static VideoTask video(String name) {
		VideoTask vt = Downloads.episode(name, 0);
		vt.setId("v-" + name);
		vt.setListId("album-7");
		vt.setListName("River Song");
		vt.setImageUrl("http://img.video.example/river.jpg");
		vt.setTotalSize(307200);
		vt.setBdvFlag(2);
		return vt;
	}

	@Test
	public void aFinishedTaskIsReadBackFromItsConfigFile() {
		BdvTask task = (BdvTask) DownloadTaskUtils.fromVideoTask(video("river_song_01"));
		task.fileName = "river_song_01.bdv";
		DownloadTaskUtils.prepareTaskFolder(task);
		DownloadTaskUtils.saveTaskConfig(task);

		List found = DownloadTaskUtils.loadDownloadedTasks();
		assertEquals(1, found.size());
		VideoTask back = DownloadTaskUtils.copyToVideoTask((DownloadTask2) found.get(0));
		assertEquals(3, back.getState());
		assertEquals("river_song_01", back.getName());
		assertEquals(task.referUrl, back.getRefer());
		assertEquals(task.url, back.getUrl());
		assertEquals(2, back.getVideoType());
		assertEquals(307200, back.getTotalSize());
		assertEquals(2, back.getBdvFlag());
		assertEquals("1", back.getEpisode());
		assertEquals("River Song", back.getAlbumName());
		assertEquals("album-7", back.getAlbumId());
		assertEquals("http://img.video.example/river.jpg", back.getImageUrl());
		assertEquals(task.folderName, back.getFolderName());
		assertEquals("river_song_01.bdv", back.getFileName());
	}

	@Test
	public void finishedTasksLeaveTheTableForTheirConfigFile() {
		TaskCallback table = new TaskCallback();
		DownloadTask2 running = DownloadTaskUtils.fromVideoTask(video("river_song_02"));
		DownloadTask2 finished = DownloadTaskUtils.fromVideoTask(video("river_song_03"));
		running.state = 1;
		running.downloadedSize = 1000;
		finished.state = 3;
		for (DownloadTask2 t : new DownloadTask2[] { running, finished }) {
			DownloadTaskUtils.prepareTaskFolder(t);
			assertTrue(table.insert(t));
		}

		List stored = table.findAll();
		assertEquals(2, stored.size());
		assertEquals(1000, ((DownloadTask2) stored.get(0)).downloadedSize);
		assertEquals(running.getKey(), ((DownloadTask2) stored.get(0)).getKey());

		List tasks = new ArrayList(stored);
		DownloadTaskUtils.removeFinishedTasks(tasks, table);
		assertEquals(1, tasks.size());
		assertEquals(1, table.findAll().size());
		assertTrue(DownloadTaskUtils.hasConfigFile(finished));
		assertFalse(DownloadTaskUtils.hasConfigFile(running));
		assertEquals(finished.getKey(), ((DownloadTask2) DownloadTaskUtils.loadDownloadedTasks().get(0)).getKey());
	}
}
