package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashManagerTest {
	private SplashManager splash;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		splash = (SplashManager) SplashProvider.getInstance(RuntimeEnvironment.getApplication());
	}

	/** One start: the kept image is shown, then the server is asked for the current one. */
	private Bitmap start() throws Exception {
		Bitmap shown = splash.getSplashBitmap();
		splash.downloader = null;
		splash.update();
		for (int i = 0; i < 200 && splash.downloader == null; i++) {
			Thread.sleep(50);
		}
		assertNotNull("the start logo was not fetched", splash.downloader);
		splash.downloader.join(20000);
		return shown;
	}

	@Test
	public void aSplashWhoseMd5DoesNotMatchIsDroppedAndAMatchingOneIsShownNextStart() throws Exception {
		JsonObject config = StubServer.start().data.getAsJsonObject("shell").getAsJsonObject("splash");
		// the image an earlier start kept
		File old = new File(SplashManager.cacheDir + "splash");
		ImageIO.write(new BufferedImage(2, 3, BufferedImage.TYPE_INT_RGB), "png", old);
		try (FileOutputStream out = new FileOutputStream(SplashManager.cacheDir + "md5")) {
			out.write(Md5Utils.md5OfFile(old).getBytes());
		}
		config.addProperty("md5", "0123456789abcdef0123456789abcdef");
		try {
			assertEquals(2, start().getWidth());
		} finally {
			config.remove("md5");
		}
		assertEquals(2, start().getWidth());
		Bitmap next = splash.getSplashBitmap();
		assertEquals(360, next.getWidth());
		assertEquals(640, next.getHeight());
	}
}
