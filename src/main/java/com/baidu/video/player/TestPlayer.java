/*
 * Runs a full-screen video player screen: onCreate builds a PlayerController2 view, wraps it in a
 * PlayerPresenter, wires the top bar, bottom bar and error view to that presenter, and starts
 * playback once the launch intent has been handled. The intent is handled only when the keyguard
 * is not restricting input; otherwise onResume handles it, and intentHandled records whether this
 * has happened. Touch, back and volume-key handling share state with helper objects through the
 * static accessors. The hideHandler gets messages 1 and 2 posted with a 5000 ms delay each time
 * the overlay bars and the lock icon are shown. onDestroy stops the playback session and, for
 * sessions started from another app, exits the process.
 */
package com.baidu.video.player;

import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppInfo;
import unnamed.BaseActivity;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.LockClickListener;
import unnamed.PlayPauseClickListener2;
import unnamed.PlaybackController2;
import unnamed.PlayerController2;
import unnamed.PlayerGestureListener;
import unnamed.PlayerGestureListener2;
import unnamed.PlayerPresenter;
import unnamed.PlayerSettings;
import unnamed.SettingsProvider;
import unnamed.TestPlayerEventListener;
import unnamed.TestPlayerHandler;
import unnamed.ToastUtils;
import unnamed.WeakMessenger;

public class TestPlayer extends BaseActivity {

    /**
     * Helper bound to this activity; the code here only posts delayed empty messages with codes 1
     * and 2, cancels them by code, and cancels all of them in onDestroy.
     */
    private WeakMessenger hideHandler = new TestPlayerHandler(this);
    private PlayerPresenter controller = null;
    private GestureDetector gestureDetector = null;
    private TextView brightVolumeText = null;
    private TextView currentTimeText = null;
    private KeyguardManager keyguardManager;
    /**
     * A value of -1 means no drag offset is recorded; every touch release resets it to -1.
     */
    private int seekOffset = -1;
    private boolean touching = false;
    private boolean seeking = false;
    /**
     * Progress last committed by a seek on touch release; it is -1 until the first seek.
     */
    private int savedProgress = -1;
    /**
     * Target progress built up during a drag and passed to seekTo on release; it is -1 until first
     * set.
     */
    private int progressValue = -1;
    private int volumeLevel = 0;
    private boolean longPressed = false;
    private ImageView lockScreenView = null;
    private boolean screenLocked = false;
    /**
     * Loaded from the "application" preferences in onCreate; while true, the volume keys do not
     * show the overlays. The first touch-down or back press clears it.
     */
    private boolean firstLaunch = true;
    private Button guideCloseButton = null;
    private boolean portrait = false;
    /**
     * Views shown and hidden together by applyOverlayVisibility; after onCreate it holds the top
     * and bottom bars, and onDestroy sets it to null.
     */
    private List overlayViews = new ArrayList();
    private boolean playerReady = false;
    private TopBar topBar = null;
    private BottomBar bottomBar = null;
    private RelativeLayout mainLayout = null;
    private ErrorView errorView = null;
    private LoadingView loadingView = null;
    private PlayerController2 videoView = null;
    private PlayerGestureListener playerCore = null;
    /**
     * Set from pendingSeekPosition when a seek is committed on touch release.
     */
    private long lastSeekPosition = 0L;
    private long pendingSeekPosition = 0L;
    private ImageView guideView = null;
    private EventListener stateListener = new TestPlayerEventListener(this);
    /**
     * True once the launch intent has been passed to the presenter, either in onCreate or, if the
     * keyguard was restricting input then, in onResume.
     */
    private boolean intentHandled = false;

    /**
     * The static accessors below let helper classes that receive this activity read and change its
     * private state; each setter returns the value it stored, so it can be used inside an
     * expression.
     */
    public static int getSavedProgress(TestPlayer player) {
        return player.savedProgress;
    }

    public static long getPendingSeekPosition(TestPlayer player) {
        return player.pendingSeekPosition;
    }

    public static long getLastSeekPosition(TestPlayer player) {
        return player.lastSeekPosition;
    }

    public static int getProgressValue(TestPlayer player) {
        return player.progressValue;
    }

    public static int getVolumeLevel(TestPlayer player) {
        return player.volumeLevel;
    }

