package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.WelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Cold start: the welcome screen runs the start-up against the server, then opens the main screen, whose
 * menu holds the server's "more" items and shows home first.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		StubServer.start();
	}

	@Test
	public void coldStartFetchesTheConfigAndOpensTheMainScreen() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNotNull(welcome.findViewById(R.id.welcome_bg));
		Intent next = null;
		for (int i = 0; i < 300 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(welcome).getNextStartedActivity();
		}
		assertNotNull("the welcome screen never opened the main screen", next);
		assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		VideoActivity main = Robolectric.buildActivity(VideoActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter menu = ((ListView) main.findViewById(R.id.menu_list)).getAdapter();
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < menu.getCount(); i++) {
			titles.add(((NavItem) menu.getItem(i)).getTitle());
		}
		assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("Downloads", "Home", "App picks", "Film news")));
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RecommendFragment);
	}
}
