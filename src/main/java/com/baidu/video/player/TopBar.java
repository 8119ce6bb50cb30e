package com.baidu.video.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import unnamed.BatteryClockView;
import unnamed.BrightnessController;
import unnamed.MediaItem;
import unnamed.PlayData;
import unnamed.PopupBackKeyListener;
import unnamed.PopupDismissListener;
import unnamed.PopupItemClickListener;
import unnamed.PopupOutsideClickListener;
import unnamed.PopupPanel;
import unnamed.ResolutionSelector;
import unnamed.ResolutionSelectorClickListener;
import unnamed.ResolutionSelectorDismissListener;
import unnamed.ResolutionSelectorItemClickListener;
import unnamed.ResolutionSelectorKeyListener;
import unnamed.TopBarCallback;
import unnamed.TopBarClickListener;
import unnamed.VideoItem;

/**
 * The player's top bar: back, title and site, clock and battery, and the resolution, episode, favorite, download
 * and brightness buttons with their popups. Clicks go to the callback (the presenter).
 */
public class TopBar extends RelativeLayout {
	private TopBarCallback callback;
	private BrightnessController brightness;
	private ResolutionSelector resolutionSelector;
	private PopupPanel episodePanel;
	private BatteryClockView clock;
	private RelativeLayout viewHolder;
	private TextView nameView;
	private TextView originView;
	private View resolutionButton;
	private View episodeButton;
	private View likeButton;
	private View downloadButton;

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TopBarCallback getCallback(TopBar bar) {
		return bar.callback;
	}

	public static BrightnessController getBrightnessController(TopBar bar) {
		return bar.brightness;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameView = (TextView) findViewById(R.id.player_video_name);
		originView = (TextView) findViewById(R.id.player_video_origin);
		resolutionButton = findViewById(R.id.btn_resolutionSelect);
		episodeButton = findViewById(R.id.btn_episode);
		likeButton = findViewById(R.id.btn_like);
		downloadButton = findViewById(R.id.btn_download);
		TopBarClickListener listener = new TopBarClickListener(this);
		int[] ids = {R.id.btn_back, R.id.btn_resolutionSelect, R.id.btn_episode, R.id.btn_like, R.id.btn_download,
				R.id.btn_bright};
		for (int id : ids) {
			findViewById(id).setOnClickListener(listener);
		}
		brightness = new BrightnessController(this);
		resolutionSelector = new ResolutionSelector(this);
		episodePanel = new PopupPanel(this);
		clock = new BatteryClockView((TextView) findViewById(R.id.player_time), this, getContext());
	}

	public void setViewHolder(RelativeLayout holder) {
		this.viewHolder = holder;
	}

	public void setOnControlOperateListener(TopBarCallback callback) {
		this.callback = callback;
		brightness.callback = callback;
		resolutionSelector.listener = callback;
		episodePanel.listener = callback;
	}

	/** Starts the clock and battery updates and applies the saved brightness. */
	public void update(Activity activity) {
		clock.register();
		BrightnessController.setActivityBrightness(activity, brightness.brightnessValue);
	}

	public void stopUpdate() {
		clock.unregister();
	}

	public boolean isMenuShowing() {
		return isEpisodePanelShowing() || isResolutionPanelShowing();
	}

	public void hideMenu() {
		resolutionSelector.popup = dismiss(resolutionSelector.popup);
		episodePanel.dismissPanel();
	}

	private static PopupWindow dismiss(PopupWindow popup) {
		if (popup != null) {
			popup.dismiss();
		}
		return null;
	}

	public boolean isEpisodePanelShowing() {
		return episodePanel.popupWindow != null && episodePanel.popupWindow.isShowing();
	}

	public boolean isResolutionPanelShowing() {
		return resolutionSelector.popup != null && resolutionSelector.popup.isShowing();
	}

	private PopupWindow sidePopup(View content) {
		// the popup takes two fifths of the screen width and the full height, on the right edge
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		PopupWindow popup = new PopupWindow(content, width * 2 / 5, height);
		popup.setFocusable(true);
		popup.setTouchable(true);
		return popup;
	}

