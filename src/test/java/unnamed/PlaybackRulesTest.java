package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which engine a resolved url goes to. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {
	static class Engines implements PlaybackListener {
		final List<String> chosen = new ArrayList<String>();

		public void onMessage(int code) { }
		public void onPlay(MediaItem info, VideoItem album) { }
		public void onPlayLocal(String url) { chosen.add("system " + url); }
		public void onPlayUrl(String url) { chosen.add("sdk " + url); }
		public void onPrompt(int message, int negative, PopupResultListener callback) { }
		public void onCancelPrompt() { }
		public void onResume() { }
		public void onStartPlay(MediaItem info, VideoItem album) { }
		public void onStop() { }
		public void onSdCardMissing() { }
	}

	@Test
	public void mp4GoesToTheSystemPlayerEverythingElseToTheSdk() {
		Engines engines = new Engines();
		PlaybackController2 controller = new PlaybackController2(engines);
		String[] urls = { "http://media.video.example/video/1001/1.mp4", "p2p://7/movie.mp4",
				"http://media.video.example/video/1001/1.m3u8", "bdhd://1|ab|film.rmvb" };
		for (String url : urls) {
			controller.handler.sendMessage(controller.handler.obtainMessageWithObj(1, url));
		}
		// a listed format of a cloud item plays in the system player whatever its url
		controller.handler.sendMessage(controller.handler.obtainMessageWithObj(4, "http://cloud.example/v?id=1"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[system http://media.video.example/video/1001/1.mp4, sdk p2p://7/movie.mp4, "
				+ "sdk http://media.video.example/video/1001/1.m3u8, sdk bdhd://1|ab|film.rmvb, "
				+ "system http://cloud.example/v?id=1]", engines.chosen.toString());
	}
}