    public static int setSeekOffset(TestPlayer player, int seekOffset) {
        player.seekOffset = seekOffset;
        return seekOffset;
    }

    public static long setPendingSeekPosition(TestPlayer player, long position) {
        player.pendingSeekPosition = position;
        return position;
    }

    public static PlayerPresenter getController(TestPlayer player) {
        return player.controller;
    }

    public static void setOverlaysVisible(TestPlayer player, boolean show) {
        player.applyOverlayVisibility(show);
    }

    public static int setVolumeLevel(TestPlayer player, int volumeLevel) {
        player.volumeLevel = volumeLevel;
        return volumeLevel;
    }

    public static void setLockVisible(TestPlayer player, boolean show) {
        player.applyLockVisibility(show);
    }

    public static boolean isFirstLaunch(TestPlayer player) {
        return player.firstLaunch;
    }

    public static int setProgressValue(TestPlayer player, int progressValue) {
        player.progressValue = progressValue;
        return progressValue;
    }

    /**
     * Always stores false and returns false.
     */
    public static boolean clearFirstLaunch(TestPlayer player) {
        player.firstLaunch = false;
        return false;
    }

    public static boolean setScreenLocked(TestPlayer player, boolean screenLocked) {
        player.screenLocked = screenLocked;
        return screenLocked;
    }

    public static RelativeLayout getMainLayout(TestPlayer player) {
        return player.mainLayout;
    }

    public static Button getGuideCloseButton(TestPlayer player) {
        return player.guideCloseButton;
    }

    public static WeakMessenger getHideHandler(TestPlayer player) {
        return player.hideHandler;
    }

    public static boolean isScreenLocked(TestPlayer player) {
        return player.screenLocked;
    }

    public static ImageView getLockScreenView(TestPlayer player) {
        return player.lockScreenView;
    }

    public static PlayerController2 getVideoView(TestPlayer player) {
        return player.videoView;
    }

    public static boolean isPlayerReady(TestPlayer player) {
        return player.playerReady;
    }

    public static int getSeekOffset(TestPlayer player) {
        return player.seekOffset;
    }

    public static boolean isLongPressed(TestPlayer player) {
        return player.longPressed;
    }

    public static boolean startSeeking(TestPlayer player) {
        player.seeking = true;
        return true;
    }

    public static boolean isSeeking(TestPlayer player) {
        return player.seeking;
    }

    public static boolean markLongPressed(TestPlayer player) {
        player.longPressed = true;
        return true;
    }

    public static LoadingView getLoadingView(TestPlayer player) {
        return player.loadingView;
    }

    public static ErrorView getErrorView(TestPlayer player) {
        return player.errorView;
    }

    public static BottomBar getBottomBar(TestPlayer player) {
        return player.bottomBar;
    }

    public static TopBar getTopBar(TestPlayer player) {
        return player.topBar;
    }

    public static TextView getCurrentTimeText(TestPlayer player) {
        return player.currentTimeText;
    }

    public static ImageView getGuideView(TestPlayer player) {
        return player.guideView;
    }

    public static boolean isPortrait(TestPlayer player) {
        return player.portrait;
    }

    public static boolean clearPortrait(TestPlayer player) {
        player.portrait = false;
        return false;
    }

    public static boolean isTouching(TestPlayer player) {
        return player.touching;
    }

    public static List getOverlayViews(TestPlayer player) {
        return player.overlayViews;
    }

    public static TextView getBrightVolumeText(TestPlayer player) {
        return player.brightVolumeText;
    }

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        this.keyguardManager = ((KeyguardManager) getSystemService("keyguard"));
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, so the screen stays on while
        // this window is shown; passing the same value as the mask changes only that bit.
        getWindow().setFlags(128, 128);
        setContentView(R.layout.test_player);
        // playerReady takes the isNightMode value from the player settings.
        this.playerReady = ((PlayerSettings) SettingsProvider.getInstance(this))
                .isNightMode();
        // Mode 0 is MODE_PRIVATE.
        final SharedPreferences appSettings = getSharedPreferences("application", 0);
        this.firstLaunch = appSettings.getBoolean(
                AppInfo.KEY_FIRST_LAUNCH, true);
        // On first launch three library files are deleted from the app's private files directory
        // and the preference is committed as false, so this runs once per install. The firstLaunch
        // field itself stays true for this session until a touch or back press clears it.
        if (this.firstLaunch) {
            deleteFile("libcyberplayer-core.so");
            deleteFile("libcyberplayer.so");
            deleteFile("libffmpeg.so");
            appSettings.edit().putBoolean(
                    AppInfo.KEY_FIRST_LAUNCH, false).commit();
        }
        // The presenter wraps the view, and the bars and error view below forward their control
        // operations to it.
        this.videoView = new PlayerController2(this);
        this.controller = new PlayerPresenter(this.videoView);