	/** The episode list of the album, the playing one selected; a choice plays it. */
	public void showEpisodes(VideoItem album, PlayData playing) {
		View content = LayoutInflater.from(getContext()).inflate(R.layout.player_playlist, null);
		LinearLayout layout = (LinearLayout) content.findViewById(R.id.palyer_playlist_layout);
		layout.setOnKeyListener(new PopupBackKeyListener(episodePanel));
		episodePanel.popupWindow = sidePopup(content);
		episodePanel.popupWindow.setOnDismissListener(new PopupDismissListener(episodePanel));
		episodePanel.listAdapter.setPlaylist(album);
		episodePanel.listAdapter.setPlayingState(playing);
		ListView list = (ListView) content.findViewById(R.id.playlist);
		list.setAdapter(episodePanel.listAdapter);
		int selection = 0;
		while (playing != null && selection < album.subItems.size()
				&& !((PlayData) album.subItems.get(selection)).refer.equals(playing.refer)) {
			selection++;
		}
		list.setSelection(selection);
		list.setOnItemClickListener(new PopupItemClickListener(episodePanel));
		((ImageButton) content.findViewById(R.id.btn_close)).setOnClickListener(new PopupOutsideClickListener(episodePanel));
		episodePanel.popupWindow.showAtLocation(viewHolder != null ? viewHolder : this, 5, 0, 0);
	}

	/** The resolutions of the item; a choice replays it at that resolution. */
	public void showResolutions(PlayData playData) {
		if (playData.formats.isEmpty()) {
			return;
		}
		View content = LayoutInflater.from(getContext()).inflate(R.layout.resolution_list, null);
		resolutionSelector.container = (LinearLayout) content.findViewById(R.id.Resolution_list_layout);
		resolutionSelector.container.setOnKeyListener(new ResolutionSelectorKeyListener(resolutionSelector));
		resolutionSelector.popup = sidePopup(content);
		resolutionSelector.popup.setOnDismissListener(new ResolutionSelectorDismissListener(resolutionSelector));
		resolutionSelector.adapter.setResolutions(playData);
		ListView list = (ListView) content.findViewById(R.id.resolution_list);
		list.setAdapter(resolutionSelector.adapter);
		list.setOnItemClickListener(new ResolutionSelectorItemClickListener(resolutionSelector));
		((ImageButton) content.findViewById(R.id.resolution_btn_close)).setOnClickListener(new ResolutionSelectorClickListener(resolutionSelector));
		resolutionSelector.popup.showAtLocation(viewHolder != null ? viewHolder : this, 5, 0, 0);
	}

	/** Applies a brightness level (30..225) from the brightness popup to the window. */
	public void showPanel(Activity activity, int level) {
		brightness.brightnessValue = level;
		BrightnessController.setActivityBrightness(activity, level);
	}

	public void dismissBrightPopup() {
		brightness.popupWindow = dismiss(brightness.popupWindow);
	}

	/** A vertical swipe on the left quarter: 225 units a screen height, kept within 30..225. */
	public void changeBrightness(Activity activity, int delta) {
		showPanel(activity, Math.min(225, Math.max(30, brightness.brightnessValue + delta)));
	}

	public int getBrightValue() {
		return brightness.brightnessValue;
	}

	public void showResolutionButton() {
		resolutionButton.setVisibility(View.VISIBLE);
	}

	public void hideResolutionButton() {
		resolutionButton.setVisibility(View.GONE);
	}

	public void showEpisodeButton() {
		episodeButton.setVisibility(View.VISIBLE);
	}

	public void hideEpisodeButton() {
		episodeButton.setVisibility(View.GONE);
	}

	public void setPlayListBtnEnabled(boolean enabled) {
		episodeButton.setEnabled(enabled);
	}

	public void setDownloadBtnEnabled(boolean enabled) {
		downloadButton.setEnabled(enabled);
	}

	public void showLikeButton() {
		likeButton.setVisibility(View.VISIBLE);
	}

	public void hideLikeButton() {
		likeButton.setVisibility(View.GONE);
	}

	public void setFavorite(boolean favorite) {
		likeButton.setSelected(favorite);
	}

	public void bindVideo(MediaItem item) {
		setVideoName(item);
		setVideoOrigin(item);
	}

	public void setVideoName(MediaItem item) {
		nameView.setText(item != null ? item.getName() : "");
	}

	/** The site the online item comes from; local files show nothing. */
	public void setVideoOrigin(MediaItem item) {
		PlayData playData = item != null ? item.asPlayData() : null;
		originView.setText(playData != null && playData.album != null ? playData.album.site : "");
	}

	public void clear() {
		nameView.setText("");
		originView.setText("");
	}

	public void setPlaying(MediaItem item, VideoItem album) {
		if (album != null) {
			episodePanel.listAdapter.setPlaylist(album);
		}
		setCurrentItem(item);
	}

	public void setCurrentItem(MediaItem item) {
		episodePanel.listAdapter.setPlayingState(item);
		setVideoName(item);
	}
}
