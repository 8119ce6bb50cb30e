/*
 * Settings screen that binds the toggle, cache, update, feedback, about and third-party-apps rows
 * and reacts to clicks and handler messages. onCreate builds a CacheCleaner on the fragment's
 * handler. onActivityCreated starts the cache size scan and loads the checkbox states. The scan
 * and later clearing post what 1 messages that onMessage turns into the size label. Clicks write
 * checkbox states back, start clearing or update checks, or open other activities. onCreate runs
 * before onCreateView, which reads settingsStore for the radar row.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.FeedbackActivity;
import com.baidu.video.ui.SettingsAboutActivity;
import com.baidu.video.ui.ThirdAppsActivity;
import com.baidu.video.ui.widget.ThirdaryTitleBar;

public final class SettingsFragment extends BaseFragment implements
		View.OnClickListener {
	private PlayerSettings settingsStore;

	private CheckBox gestureCheckBox;
	private CheckBox pushCheckBox;
	private CheckBox tvPushCheckBox;
	private CheckBox radarCheckBox;
	private CheckBox threeGSuggestCheckBox;

	private TextView clearBufferTitle;
	private ImageView cleaningIcon;
	private TextView cacheCountText;

	private ViewGroup updateArea;
	private TextView updateTipsText;

	private ViewGroup feedbackArea;
	private ViewGroup aboutArea;
	private ViewGroup radarArea;
	private ViewGroup thirdAppsArea;

	private NavigationActivity activity;
	private ThirdaryTitleBar titleBar;

	private CacheCleaner cacheCleaner;

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
		// onResume posts -10000, so the listener is told of attachment each time the fragment
		// resumes.
		case -10000:
			if (listener != null) {
				listener.onAttached(this);
			}
			break;
		// Size text from CacheCleaner.showCacheSize restores the title changed when clearing
		// began, fills buffer_size with the text and hides the cleaning icon.
		case 1:
			String str2 = (String) msg.obj;
			 clearBufferTitle
			 .setText(R.string.clear_sys_cache);
			 cacheCountText
			 .setText(String.format(getString(R.string.buffer_size),
			 str2));
			 cacheCountText.setVisibility(View.VISIBLE);
			 cleaningIcon.setVisibility(View.GONE);
			break;
		case 2:
			// arg1 picks the tip string: 16 and 256 choose their own strings, and any other value
			// keeps update_text_tips.
			int textId = R.string.update_text_tips;
			int tipType = msg.arg1;
			switch (tipType) {
			case 16:
				textId = R.string.upgrade_check_has_new;
				break;
			case 256:
				textId = R.string.dialog_upgrade_check_working;
				break;
			default:
				break;
			}
			updateTipsText.setText(textId);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (NavigationActivity) activity2;
		context = activity.getBaseContext();
		// CacheCleaner posts to this same handler, which is how the size text reaches onMessage
		// case 1.
		cacheCleaner = new CacheCleaner(activity, context, handler);
		settingsStore = (PlayerSettings) SettingsProvider
				.getInstance(context);
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		handler.sendEmptyMessage(-10000);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Views are inflated and wired only once; later calls reuse the cached rootView with its
		// listeners and visibility already set.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.settings,
					null);

			titleBar = (ThirdaryTitleBar) rootView
					.findViewById(R.id.titlebar);

			clearBufferTitle = (TextView) rootView
					.findViewById(R.id.clear_buffer_title);
			rootView.findViewById(R.id.settings_clear_buffer)
					.setOnClickListener(SettingsFragment.this);
			pushCheckBox = (CheckBox) rootView
					.findViewById(R.id.settings_push_checkbox);
			tvPushCheckBox = (CheckBox) rootView
					.findViewById(R.id.settings_tv_push_checkbox);
			radarArea = (ViewGroup) rootView
					.findViewById(R.id.settings_radar_area);
			radarCheckBox = (CheckBox) rootView
					.findViewById(R.id.settings_radar_checkbox);
			threeGSuggestCheckBox = (CheckBox) rootView
					.findViewById(R.id.settings_3g_suggest);

			gestureCheckBox = (CheckBox) rootView
					.findViewById(R.id.settings_gesture_checkbox);
			updateArea = (ViewGroup) rootView
					.findViewById(R.id.settings_update);
			feedbackArea = (ViewGroup) rootView
					.findViewById(R.id.settings_feedback);
			aboutArea = (ViewGroup) rootView
					.findViewById(R.id.settings_about);
			cacheCountText = (TextView) rootView
					.findViewById(R.id.cache_buffer_count);
			cleaningIcon = (ImageView) rootView
					.findViewById(R.id.cleaning_buffer_icon);
			updateTipsText = (TextView) rootView
					.findViewById(R.id.update_tips);
			thirdAppsArea = (ViewGroup) rootView
					.findViewById(R.id.settings_third_apps);

			ScrollView mScrollView = (ScrollView) rootView
					.findViewById(R.id.settings_scrollview);
			// Asks the scroll view to bring the clear-cache title into view as its focused child.
			mScrollView.requestChildFocus(clearBufferTitle, null);
			
			// The 124p channel hides both the update and third-party-apps rows. Other channels
			// show the update row and show third-party apps only when isChannelNotBlocked is true.
			if (ChannelUtils.isChannel124p()) {
				updateArea.setVisibility(View.GONE);
				thirdAppsArea.setVisibility(View.GONE);
			} else {
				updateArea.setVisibility(View.VISIBLE);
				if (ChannelUtils.isChannelNotBlocked())
					thirdAppsArea.setVisibility(View.VISIBLE);
				else
					thirdAppsArea.setVisibility(View.GONE);
			}
			// preload应用显示雷达
			if (settingsStore.isPreloaded()) {
				radarArea.setVisibility(View.VISIBLE);
			}

			pushCheckBox.setOnClickListener(SettingsFragment.this);
			tvPushCheckBox.setOnClickListener(SettingsFragment.this);
			radarCheckBox.setOnClickListener(SettingsFragment.this);
			threeGSuggestCheckBox.setOnClickListener(SettingsFragment.this);

			updateArea.setOnClickListener(SettingsFragment.this);
			gestureCheckBox.setOnClickListener(SettingsFragment.this);
			aboutArea.setOnClickListener(SettingsFragment.this);
			feedbackArea.setOnClickListener(SettingsFragment.this);
			thirdAppsArea.setOnClickListener(SettingsFragment.this);
			titleBar.setOnClickListener(titleBarClickListener);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called each time the activity is created; refreshCacheSize ignores it while an earlier
		// scan still runs.
		cacheCleaner.refreshCacheSize();

		if (threeGSuggestCheckBox != null) {
			threeGSuggestCheckBox.setChecked(NetworkUtils
					.getNoWifiPrompt());
		}
		// States are read fresh from the store, overwriting whatever the reused views still show.
		gestureCheckBox.setChecked(settingsStore.isNightMode());
		pushCheckBox.setChecked(settingsStore.isDownloadOnly());
		tvPushCheckBox
				.setChecked(settingsStore.isFavoriteSynced());
		radarCheckBox.setChecked(settingsStore.isSoundOn());

	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.settings_clear_buffer:
			// clear cache
			cleaningIcon.setVisibility(View.VISIBLE);
			// The cleaning title and icon stay until a what 1 message arrives, either from a size
			// scan or from the clear finishing with size 0.
			clearBufferTitle.setText(R.string.cleaning_cache);
			cacheCleaner.clearCache2();
			break;

		case R.id.settings_push_checkbox:
			// Each checkbox case stores the box's state through its own settingsStore setter; a
			// CheckBox has already toggled by the time its click listener runs.
			settingsStore.setFirstRun(pushCheckBox.isChecked());
			break;

		case R.id.settings_tv_push_checkbox:
			settingsStore.setQualityAuto(tvPushCheckBox.isChecked());
			break;
		case R.id.settings_radar_checkbox:
			settingsStore.setWifiOnly(radarCheckBox.isChecked());
			break;

		case R.id.settings_3g_suggest:
			// The 3G prompt flag lives in NetworkUtils rather than the settings store, and is read
			// back in onActivityCreated.
			CacheCleaner.setThreeGSuggest(((CheckBox) view)
					.isChecked());
			break;
		case R.id.settings_gesture_checkbox:
			settingsStore.setAutoPlay(gestureCheckBox.isChecked());
			break;
		case R.id.settings_update:
			// Each click builds a new UpdateManager inside CacheCleaner.
			cacheCleaner.checkUpdate();
			break;
		case R.id.settings_feedback:
			Intent feedbackIntent = new Intent(activity, FeedbackActivity.class);
			activity.startActivity(feedbackIntent);
			break;
		case R.id.settings_about:
			Intent aboutIntent = new Intent(activity, SettingsAboutActivity.class);
			activity.startActivity(aboutIntent);
			break;
		case R.id.settings_third_apps:
			Intent appsIntent = new Intent(activity, ThirdAppsActivity.class);
			activity.startActivity(appsIntent);
			break;
		}
	}

	/**
	 * This is set at construction, so it exists before onCreateView attaches it to the title bar.
	 */
	private View.OnClickListener titleBarClickListener = new TitleBarClickListener8(this);
}
