package com.baidu.video.player;

import android.app.KeyguardManager;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.browser.BrowserHomeActivity;

import unnamed.BaseActivity;
import unnamed.BrightnessPopupController;
import unnamed.CacheProgressView;
import unnamed.CacheStatusView;
import unnamed.FavoriteStore;
import unnamed.PlaybackController2;
import unnamed.PlaybackListener;
import unnamed.PlaybackTracker;
import unnamed.PlayerController;
import unnamed.PlayerController3;
import unnamed.PlayerHost;
import unnamed.PlayerListener2;
import unnamed.PlayerView;
import unnamed.PopupController;
import unnamed.ResolutionPopup;
import unnamed.VolumeController;
import unnamed.WeakMessenger;

/**
 * The older full-screen player, with cache views and a menu panel instead of TestPlayer's bars.
 * Its helper classes read and write its state only through the static accessors below. Nothing
 * in the app starts it.
 */
public class PlayerActivity extends BaseActivity {

    private WeakMessenger handler;
    private PlayerController player;
    private PlaybackController2 timer;
    private PlaybackListener timerListener;
    private PlayerListener2 playerListener;
    private PlaybackTracker tracker;
    private PlayerView playerView;
    private PlayerHost playerHost;
    private CacheStatusView cacheStatusView;
    private CacheProgressView cacheProgressView;
    private BrightnessPopupController brightnessController;
    private VolumeController volumeController;
    private PopupController playlistPopup;
    private ResolutionPopup resolutionPopup;
    private MenuPanel menuPanel;
    private FavoriteStore favoriteManager;
    private KeyguardManager keyguardManager;
    private AudioManager audioManager;
    private View controlBar;
    private View topPanel;
    private ImageView lockButton;
    private ImageView favoriteButton;
    private ImageView playButton;
    private View guideView;
    private View guideHint;
    private View seekHintView;
    private ProgressBar seekProgressBar;
    private SeekBar seekBar;
    private TextView gestureHintView;
    private TextView seekPositionText;
    private TextView durationText;
    private TextView positionText;
    private TextView titleText;
    private boolean controlsVisible = true;
    private boolean topPanelShown = true;
    private boolean locked = false;
    private boolean favorite = false;
    private boolean guidePending = false;
    private boolean pausePending = false;
    private boolean gestureEnabled = true;
    private boolean adjusting = false;
    private boolean seeking = false;
    private boolean seekRequested = false;
    private boolean panelShown = false;
    private boolean menuShown = false;
    private int touchStartY = -1;
    private int seekPosition = -1;
    private int lastSeekPosition = -1;
    private int duration = -1;
    private int savedVolume = 0;
    private long seekTime = 0L;
    private long lastSeekTime = 0L;

    /** The top panel's menu: shown and hidden as one view. */
    public static final class MenuPanel {
        private final View view;

        MenuPanel(View view) {
            this.view = view;
        }

        public final boolean isShowing() {
            return view.getVisibility() == View.VISIBLE;
        }

        public final void show() {
            view.setVisibility(View.VISIBLE);
        }

        public final void hide() {
            view.setVisibility(View.GONE);
        }
    }

    public static WeakMessenger getHandler(PlayerActivity a) {
        return a.handler;
    }

    public static WeakMessenger getHideHandler(PlayerActivity a) {
        return a.handler;
    }

    public static PlayerController getPlayer(PlayerActivity a) {
        return a.player;
    }

    public static void setPlayer(PlayerActivity a, PlayerController player) {
        a.player = player;
    }

    /** Builds the SDK player in the picture's container. */
    public static void createPlayer(PlayerActivity a) {
        a.player = new PlayerController3(a.playerListener,
                (RelativeLayout) a.findViewById(R.id.player_holder));
    }

    public static PlaybackController2 getPlayState(PlayerActivity a) {
        return a.timer;
    }

    public static PlaybackController2 getPlaybackTimer(PlayerActivity a) {
        return a.timer;
    }

    public static void setTimer(PlayerActivity a, PlaybackController2 timer) {
        a.timer = timer;
    }

    public static PlaybackListener getTimerListener(PlayerActivity a) {
        return a.timerListener;
    }

    public static PlayerListener2 getPlayerController(PlayerActivity a) {
        return a.playerListener;
    }

