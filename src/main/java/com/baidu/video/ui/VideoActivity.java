package com.baidu.video.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.view.KeyEvent;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.ui.widget.SlidingMenu;

import unnamed.AlbumCountChecker;
import unnamed.AlbumDatabase;
import unnamed.BaseFragment;
import unnamed.ExitDialogResultListener;
import unnamed.MenuFragment;
import unnamed.NavigationActivity;
import unnamed.SearchFragment;
import unnamed.UsageTracker;
import unnamed.VideoActivityReceiver;
import unnamed.VideoDataSource;
import unnamed.VideoServiceFactory;

/**
 * The main screen: the side menu (MenuFragment over the menu list of this layout) and one content
 * fragment for the chosen menu item.
 */
public class VideoActivity extends NavigationActivity {
	private SlidingMenu slidingMenu;
	private MenuFragment menuFragment;
	private BaseFragment content;
	private boolean exitConfirmed = false;
	private boolean exitProcess = false;
	private boolean keepRunning = false;
	private VideoActivityReceiver favoriteReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_activity);
		slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
		// The menu items must exist before MenuFragment restores the last one.
		((VideoDataSource) VideoServiceFactory.getVideoService(this)).refresh();
		Object existingMenu = getSupportFragmentManager().findFragmentByTag("menu");
		if (existingMenu instanceof MenuFragment) {
			menuFragment = (MenuFragment) existingMenu;
		} else {
			menuFragment = new MenuFragment();
			getSupportFragmentManager().beginTransaction().add(menuFragment, "menu").commit();
		}
		// The Collect item's "new" badge follows favourite changes; the favourites are checked for new episodes.
		favoriteReceiver = new VideoActivityReceiver(this);
		favoriteReceiver.register(this);
		new AlbumCountChecker(getApplicationContext()).startCheck(AlbumDatabase.getInstance().getFavoriteList());
		// the app's start is logged; the tracker also sends what the offline store holds
		UsageTracker.getInstance(this).reportAppStart(this, System.currentTimeMillis());
		openShortcut(getIntent());
		new com.baidu.vslib.update.UpdateManager(this, new unnamed.AppInfoProvider(this), unnamed.StringResources.getInstance(this))
				.checkUpdateAtStartup();
	}

	/** Shows the content fragment of a menu item; false when the item has no screen. */
	public boolean onMenuItemSelected(int type, String title) {
		BaseFragment fragment = createContent(type, title);
		if (fragment == null) {
			return false;
		}
		fragment.setSource(title);
		content = fragment;
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment)
				.commitAllowingStateLoss();
		slidingMenu.closeDrawer(GravityCompat.START);
		return true;
	}

	// menu type -> content fragment
	private BaseFragment createContent(int type, String title) {
		switch (type) {
		case 4098: {
			unnamed.LocalVideoFragment local = new unnamed.LocalVideoFragment();
			local.setNavigationListener(v -> openNavigation());
			local.setSearchListener(v -> openSearch());
			return local;
		}
		case 4101:
			return new unnamed.NearbyFragment();
		case 4097: {
			unnamed.PersonalDownloadFragment downloads = new unnamed.PersonalDownloadFragment();
			downloads.setNavigationListener(v -> openNavigation());
			return downloads;
		}
		case 8193:
			return new unnamed.RecommendFragment();
		case 8194: {
			unnamed.VideoListFragment channel = new unnamed.VideoListFragment();
			for (Object o : ((VideoDataSource) VideoServiceFactory.getVideoService(this)).getItemsPage(type)) {
				unnamed.NavItem item = (unnamed.NavItem) o;
				if (item.getTitle().equals(title)) {
					channel.setChannel(item.getTag(), type, item.getBaseUrl(), item.getFilter());
				}
			}
			return channel;
		}
		case 8196:
			return new unnamed.RankingFragment();
		case 4099:
			return new unnamed.CollectFragment();
		case 4100:
			return new unnamed.PersonalHistoryFragment();
		case 16385:
			return new unnamed.MoreAppsFragment();
		default:
			return null;
		}
	}

	/** The menu's feedback button: the feedback form (FeedbackActivity). */
	public void showFeedback() {
		startActivity(new Intent(this, FeedbackActivity.class));
	}

	/** The menu's settings button: the settings over the current content, back returns to it. */
	public void showSettings() {
		content = new unnamed.SettingsFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, content).addToBackStack(null)
				.commitAllowingStateLoss();
		slidingMenu.closeDrawer(GravityCompat.START);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** Opens a channel as if its menu item were chosen, and marks that item in the menu. */
	public void openChannel(int type, String title) {
		if (onMenuItemSelected(type, title)) {
			menuFragment.selectByTitle(type, title);
		}
	}

	/** The title bars' menu button: opens the side menu, or closes it when open. */
	public void openNavigation() {
		slidingMenu.toggle();
	}

	/** The title bars' search button: the search screen over the current content, back returns to it. */
	public void openSearch() {
		content = new SearchFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, content).addToBackStack(null)
				.commitAllowingStateLoss();
	}

	/** The in-app browser (the media center), searching key when one is given. */
	public void openYingyin(String key) {
		Intent intent = new Intent(this, BrowserHomeActivity.class);
		if (key != null && key.length() > 0) {
			intent.putExtra("searchKey", key);
		}
		startActivity(intent);
	}

	/** Searches a title: the in-app browser's video search for it. */
	public void search(String title) {
		openYingyin(title);
	}

	/** Opens the detail page of a video (VideoDetailActivity). */
	public void openVideoDetail(String videoId, int videoType) {
		Intent intent = new Intent(this, VideoDetailActivity.class);
		intent.putExtra("videoid", videoId);
		intent.putExtra("videoType", videoType);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/** The videos watched at the nearby hotspots, starting with the one at index (UserDetailActivity). */
	public void showVideoList(java.util.ArrayList hotspots, int index) {
		Intent intent = new Intent(this, UserDetailActivity.class);
		intent.putExtra(UserDetailActivity.EXTRA_HOTSPOTS, hotspots);
		intent.putExtra(UserDetailActivity.EXTRA_INDEX, index);
		startActivity(intent);
	}

	/** A home-screen shortcut of a detail page ("action_boot_video_detail_from_shortcut") opens that page. */
	private void openShortcut(Intent intent) {
		if (intent != null && "ACTION_BOOT_TV_UPDATE_FROM_PUSH".equals(intent.getAction())) {
			// opened from a push notification (VSPushService)
			VideoApplication.getInstance().setFromPush(true);
		}
		if (intent != null && "action_boot_video_detail_from_shortcut".equals(intent.getAction())) {
			openVideoDetail(intent.getStringExtra("videoid"), intent.getIntExtra("videoType", -1));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		openShortcut(intent);
	}

	public void updateFavoriteState(boolean hasNew) {
		menuFragment.setShowNewIcons(hasNew);
	}

	public void setExitConfirmed(boolean confirmed) {
		exitConfirmed = confirmed;
	}

	public static void setExitProcess(VideoActivity activity, boolean exit) {
		activity.exitProcess = exit;
	}

	public static void setKeepRunning(VideoActivity activity, boolean keep) {
		activity.keepRunning = keep;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (content != null && content.isAdded() && content.onKeyEvent(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (slidingMenu.isDrawerOpen(GravityCompat.START)) {
			slidingMenu.closeDrawer(GravityCompat.START);
			return;
		}
		if (content != null && content.isAdded() && content.onBackPressed()) {
			return;
		}
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			// back from a screen opened over the content (search): the content it covered shows again
			super.onBackPressed();
			content = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
			return;
		}
		if (exitConfirmed) {
			super.onBackPressed();
			return;
		}
		new PopupDialog(this, new ExitDialogResultListener(this))
				.setTitle(getText(R.string.exit_dialog_title))
				.setMessage(getText(R.string.exit_dialog_message))
				.setPositiveText(getText(R.string.ok))
				.setNegativeText(getText(R.string.cancel))
				.setCheckBox(getText(R.string.exit_keep_downloading), false)
				.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		favoriteReceiver.unregister(this);
		// the main screen closes: unsent logs go to the offline store, sent on the next start
		UsageTracker.getInstance(this).flushLogs();
		if (exitProcess) {
			VideoApplication.clearActivities();
			VideoApplication.exitProcess();
		}
	}
}
