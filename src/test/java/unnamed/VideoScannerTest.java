package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The scanners' filter rules: video extensions in any case, no empty files, nothing under a
 * folder holding .nomedia.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScannerTest {
	private static List<String> names(List items) {
		List<String> names = new ArrayList<String>();
		for (Object item : items) {
			names.add(((LocalFileItem) item).getName());
		}
		Collections.sort(names);
		return names;
	}

	@Test
	public void listsOnlyNonEmptyVideoFiles() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Camera");
		LocalVideoFragmentTest.file(dir, "a.MP4", 10);
		LocalVideoFragmentTest.file(dir, "b.rmvb", 10);
		LocalVideoFragmentTest.file(dir, "c.3g2", 10);
		LocalVideoFragmentTest.file(dir, "empty.mkv", 0);
		LocalVideoFragmentTest.file(dir, "photo.jpg", 10);
		LocalVideoFragmentTest.file(dir, ".mp4", 10);
		LocalVideoFragmentTest.file(dir, "mp4", 10);
		new File(dir, "folder.avi").mkdirs();

		LocalVideoScanner scanner = new LocalVideoScanner(RuntimeEnvironment.getApplication());
		assertEquals("[a.MP4, b.rmvb, c.3g2]", names(scanner.listVideos(dir.getAbsolutePath())).toString());
	}

	@Test
	public void skipsFoldersWithNomedia() throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), "Apps");
		LocalVideoFragmentTest.file(dir, "intro.flv", 10);
		LocalVideoFragmentTest.file(dir, ".nomedia", 0);
		LocalVideoFragmentTest.file(new File(dir, "Sub"), "inner.wmv", 10);
		File open = new File(Environment.getExternalStorageDirectory(), "Clips");
		LocalVideoFragmentTest.file(new File(open, "Hidden"), ".nomedia", 0);
		LocalVideoFragmentTest.file(new File(open, "Hidden"), "ad.asf", 10);
		LocalVideoFragmentTest.file(new File(open, "Shown/Deeper"), "deep.avi", 10);

		final List found = new ArrayList();
		ExternalVideoScanner scanner = new ExternalVideoScanner(RuntimeEnvironment.getApplication());
		assertEquals(0, scanner.listVideos(dir.getAbsolutePath()).size());
		scanner.scanning = true;
		scanner.addListener(new ScanResultListener() {
			@Override
			public void onScanResult(int code, List videos) {
				if (code == 1) {
					found.addAll(videos);
				}
			}
		});
		scanner.scanDirectory(open.getAbsolutePath());
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("[deep.avi]", names(found).toString());
	}
}
