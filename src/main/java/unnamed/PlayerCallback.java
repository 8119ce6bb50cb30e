/*
 * Turns playback pipeline events into PlayerActivity updates. The two URL callbacks start playback
 * at the saved task position and restart caching. onPlay and onStartPlay end the current session
 * by saving its position, stopping the play state, closing both popups and stopping cache
 * progress. They then rebuild the timer, play state, player and tracker for the new item. Errors
 * go to handleError, and onPrompt builds a PopupDialog.
 */
package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.player.PlayerActivity;
import com.baidu.video.ui.widget.PopupDialog;

public final class PlayerCallback implements PlaybackListener {
	final PlayerActivity activity;

	public PlayerCallback(final PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public final void onStop() {
		PlayerActivity.refreshHeader(activity);
		CacheStatusView statusView = PlayerActivity.getCacheStatusView(activity);
		// Shows the host's current video name in the status view after the header refresh.
		statusView.nameText.setText(statusView.host.getVideo().getName());
	}

	@Override
	public final void onResume() {
		PlayerActivity.getCacheStatusView(activity).infoText.setText(R.string.player_parse);
	}

	@Override
	public final void onPlayUrl(String url) {
		PlayerActivity.prepareToPlay(activity);
		// prepareToPlay has already run when playback is skipped because the keyguard manager is
		// null or keyguard restricts input.
		if (PlayerActivity.getKeyguardManager(activity) == null || PlayerActivity.getKeyguardManager(activity).inKeyguardRestrictedInputMode()) {
			return;
		}
		// An existing player is reused as is; a tracker is created only alongside a newly created
		// player.
		if (PlayerActivity.getPlayer(activity) == null) {
			PlayerActivity.createPlayer(activity);
			PlayerActivity.setTracker(activity,
					new PlaybackTracker(PlayerActivity.getPlayerView(activity), PlayerActivity.getPlayer(activity)));
		}

		// Any exception from play() or setSource() is reported as error 100, and restartCaching
		// still runs afterwards.
		try {
			PlayerActivity.getPlayer(activity).play();
			new StringBuilder("position ").append(PlayerActivity.getPlayState(activity).taskInfo.position).toString();
			// The start offset is taskInfo.position, which the teardown paths here and in
			// ExitListener overwrite from the player.
			PlayerActivity.getPlayer(activity).setSource(url, PlayerActivity.getPlayState(activity).taskInfo.position);
		} catch (Exception exception) {
			exception.printStackTrace();
			PlayerActivity.handleError(activity, 100);
		}
		PlayerActivity.getCacheStatusView(activity).restartCaching();
	}

	@Override
	public final void onMessage(int errorCode) {
		new StringBuilder("onError ").append(errorCode).toString();
		PlayerActivity.handleError(activity, errorCode);
	}

	@Override
	public final void onPlay(MediaItem mediaItem, VideoItem videoItem) {
		if (PlayerActivity.getPlayer(activity) != null) {
			PlayerActivity.getPlayer(activity).pause();
			// The outgoing item's position is taken from the player before the play state is
			// stopped and replaced.
			PlayerActivity.getPlayState(activity).taskInfo.position = PlayerActivity.getPlayer(activity)
					.getDuration();
		}

		PlayerActivity.getPlayState(activity).stop();
		PlayerActivity.getPlaylistPopup(activity).dismiss();
		PlayerActivity.getResolutionPopup(activity).dismiss();
		PlayerActivity.getCacheProgressView(activity).stop();
		// The new timer is installed before the play state starts the new item, the same order as
		// ExitListener.onRetry.
		PlayerActivity.setTimer(activity, new PlaybackController2(
				PlayerActivity.getTimerListener(activity)));
		PlayerActivity.getPlayState(activity).play(mediaItem, videoItem);
		// createPlayer must precede setTracker so the tracker is built on the new player.
		PlayerActivity.createPlayer(activity);
		PlayerActivity.getCacheStatusView(activity).showCacheView();
		PlayerActivity.setTracker(activity,
				new PlaybackTracker(PlayerActivity.getPlayerView(activity),
						PlayerActivity.getPlayer(activity)));
		PlayerActivity.getCacheProgressView(activity).start();
		PlayerActivity.refreshHeader(activity);
		PlayerActivity.beginLoading(activity);
	}

	/**
	 * Same sequence as onPlay, step for step.
	 */
	@Override
	public final void onStartPlay(MediaItem mediaItem, VideoItem videoItem) {
		if (PlayerActivity.getPlayer(activity) != null) {
			PlayerActivity.getPlayer(activity).pause();
			PlayerActivity.getPlayState(activity).taskInfo.position = PlayerActivity.getPlayer(activity)
					.getDuration();
		}

		PlayerActivity.getPlayState(activity).stop();
		PlayerActivity.getPlaylistPopup(activity).dismiss();
		PlayerActivity.getResolutionPopup(activity).dismiss();
		PlayerActivity.getCacheProgressView(activity).stop();
		PlayerActivity.setTimer(activity, new PlaybackController2(
				PlayerActivity.getTimerListener(activity)));
		PlayerActivity.getPlayState(activity).play(mediaItem, videoItem);
		PlayerActivity.createPlayer(activity);
		PlayerActivity.getCacheStatusView(activity).showCacheView();
		PlayerActivity.setTracker(activity,
				new PlaybackTracker(PlayerActivity.getPlayerView(activity),
						PlayerActivity.getPlayer(activity)));
		PlayerActivity.getCacheProgressView(activity).start();
		PlayerActivity.refreshHeader(activity);
		PlayerActivity.beginLoading(activity);
	}

	/**
	 * Always builds a new VideoPlayer, unlike onPlayUrl, which keeps an existing one.
	 */
	@Override
	public final void onPlayLocal(String url) {
		new StringBuilder("onPlayMP4 ").append(url).toString();
		// As in onPlayUrl, prepareToPlay runs before the keyguard check, so it happens even when
		// playback is skipped.
		PlayerActivity.prepareToPlay(activity);
		if (PlayerActivity.getKeyguardManager(activity) == null || PlayerActivity.getKeyguardManager(activity).inKeyguardRestrictedInputMode()) {
			return;
		}
		PlayerActivity.setPlayer(activity,
				new VideoPlayer(activity, PlayerActivity.getPlayerController(activity)));
		PlayerActivity.setTracker(activity,
				new PlaybackTracker(PlayerActivity.getPlayerView(activity),
						PlayerActivity.getPlayer(activity)));
		if (PlayerActivity.getPlayer(activity) != null) {
			PlayerActivity.getPlayer(activity).play();
			new StringBuilder("position ")
					.append(PlayerActivity.getPlayState(activity).taskInfo.position)
					.toString();
			PlayerActivity.getPlayer(activity).setSource(url, PlayerActivity.getPlayState(activity).taskInfo.position);
		}
		// Unlike onPlayUrl, play() and setSource() here are not inside a try, so an exception
		// reaches the caller and restartCaching is not reached.
		PlayerActivity.getCacheStatusView(activity).restartCaching();
	}

	@Override
	public final void onSdCardMissing() {
		// Only prepares the activity; no player is created or started.
		PlayerActivity.prepareToPlay(activity);
	}

	@Override
	public final void onPrompt(int textTitleId, int textNagativeId,
			PopupResultListener callback) {
		// The title is exit_dialog_title; textTitleId supplies the message body.
		PopupDialog dialog = new PopupDialog(activity, callback);
		dialog.setTitle(dialog.getString(R.string.exit_dialog_title)).setMessage(
				dialog.getString(textTitleId));
		dialog.setPositiveText(dialog.getString(R.string.ok));
		// Passing -1 leaves the dialog with only the OK button.
		if (textNagativeId != -1)
			dialog.setNegativeText(dialog.getString(textNagativeId));
		dialog.show();
	}

	@Override
	public final void onCancelPrompt() {
		// Cancelling the prompt closes the player activity.
		activity.finish();
	}
}
