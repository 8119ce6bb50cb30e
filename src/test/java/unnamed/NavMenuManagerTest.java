package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavMenuManagerTest {
	private NavMenuManager menu;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		menu = (NavMenuManager) VideoServiceFactory.getVideoService(RuntimeEnvironment.getApplication());
	}

	private static NavItem item(String json) throws Exception {
		return NavItem.fromJson(new JSONObject(json));
	}

	private static List<String> titles(List<?> items) {
		List<String> titles = new ArrayList<String>();
		for (Object o : items) {
			titles.add(((NavItem) o).getTitle());
		}
		return titles;
	}

	@Test
	public void itemTypesComeFromTheConfigTypeNames() throws Exception {
		assertEquals(8196, item("{\"type\":\"channel_ranking\",\"name\":\"R\"}").getType());
		assertEquals(16385, item("{\"type\":\"more_apps\",\"name\":\"A\"}").getType());
		// other names of a group fall into the group
		assertEquals(16384, item("{\"type\":\"more_news\",\"name\":\"N\"}").getType());
		assertEquals(4096, item("{\"type\":\"personal_x\",\"name\":\"P\"}").getType());
		assertEquals(3, item("{\"type\":\"channel_x\",\"name\":\"C\"}").getSupport());
		assertNull(item("{\"type\":\"other\",\"name\":\"O\"}"));
		assertNull(item("{\"type\":\"more_news\"}"));
	}

	@Test
	public void loadReplacesTheMoreItemsUnlessAnItemIsInvalid() throws Exception {
		menu.load("{\"items\":[{\"type\":\"more_news\",\"name\":\"News\",\"tag\":\"more_news\"},"
				+ "{\"type\":\"more_pad\",\"name\":\"Pad\",\"tag\":\"more_pad\",\"support\":1}]}");
		// an item without a name drops the whole answer
		menu.load("{\"items\":[{\"type\":\"more_a\",\"name\":\"A\"},{\"type\":\"more_b\"}]}");
		assertEquals(2, DatabaseManager.getInstance().getNavigations().size());
		menu.refresh();
		// a phone shows only the items that support it; home is chosen first
		assertEquals(java.util.Arrays.asList("News"), titles(menu.getItemsPage(16384)));
		assertEquals("home", menu.getLastRecord().getTag());
	}
}