    public static PlaybackTracker getTracker(PlayerActivity a) {
        return a.tracker;
    }

    public static PlaybackTracker getPlaybackTracker(PlayerActivity a) {
        return a.tracker;
    }

    public static void setTracker(PlayerActivity a, PlaybackTracker tracker) {
        a.tracker = tracker;
    }

    public static PlayerView getPlayerView(PlayerActivity a) {
        return a.playerView;
    }

    public static PlayerHost getPlayerHost(PlayerActivity a) {
        return a.playerHost;
    }

    public static CacheStatusView getCacheStatusView(PlayerActivity a) {
        return a.cacheStatusView;
    }

    public static CacheProgressView getCacheProgressView(PlayerActivity a) {
        return a.cacheProgressView;
    }

    public static BrightnessPopupController getBrightnessController(PlayerActivity a) {
        return a.brightnessController;
    }

    public static VolumeController getVolumeController(PlayerActivity a) {
        return a.volumeController;
    }

    public static PopupController getPlaylistPopup(PlayerActivity a) {
        return a.playlistPopup;
    }

    public static ResolutionPopup getResolutionPopup(PlayerActivity a) {
        return a.resolutionPopup;
    }

    public static MenuPanel getMenuPanel(PlayerActivity a) {
        return a.menuPanel;
    }

    public static FavoriteStore getFavoriteManager(PlayerActivity a) {
        return a.favoriteManager;
    }

    public static KeyguardManager getKeyguardManager(PlayerActivity a) {
        return a.keyguardManager;
    }

    public static AudioManager getAudioManager(PlayerActivity a) {
        return a.audioManager;
    }

    public static int getSavedVolume(PlayerActivity a) {
        return a.savedVolume;
    }

    public static View getControlBar(PlayerActivity a) {
        return a.controlBar;
    }

    public static ImageView getLockButton(PlayerActivity a) {
        return a.lockButton;
    }

    public static ImageView getFavoriteButton(PlayerActivity a) {
        return a.favoriteButton;
    }

    public static View getGuideView(PlayerActivity a) {
        return a.guideView;
    }

    public static View getGuideHint(PlayerActivity a) {
        return a.guideHint;
    }

    public static View getSeekHintView(PlayerActivity a) {
        return a.seekHintView;
    }

    public static ProgressBar getSeekProgressBar(PlayerActivity a) {
        return a.seekProgressBar;
    }

    public static SeekBar getSeekBar(PlayerActivity a) {
        return a.seekBar;
    }

    public static TextView getGestureHintView(PlayerActivity a) {
        return a.gestureHintView;
    }

    public static TextView getSeekPositionText(PlayerActivity a) {
        return a.seekPositionText;
    }

    public static TextView getDurationText(PlayerActivity a) {
        return a.durationText;
    }

    public static TextView getPositionText(PlayerActivity a) {
        return a.positionText;
    }

    public static boolean isControlsVisible(PlayerActivity a) {
        return a.controlsVisible;
    }

    /** Shows or hides the control bar and the top panel together. */
    public static void setControlsVisible(PlayerActivity a, boolean visible) {
        showControlBar(a, visible);
        showTopPanel(a, visible);
        a.controlsVisible = visible;
    }

