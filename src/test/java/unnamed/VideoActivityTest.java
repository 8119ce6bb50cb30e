package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.VideoActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The main screen's shell: the side menu and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

	@Before
	public void setUp() throws Exception {
		AppState.reset();
	}

	private static List<String> titles(ListAdapter adapter) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((NavItem) adapter.getItem(i)).getTitle());
		}
		return titles;
	}

	@Test
	public void sideMenuListsTheItemsAndShowsTheChosenScreen() {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView menu = (ListView) activity.findViewById(R.id.menu_list);
		List<String> titles = titles(menu.getAdapter());
		assertEquals(titles.toString(), 0, titles.indexOf("Downloads"));
		assertTrue(titles.indexOf("History") < titles.indexOf("Channels"));
		assertTrue(titles.indexOf("Channels") < titles.indexOf("Home"));
		assertTrue(titles.indexOf("Rankings") < titles.indexOf("More"));
		assertTrue(titles.indexOf("More") < titles.indexOf("More apps"));

		int ranking = titles.indexOf("Rankings");
		menu.performItemClick(menu.getChildAt(ranking), ranking, ranking);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RankingFragment);
		assertTrue(((NavItem) menu.getAdapter().getItem(ranking)).isSelected());
		assertFalse(((NavItem) menu.getAdapter().getItem(titles.indexOf("Home"))).isSelected());

		// search opens over the content, and Back returns to it without asking to exit
		activity.openSearch();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SearchFragment);
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof RankingFragment);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backAsksBeforeExitingAndOkExits() {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(((CheckBox) shadowOf(dialog).getView()).isChecked());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
