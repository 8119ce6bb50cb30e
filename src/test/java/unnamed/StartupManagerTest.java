package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartupManagerTest {
	@Before
	public void setUp() throws Exception {
		AppState.reset();
		StubServer.start();
	}

	@Test
	public void startFetchesTheNavigationAndClientConfigAndSaysWhenDone() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		final List<Integer> messages = new ArrayList<Integer>();
		new StartupManager(context, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		}).start();
		for (int i = 0; i < 200 && (messages.isEmpty() || DatabaseManager.getInstance().getNavigations().size() < 3
				|| !context.getSharedPreferences("bdvideo", 0).contains("radar")); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, (int) messages.get(0));
		assertEquals("true", context.getSharedPreferences("bdvideo", 0).getString("radar", null));
		VideoDataSource menu = (VideoDataSource) VideoServiceFactory.getVideoService(context);
		menu.refresh();
		List<String> more = new ArrayList<String>();
		for (Object o : menu.getItemsPage(16384)) {
			more.add(((NavItem) o).getTitle());
		}
		// the pad-only item is left out on a phone
		assertEquals(java.util.Arrays.asList("App picks", "Film news"), more);
	}
}