    public static void showControlBar(PlayerActivity a, boolean visible) {
        a.controlBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isTopPanelShown(PlayerActivity a) {
        return a.topPanelShown;
    }

    public static void showTopPanel(PlayerActivity a, boolean visible) {
        a.topPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        a.topPanelShown = visible;
    }

    public static void setLockButtonVisible(PlayerActivity a, boolean visible) {
        a.lockButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isPopupShowing(PlayerActivity a) {
        return a.menuShown || a.panelShown;
    }

    public static void setPanelShown(PlayerActivity a, boolean shown) {
        a.panelShown = shown;
    }

    public static void setMenuShown(PlayerActivity a, boolean shown) {
        a.menuShown = shown;
    }

    public static boolean isLocked(PlayerActivity a) {
        return a.locked;
    }

    public static void setLocked(PlayerActivity a, boolean locked) {
        a.locked = locked;
    }

    public static boolean isFavorite(PlayerActivity a) {
        return a.favorite;
    }

    public static void setFavorite(PlayerActivity a, boolean favorite) {
        a.favorite = favorite;
    }

    public static boolean isGuidePending(PlayerActivity a) {
        return a.guidePending;
    }

    /** Hides the first-run guide for good. */
    public static void finishGuide(PlayerActivity a) {
        a.guidePending = false;
        a.guideView.setVisibility(View.GONE);
    }

    public static boolean isPausePending(PlayerActivity a) {
        return a.pausePending;
    }

    public static void clearPausePending(PlayerActivity a) {
        a.pausePending = false;
    }

    public static boolean isGestureEnabled(PlayerActivity a) {
        return a.gestureEnabled;
    }

    public static boolean isAdjusting(PlayerActivity a) {
        return a.adjusting;
    }

    public static void markAdjusting(PlayerActivity a) {
        a.adjusting = true;
    }

    public static boolean isSeeking(PlayerActivity a) {
        return a.seeking;
    }

    public static void markSeeking(PlayerActivity a) {
        a.seeking = true;
    }

    public static void setSeekRequested(PlayerActivity a, boolean requested) {
        a.seekRequested = requested;
    }

    public static int getTouchStartY(PlayerActivity a) {
        return a.touchStartY;
    }

    public static void setTouchStartY(PlayerActivity a, int y) {
        a.touchStartY = y;
    }

    public static int getSeekPosition(PlayerActivity a) {
        return a.seekPosition;
    }

    public static void setSeekPosition(PlayerActivity a, int position) {
        a.seekPosition = position;
    }

    public static int getLastSeekPosition(PlayerActivity a) {
        return a.lastSeekPosition;
    }

    public static long getSeekTime(PlayerActivity a) {
        return a.seekTime;
    }

    public static void setSeekTime(PlayerActivity a, long time) {
        a.seekTime = time;
    }

    public static long getLastSeekTime(PlayerActivity a) {
        return a.lastSeekTime;
    }

    public static int getDuration(PlayerActivity a) {
        return a.duration;
    }

    public static void setDuration(PlayerActivity a, int duration) {
        a.duration = duration;
    }

    /** The play button is selected while paused, as on TestPlayer's bottom bar. */
    public static void updatePlayState(PlayerActivity a, boolean playing) {
        a.playButton.setSelected(!playing);
    }

    public static void refreshHeader(PlayerActivity a) {
        a.titleText.setText(a.timer.taskInfo.getName());
    }

    /** Shows the caching view while a new source opens. */
    public static void prepareToPlay(PlayerActivity a) {
        a.cacheStatusView.showCacheView();
    }

    /** Hides the controls while the next item opens. */
    public static void prepareVideoSwitch(PlayerActivity a) {
        setControlsVisible(a, false);
        setLockButtonVisible(a, false);
    }

    /** Starts the loading progress and hides the bars until the video plays. */
    public static void beginLoading(PlayerActivity a) {
        prepareVideoSwitch(a);
        a.cacheProgressView.showProgress();
    }

    /** Shows the error pane with the code. */
    public static void handleError(PlayerActivity a, int errorCode) {
        CacheStatusView view = a.cacheStatusView;
        view.mainLayout.setVisibility(View.INVISIBLE);
        view.cacheErrorLayout.setVisibility(View.VISIBLE);
        view.cacheLayout.setVisibility(View.GONE);
        view.errorLayout.setVisibility(View.VISIBLE);
        view.errorInfoText.setText(a.getString(R.string.player_error, errorCode));
    }

    /** Searches the title in the in-app browser. */
    public static void openYingyin(PlayerActivity a, String searchKey) {
        Intent intent = new Intent(a, BrowserHomeActivity.class);
        intent.putExtra("searchKey", searchKey);
        a.startActivity(intent);
    }

    /** Opens the source page in the in-app browser. */
    public static void openWebPlayer(PlayerActivity a, String refer) {
        Intent intent = new Intent(a, BrowserHomeActivity.class);
        intent.putExtra("video_url", refer);
        intent.putExtra("can_sniffer", false);
        intent.putExtra("from_weblaunch", false);
        intent.putExtra("from_video_player", true);
        a.startActivity(intent);
    }

    /** The album's episodes are known now: the header shows the episode's full name. */
    public static void onAlbumComplete(PlayerActivity a) {
        refreshHeader(a);
    }

    /** Leaving the player holds nothing static to release. */
    public static void cleanUp() {
    }

    public static void onExit() {
        cleanUp();
    }
}
