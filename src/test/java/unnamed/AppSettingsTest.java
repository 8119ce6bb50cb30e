package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
	private PlayerSettings settings;
	private Context context;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		context = RuntimeEnvironment.getApplication();
		settings = (PlayerSettings) SettingsProvider.getInstance(context);
	}

	private String stored(String key) {
		return context.getSharedPreferences("bdvideo", 0).getString(key, null);
	}

	@Test
	public void clientConfigStoresEveryNonBlankValueAndKeepsOldOnesForBlanks() throws Exception {
		settings.parseJsonSetting("{\"radar\":\"false\",\"local_sniffer\":\"true\",\"post_log_num\":\"5\"}");
		settings.parseJsonSetting("{\"radar\":\"true\",\"local_sniffer\":\" \",\"post_log_num\":\"\",\"\":\"x\",\"count\":7}");
		assertEquals("true", stored("radar"));
		// blank values leave what was there
		assertEquals("true", stored("local_sniffer"));
		assertEquals("5", stored("post_log_num"));
		// non-string values are kept as their text
		assertEquals("7", stored("count"));
		assertTrue(settings.isAdsEnabled());
	}

	@Test
	public void malformedClientConfigStoresNothing() {
		try {
			settings.parseJsonSetting("{\"radar\":\"true\",");
			fail();
		} catch (JSONException expected) {
			assertEquals(null, stored("radar"));
		}
	}
}