        // While a locked keyguard restricts input, the intent is left for onResume.
        if (!this.keyguardManager.inKeyguardRestrictedInputMode()) {
            this.controller.handleIntent(getIntent());
            this.intentHandled = true;
        }
        this.gestureDetector = new GestureDetector(this, new PlayerGestureListener2(this));
        this.topBar = ((TopBar) findViewById(R.id.player_top_bar));
        this.bottomBar = ((BottomBar) findViewById(R.id.player_bottom_bar));
        this.loadingView = ((LoadingView) findViewById(R.id.player_loading_view));
        this.errorView = ((ErrorView) findViewById(R.id.player_error_view));
        this.mainLayout = ((RelativeLayout) findViewById(R.id.player_main));
        this.guideView = ((ImageView) findViewById(R.id.guide_view));
        // The guide starts hidden.
        this.guideView.setVisibility(View.GONE);

        // The bars and the error view all receive the main layout as their holder.
        this.topBar.setViewHolder(this.mainLayout);
        this.bottomBar.setViewHolder(this.mainLayout);
        this.errorView.setViewHolder(this.mainLayout);
        this.brightVolumeText = ((TextView) findViewById(R.id.gestrue_bright_vol));
        this.currentTimeText = ((TextView) findViewById(R.id.time_current_big));
        this.guideCloseButton = ((Button) findViewById(R.id.btn_gesture_guide_close));
        this.guideCloseButton.setOnClickListener(new PlayPauseClickListener2(this));
        this.lockScreenView = ((ImageView) findViewById(R.id.lock_screen));
        this.lockScreenView.setOnClickListener(new LockClickListener(this));
        // Only the top and bottom bars are toggled as overlays; the lock icon is shown and hidden
        // separately by applyLockVisibility.
        this.overlayViews.add(this.topBar);
        this.overlayViews.add(this.bottomBar);

