package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.LoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseFragment on the real support-library lifecycle: the loading and error overlays on the root
 * view, the retry click, and message delivery only while the fragment is active.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	public static class PageFragment extends BaseFragment {
		final List<Integer> messages = new ArrayList<Integer>();
		View clicked;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			if (rootView == null) {
				rootView = new RelativeLayout(getActivity());
			}
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onMessage(Message message) {
			messages.add(message.what);
		}

		@Override
		protected void onViewClicked(View v) {
			clicked = v;
		}
	}

	public static class TabFragment extends BaseFragment2 {
		@Override
		public void onMessage(Message message) {
		}
	}

	private NavigationActivity activity;
	private PageFragment fragment;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		fragment = new PageFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	private <T extends View> T child(Class<T> type) {
		for (int i = 0; i < fragment.rootView.getChildCount(); i++) {
			if (type.isInstance(fragment.rootView.getChildAt(i))) {
				return type.cast(fragment.rootView.getChildAt(i));
			}
		}
		return null;
	}

	@Test
	public void hostAndLoadingOverlay() {
		assertSame(activity, fragment.getHostActivity());
		assertSame(fragment.rootView, fragment.getView());

		fragment.showLoadingMessage("wait");
		fragment.showLoadingDefault();
		LoadingView loading = child(LoadingView.class);
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(activity.getString(R.string.loading), ((TextView) loading.findViewById(R.id.loading_text)).getText().toString());
		assertEquals(1, fragment.rootView.getChildCount());
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loading.getLayoutParams();
		assertEquals(R.id.titlebar, lp.getRules()[RelativeLayout.BELOW]);

		fragment.hideLoading();
		assertNull(child(LoadingView.class));
	}

	@Test
	public void netErrorRetryReachesFragment() {
		fragment.showNetError();
		ErrorView error = child(ErrorView.class);
		View retry = error.findViewById(R.id.btn_full_retry);
		assertEquals(View.VISIBLE, retry.getVisibility());

		retry.performClick();
		assertEquals(R.id.btn_full_retry, ((Integer) fragment.clicked.getTag()).intValue());

		fragment.hideErrorView();
		assertNull(child(ErrorView.class));
	}

	@Test
	public void messagesOnlyWhileActive() {
		fragment.handler.sendEmptyMessage(7);
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragment.isActive());
		assertEquals(1, fragment.messages.size());

		activity.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		fragment.handler.sendEmptyMessage(8);
		org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertFalse(fragment.isActive());
		assertEquals(1, fragment.messages.size());
	}

	@Test
	public void childKnowsParentAndSendsEvents() {
		TabFragment tab = new TabFragment();
		fragment.getChildFragmentManager().beginTransaction().add(tab, "tab").commit();
		fragment.getChildFragmentManager().executePendingTransactions();
		assertSame(fragment, tab.parentFragment);

		final List<BundleBuilder> events = new ArrayList<BundleBuilder>();
		tab.setEventListener(new ChildEventListener() {
			@Override
			public void onChildEvent(BaseFragment2 sender, BundleBuilder data) {
				events.add(data);
			}
		});
		tab.notifyDisabled(true);
		assertEquals(2, events.get(0).type);
		assertTrue(events.get(0).extras.getBoolean("enable"));
	}
}