        this.topBar.setOnControlOperateListener(this.controller);
        this.bottomBar.setOnControlOperateListener(this.controller);
        this.errorView.setOnControlOperateListener(this.controller);
        // Playback starts here only if the intent was handled above; otherwise onResume starts it.
        if (this.intentHandled) {
            this.videoView.playVideo(this.controller.getVideo(), this.controller.getAlbum());
        }
        // The listener stays subscribed for the activity's lifetime; onDestroy unsubscribes it.
        EventBus.getInstance().subscribeAll(this.stateListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Before stopping, the player's buffer percent is stored into the session's
        // taskInfo.position, but only when both the player and the session exist.
        PlayerPresenter controller = this.controller;
        controller.getClass().getName();
        if (controller.player != null && controller.playbackController != null) {
            controller.playbackController.taskInfo.position = controller.player.getBufferPercent();
        }
        if (controller.playbackController != null) {
            PlaybackController2 session = controller.playbackController;
            // For sessions opened from another app, the broadcast is wrapped so that any exception
            // is printed and teardown still reaches stop.
            if (session.fromExternal) {
                try {
                    // Tell the UC browser plugin host that the player is no longer active.
                    if (session.callerPackage != null && session.callerPackage.startsWith("com.UCMobile")) {
                        Intent intent = new Intent("com.UCMobile.PluginApp.ActivityState");
                        intent.putExtra("ActivityState", "inactive");
                        intent.putExtra("PackageName", session.callerPackage);
                        intent.addCategory("android.intent.category.DEFAULT");
                        session.context.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            controller.playbackController.stop();
        }
        // After this, applyOverlayVisibility checks overlayViews for null, so a later call does
        // nothing instead of failing.
        this.hideHandler.cancelAll();
        this.overlayViews.clear();
        this.overlayViews = null;
        this.gestureDetector = null;
        this.keyguardManager = null;
        PlayerPresenter finishedController = this.controller;
        // A session opened from another app clears the app's activities and exits the process
        // after playback has been stopped.
        if (finishedController.playbackController != null ? finishedController.playbackController.fromExternal : false) {
            VideoApplication.clearActivities();
            VideoApplication.exitProcess();
        }
        this.controller = null;
        EventBus.getInstance().unsubscribe(this.stateListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bars are refreshed on every resume, even while the keyguard is up.
        this.bottomBar.refresh();
        this.topBar.update(this);
        // Nothing more happens while the keyguard restricts input. If the intent was already
        // handled, resuming calls stopPlayer on the presenter; otherwise the intent deferred from
        // onCreate is handled now and playback starts.
        if (!this.keyguardManager.inKeyguardRestrictedInputMode()) {
            if (this.intentHandled) {
                this.controller.stopPlayer();
            } else {
                this.controller.handleIntent(getIntent());
                if (this.videoView != null) {
                    this.videoView.playVideo(this.controller.getVideo(), this.controller.getAlbum());
                }
                this.intentHandled = true;
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.topBar.stopUpdate();
        // Only the top bar's updates and the player are released here; the session itself is
        // stopped in onDestroy.
        PlayerPresenter controller = this.controller;
        controller.getClass().getName();
        if (controller.player != null) {
            controller.player.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Playback resumes only in landscape while not locked.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !this.keyguardManager.inKeyguardRestrictedInputMode()) {
            // The orientation is read from the current resources configuration, not from
            // newConfig.
            this.controller.stopPlayer();
            this.bottomBar.refresh();
        }
        // portrait is set to true only here; clearPortrait is the only way it becomes false again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.portrait = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Any back press ends the first-launch state.
        if (this.firstLaunch) {
            this.firstLaunch = false;
        }
        // There are three cases. When locked, back only shows a toast and brings back the lock
        // icon for 5 s. When the top-bar menu is open, it is closed and the overlays and lock icon
        // are shown with both timers restarted. Otherwise the presenter is released with false and
        // the activity finishes normally.
        if (this.screenLocked) {
            ToastUtils.showToast(this, getResources().getString(R.string.lock_screen_back));
            // The icon is re-shown only when it is not already visible.
            if ((this.lockScreenView.getVisibility() == View.GONE) || (this.lockScreenView.getVisibility() == View.INVISIBLE)) {
                // Cancelling before posting leaves at most one message 2 pending, so its 5000 ms
                // delay counts from this press.
                this.hideHandler.cancelMessages(2);
                applyLockVisibility(true);
                this.hideHandler.postEmptyDelayed(2, 5000L);
            }
        } else if (this.topBar.isMenuShowing()) {
            this.topBar.hideMenu();
            this.hideHandler.cancelMessages(1);
            this.hideHandler.cancelMessages(2);
            applyOverlayVisibility(true);
            applyLockVisibility(true);
            this.hideHandler.postEmptyDelayed(1, 5000L);
            this.hideHandler.postEmptyDelayed(2, 5000L);
        } else {
            this.controller.release(false);
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Key codes 24, 25 and 4 are KEYCODE_VOLUME_UP, KEYCODE_VOLUME_DOWN and KEYCODE_BACK.
        switch (keyCode) {
            default:
                break;
            case 24:
                // Volume keys are consumed only while music is active; otherwise result stays
                // false and the system handles the key.
                if (((AudioManager) getSystemService("audio")).isMusicActive()) {
                    // When the screen is locked or this is the first launch, only message 1 is
                    // restarted around the volume change, and the overlays are not shown.
                    if ((this.screenLocked) || (this.firstLaunch)) {
                        this.hideHandler.cancelMessages(1);
                    }
                    this.bottomBar.volumeUp();
                    if ((this.screenLocked) || (this.firstLaunch)) {
                        this.hideHandler.postEmptyDelayed(1, 5000L);
                    }
                    result = true;
                }
                break;
            case 25:
                if (((AudioManager) getSystemService("audio")).isMusicActive()) {
                    if ((this.screenLocked) || (this.firstLaunch)) {
                        this.hideHandler.cancelMessages(1);
                    }
                    this.bottomBar.volumeDown();
                    if ((this.screenLocked) || (this.firstLaunch)) {
                        this.hideHandler.postEmptyDelayed(1, 5000L);
                    }
                    result = true;
                }
                break;
            // The back key falls through with result false, so the default Activity handling,
            // which ends in onBackPressed, applies.
            case 4:
        }
        // A consumed volume key outside lock and first launch shows the overlays and the lock icon
        // and restarts both 5000 ms timers. For example, volume up during normal playback calls
        // volumeUp, then posts messages 1 and 2 for five seconds later.
        if ((result) && (!this.screenLocked) && (!this.firstLaunch)) {
            this.hideHandler.cancelMessages(1);
            this.hideHandler.cancelMessages(2);
            applyOverlayVisibility(true);
            applyLockVisibility(true);
            this.hideHandler.postEmptyDelayed(1, 5000L);
            this.hideHandler.postEmptyDelayed(2, 5000L);
        }
        // Only keys not consumed above reach the default handling.
        if (!result) result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Showing sets each view GONE and then VISIBLE, so each ends VISIBLE. Hiding uses INVISIBLE,
     * which keeps the bars' layout space, and also closes the bottom bar's popups.
     */
    private void applyOverlayVisibility(boolean show) {
        if (this.overlayViews != null)
            if (show) {
                Iterator overlays = this.overlayViews.iterator();
                while (overlays.hasNext()) {
                    View overlay = (View) overlays.next();
                    overlay.setVisibility(View.GONE);
                    overlay.setVisibility(View.VISIBLE);
                }
            } else {
                Iterator overlays = this.overlayViews.iterator();
                while (overlays.hasNext()) {
                    final View overlay = (View) overlays.next();
                    overlay.setVisibility(View.INVISIBLE);
                }
                if (this.bottomBar != null)
                    this.bottomBar.hidePopups();
            }
    }

    /**
     * Does nothing if lockScreenView is null. Showing ends with the icon VISIBLE; the hide branch
     * leaves it INVISIBLE.
     */
    private void applyLockVisibility(boolean show) {
        if (this.lockScreenView != null)
            if (show) {
                this.lockScreenView.setVisibility(View.GONE);
                this.lockScreenView.setVisibility(View.VISIBLE);
            } else {
                if (this.screenLocked)
                    this.lockScreenView.setVisibility(View.GONE);
                this.lockScreenView.setVisibility(View.INVISIBLE);
            }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        // If the gesture detector consumes the event, the method returns true and skips everything
        // below, including super.
        if (!this.gestureDetector.onTouchEvent(event)) {
            // While locked, down and up are not tracked, but the event still goes to super.
            if (!this.screenLocked) {
                switch (event.getAction()) {
                    default:
                        break;
                    // Action 0 is ACTION_DOWN. The first touch-down after launch dismisses the
                    // guide, makes the main background transparent and clears firstLaunch, so
                    // later touches skip this block.
                    case 0:
                        this.touching = true;
                        if (this.firstLaunch) {
                            this.firstLaunch = false;
                            this.mainLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                            this.guideView.setVisibility(View.GONE);
                            if (this.controller.player != null)
                                this.controller.player.isBuffering();
                        }
                        break;
                    // Action 1 is ACTION_UP. The seek is committed only if a drag set seeking: for
                    // example, with progressValue at 120, seekTo(120) runs, savedProgress becomes
                    // 120 and lastSeekPosition takes pendingSeekPosition.
                    case 1:
                        this.seekOffset = -1;
                        this.brightVolumeText.setVisibility(View.INVISIBLE);
                        this.currentTimeText.setVisibility(View.INVISIBLE);
                        if (this.seeking) {
                            this.lastSeekPosition = this.pendingSeekPosition;
                            this.seeking = false;
                            this.controller.seekTo(this.progressValue);
                            this.savedProgress = this.progressValue;
                        }
                        // touching and longPressed are cleared so the next gesture starts fresh.
                        this.touching = false;
                        this.longPressed = false;
                        break;
                }
            }
            // For events the detector did not consume, the result from super is returned.
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
