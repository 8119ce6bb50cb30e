/*
 * Coordinates one player screen by answering top-bar, bottom-bar and error-view callbacks. It
 * drives a PlaybackController2, the current PlayerController, and the host PlayerController2,
 * whose player activity owns the bars and views. Playback starts from handleIntent, which builds
 * the media item and optional album from the launch intent. Item changes go through the playback
 * listener or as message 5 on the controller's handler. onPlayError either replaces the player or
 * stops playback and shows the error view. release stops everything and nulls the controller,
 * player, host and store, so the getters then return null and the null-guarded calls skip their
 * work. onClose makes sure release runs only once.
 */
package unnamed;

import android.view.View;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.event.EventId;
import com.baidu.video.player.TestPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PlayerPresenter implements BottomBarControl, ErrorViewCallbacks, TopBarCallback {
	public PlaybackController2 playbackController;
	PlayerController2 host;
	public PlayerController player;
	PlayerListener2 playerListener;
	private PlaybackListener playbackListener;
	private FavoriteStore favoriteStore;
	private boolean favorite;
	private boolean released;

	/**
	 * Reports the error code to stats when a player exists. Code 2 swaps in a PlayerController3 on
	 * the same holder and resumes the same source. Any other code publishes ePlayFail, stores the
	 * player's getDuration value as the item position, stops the controller and shows the error
	 * view. Exceptions are printed, not thrown.
	 */
	static void onPlayError(PlayerPresenter presenter, int errorCode) {
		try {
			PlayData playData = presenter.getPlayData();
			if(presenter.player != null) {
				Map map = new HashMap<>();
				map.put("errCode", String.valueOf(errorCode));
				StatsHelper.getInstance();
				StatsHelper.reportEvent(VideoApplication.getInstance(), "video_info", presenter.player.getTitle(), 4, map);
			}

			if(errorCode == 2) {
				// retry the same url from the current position with the fallback player
				String url = presenter.player.getTitle();
				int position = presenter.player.getBufferPercent();
				// The URL and position are read before the player is paused and the field is
				// overwritten with the new instance.
				presenter.player.pause();
				presenter.player = new PlayerController3(presenter.playerListener, presenter.host.getPlayerHolder());
				presenter.player.play();
				presenter.player.setSource(url, position);
			} else {
				EventBus.getInstance().publish(EventId.ePlayFail, new VideoItem2(presenter.playbackController.taskInfo));
				if(presenter.player != null) {
					presenter.player.pause();
					presenter.playbackController.taskInfo.position = presenter.player.getDuration();
					presenter.player = null;
				}

				presenter.playbackController.stop();
				if(presenter.host != null) {
					PlayerController2 host = presenter.host;
					if(TestPlayer.getLoadingView(host.player) != null) {
						TestPlayer.getLoadingView(host.player).hide();
					}

					if(TestPlayer.getErrorView(host.player) != null) {
						TestPlayer.getErrorView(host.player).dismiss();
						// The view is dismissed and then shown with the new code and with the play
						// data read when this method was entered.
						TestPlayer.getErrorView(host.player).show(errorCode, playData);
					}

					host.pausePlayback();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public PlayerPresenter(PlayerController2 host) {
		// Fields are nulled first, and both listeners take this presenter. The controller is built
		// around playbackListener before host is assigned, so host is still null while the
		// controller is constructed.
		this.playbackController = null;
		this.host = null;
		this.player = null;
		this.playerListener = new PlayerListenerImpl(this);
		this.playbackListener = new PlaybackEventHandler(this);
		this.favoriteStore = (FavoriteStore) FavoriteStoreFactory.create(VideoApplication.getInstance());
		this.favorite = false;
		this.released = false;
		this.playbackController = new PlaybackController2(this.playbackListener);
		this.host = host;
	}

	@Override
	public final void showEpisodes() {
		if(this.host != null) {
			PlayerController2 host = this.host;
			VideoItem album = this.getAlbum();
			PlayData playData = this.getPlayData();
			if(TestPlayer.getTopBar(host.player) != null && album != null) {
				TestPlayer.getTopBar(host.player).showEpisodes(album, playData);
			}
			this.pausePlayer();
		}
	}

	@Override
	public final void showResolutions() {
		if(this.host != null) {
			PlayerController2 host = this.host;
			PlayData playData = this.getPlayData();
			if(TestPlayer.getTopBar(host.player) != null && playData != null) {
				TestPlayer.getTopBar(host.player).showResolutions(playData);
			}
			this.pausePlayer();
		}
	}

	@Override
	public final boolean isFavorite() {
		// The flag flips on every call, even with no store or album, and the new value is
		// returned. Only when both exist is it saved and reported, with 10053 when the new value
		// is true and 10054 when it is false.
		if(this.favorite) {
			this.favorite = false;
		} else {
			this.favorite = true;
		}

		VideoItem album = this.getAlbum();
		if(this.favoriteStore != null && album != null) {
			this.favoriteStore.setFavorite(album, this.favorite);
			if(this.favorite) {
				StatsHelper.getInstance();
				StatsHelper.reportItemClick(VideoApplication.getInstance(), 10053, "player", this.playbackController.taskInfo.getName());
				StatsHelper.getInstance();
				StatsHelper.reportPlayerCollectClick(VideoApplication.getInstance(), 10053);
			} else {
				StatsHelper.getInstance();
				StatsHelper.reportItemClick(VideoApplication.getInstance(), 10054, "player", this.playbackController.taskInfo.getName());
				StatsHelper.getInstance();
				StatsHelper.reportPlayerCollectClick(VideoApplication.getInstance(), 10054);
			}
		}
		return this.favorite;
	}

	@Override
	public final boolean isDownloadEnabled() {
		boolean b = false;
		if(this.playbackController != null) {
			PlaybackController2 controller = this.playbackController;
			controller.getClass()
				.getName();
			// Only non-local items start a download; the result is true exactly when one was
			// started.
			if(!controller.taskInfo.isLocal()) {
				VideoApplication.getInstance().getDownloadManager().start(DownloadTaskUtils.toVideoTask(controller.taskInfo.asPlayData(), controller.playInfo));
				b = true;
			}
		}

		return b;
	}

	@Override
	public final void showBrightPanel() {
		this.pausePlayer();
	}

	@Override
	public final void setPlayState(int state) {
		if(this.host != null) {
			PlayerController2 host = this.host;
			if(TestPlayer.getTopBar(host.player) != null) {
				TestPlayer.getTopBar(host.player).showPanel(host.player, state);
			}
		}
	}

	@Override
	public final void setProgressMax(int index) {
		// 改分辨率
		PlayData playData = this.getPlayData();
		if(playData != null) {
			ArrayList formats = playData.formats;
			// Out-of-range indexes, and formats whose type matches the current resolution, do
			// nothing. Otherwise the new type is written to the play data and to the album's
			// current item, the host refreshes its info, and message 5 replays the same play data.
			if(index < formats.size() && index >= 0) {
				StreamFormat format = (StreamFormat) formats.get(index);
				if(format != null) {
					int resolution = format.type;
					if(playData.resolutionType != resolution) {
						playData.resolutionType = resolution;
						VideoItem album = this.getAlbum();
						if(album != null) {
							PlayData current = album.current;
							if(current != null) {
								current.resolutionType = resolution;
							}
						}

						if(this.host != null) {
							this.host.updateVideoInfo(playData);
						}

						if(this.playbackController != null) {
							PlaybackController2 controller = this.playbackController;
							PlayInfoHolder task = new PlayInfoHolder(controller, playData, controller.playInfo);
							if(controller.handler != null) {
								controller.handler.sendMessage(controller.handler.obtainMessageWithObj(5, task));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void setProgress(int position) {
		// 改播放源
		VideoItem album = this.getAlbum();
		if(album != null) {
			List subItems = album.subItems;
			if(position < subItems.size() && position >= 0) {
				PlayData playData = (PlayData) subItems.get(position);
				if(playData != null) {
					PlayData current = album.current;
					// The chosen item inherits the album's current resolution type, so switching
					// source keeps that type. It then plays through the playback listener like
					// other item changes.
					if(current != null) {
						playData.resolutionType = current.resolutionType;
					}

					if(this.playbackController != null) {
						PlaybackController2 controller = this.playbackController;
						this.playbackListener.onPlay(playData, controller.playInfo);
					}
				}
			}
		}
	}

	@Override
	public final void showControls() {
		// Both the show and hide callbacks end in the host's initPlayback.
		this.resumePlayer();
	}

	@Override
	public final void hideControls() {
		this.resumePlayer();
	}

	@Override
	public final void onClose() {
		// The released flag means repeated closes call release(false) only once; passing false
		// keeps the saved position.
		if(!this.released) {
			this.released = true;
			this.release(false);
		}
	}

	@Override
	public final void startPlayback() {
		if(this.playbackController != null) {
			this.playbackController.resume();
		}
	}

	@Override
	public final void pausePlayback() {
		if(this.playbackController != null) {
			PlaybackController2 controller = this.playbackController;
			// Plays whatever findPrevItem returns, and does nothing when it finds none. When both
			// that item and the current one are non-local, the current resolution type is copied
			// onto it first.
			MediaItem media = controller.taskManager.findPrevItem();
			if(media != null) {
				if(!media.isLocal() && !controller.taskInfo.isLocal()) {
					media.asPlayData().resolutionType = controller.taskInfo.asPlayData().resolutionType;
				}
				this.playbackListener.onPlay(media, controller.playInfo);
			}
		}
	}

	@Override
	public final boolean isPlaying() {
		return this.player != null ? this.player.isPlaying() : false;
	}

	@Override
	public final boolean isSeekable() {
		// Seekability is whatever adjustSpeed(0, 0) returns; with no player it is false.
		return this.player != null ? this.player.adjustSpeed(0, 0) : false;
	}

	@Override
	public final void beginSeek() {
		// beginSeek, updateProgress and seekTo work together during a drag. This call resets the
		// player, shows the current-time text and cancels hide messages 1 and 2. updateProgress
		// seeks and updates the text, and seekTo hides the text and re-arms both messages. Without
		// a closing seekTo, the messages stay canceled.
		if(this.player != null) {
			this.player.reset();
		}

		if(this.host != null) {
			PlayerController2 host = this.host;
			if(TestPlayer.getCurrentTimeText(host.player) != null) {
				TestPlayer.getCurrentTimeText(host.player).setVisibility(View.VISIBLE);
			}

			TestPlayer.getHideHandler(host.player).cancelMessages(1);
			TestPlayer.getHideHandler(host.player).cancelMessages(2);
		}
	}

	@Override
	public final void updateProgress(int progress) {
		if(this.player != null) {
			// Seeks on every progress change, not only when the drag ends.
			this.player.seekTo(progress);
		}

		if(this.host != null) {
			PlayerController2 host = this.host;
			if(TestPlayer.getBottomBar(host.player) != null) {
				TestPlayer.getBottomBar(host.player).setCurrentVideoPosition(progress);
			}

			if(TestPlayer.getCurrentTimeText(host.player) != null) {
				TestPlayer.getCurrentTimeText(host.player).setText(StringUtils.formatDuration(progress));
			}
		}
	}

	@Override
	public final void seekTo(int pos) {
		if(this.player != null) {
			// The final position goes to setBufferTime, not seekTo.
			this.player.setBufferTime(pos);
		}

		if(this.host != null) {
			PlayerController2 host = this.host;
			if(TestPlayer.getCurrentTimeText(host.player) != null) {
				TestPlayer.getCurrentTimeText(host.player).setVisibility(View.GONE);
			}

			TestPlayer.getHideHandler(host.player).postEmptyDelayed(1, 5000L);
			TestPlayer.getHideHandler(host.player).postEmptyDelayed(2, 5000L);
		}
	}

	@Override
	public final void onPlayLocal() {
		if(this.player != null) {
			this.player.pause();
		}

		if(this.host != null) {
			MediaItem mediaItem = this.getVideo();
			if(mediaItem != null) {
				// With no current item, the search runs with an empty string.
				this.host.searchInBrowser(mediaItem.getName());
			} else {
				this.host.searchInBrowser("");
			}
		}
	}

	@Override
	public final void onPlayWeb() {
		if(this.player != null) {
			this.player.pause();
		}

		PlayData playData = this.getPlayData();
		// Without a refer URL, only the pause happens. Otherwise the browser opens on the refer
		// page with sniffing and web launch turned off, the player activity finishes, and garbage
		// collection is requested.
		if(playData != null && playData.refer != null && this.host != null) {
			PlayerController2 host = this.host;
			String refer = playData.refer;
			Toast.makeText(host.player, R.string.tip_webplay, 0).show();
			Intent intent = new Intent(host.player, BrowserHomeActivity.class);
			intent.putExtra("video_url", refer);
			intent.putExtra("can_sniffer", false);
			intent.putExtra("from_weblaunch", false);
			intent.putExtra("from_video_player", true);
			host.player.startActivity(intent);
			host.player.finish();
			System.gc();
		}
	}

	@Override
	public final void onRetry() {
		// The video and album are read before the controller field is overwritten, and the new
		// controller is started with the same pair.
		MediaItem video = this.playbackController.taskInfo;
		VideoItem album = this.playbackController.playInfo;
		this.playbackController = new PlaybackController2(this.playbackListener);
		this.playbackController.play(video, album);

		if(this.host != null) {
			PlayerController2 host = this.host;
			if(TestPlayer.getErrorView(host.player) != null) {
				TestPlayer.getErrorView(host.player).dismiss();
			}

			// The host gets the items back from the new controller.
			this.host.playVideo(this.getVideo(), this.getAlbum());
		}
	}

	public final void handleIntent(Intent intent) {
		// Chooses how to build the item from the URI scheme and ends in startPlay unless it
		// returns early. Missing data sends message 1 for file URIs and plain intents, but returns
		// silently for bdvideo and bdhd.
		PlaybackController2 controller = this.playbackController;
		VideoItem albumInfo = null;
		String scheme = intent.getScheme();
		Uri uri = intent.getData();
		MediaItem mediaItem;
		if("file".equals(scheme)) {
			if(uri == null) {
				controller.sendMessage(1);
				return;
			}

			// Only the file, bdvideo and bdhd branches set fromExternal; the plain bundle branch
			// leaves it as it was.
			controller.fromExternal = true;
			mediaItem = EpisodeFactory.createEpisode(true);
			mediaItem.getSource()
				.setPath(uri.getPath());
		} else if("bdvideo".equals(scheme)) {
			if(uri == null) {
				return;
			}

			String source = uri.toString();
			if(!source.startsWith("bdvideo://play/")) {
				return;
			}

			String substr = source.substring(15);
			controller.fromExternal = true;
			mediaItem = EpisodeFactory.createEpisode(false);
			mediaItem.asPlayData().type = 6;
			mediaItem.asPlayData().url = UrlUtils.decode(substr);
		} else if("bdhd".equals(scheme)) {
			if(uri == null) {
				return;
			}

			String s3 = uri.toString();
			Bundle bundle = intent.getExtras();
			if(bundle == null) {
				return;
			}

			String title = bundle.getString("title");
			String refer = bundle.getString("refer");
			// Missing title, refer and packageName become empty strings, so the album and item
			// fields set from them are not null.
			if(title == null) {
				title = "";
			}

			if(refer == null) {
				refer = "";
			}

			controller.callerPackage = bundle.getString("packageName");
			if(controller.callerPackage == null) {
				controller.callerPackage = "";
			}

			controller.fromExternal = true;
			mediaItem = EpisodeFactory.createEpisode(false);
			mediaItem.asPlayData().type = 6;
			mediaItem.asPlayData().name = StringUtils.stripFirstTwoFields(s3);
			mediaItem.asPlayData().refer = refer;
			mediaItem.asPlayData().url = s3;
			mediaItem.asPlayData().episode = "1";
			//创建一个专辑
			VideoItem album = new VideoItem();
			album.refer = refer;
			album.category = 6;
			album.site = refer;
			album.current = mediaItem.asPlayData();
			album.listName = title;
			// The list id comes from the MD5 of refer, so the same refer always gives the same id.
			album.listId = "browser_yingyin_" + Md5Utils.md5(refer);
			albumInfo = album;
		} else {
			Bundle extras = intent.getExtras();
			if(extras == null) {
				controller.sendMessage(1);
				return;
			}

			// Plain launches carry the item and album as the "video" and "album" bundles;
			// albumInfo stays null for file and bdvideo launches.
			mediaItem = MediaItem.fromBundle(extras.getBundle("video"));
			albumInfo = VideoItem.fromBundle(extras.getBundle("album"));
		}

		controller.startPlay(mediaItem, albumInfo);
	}

	public final void release(boolean stopPlayer) {
		// With stopPlayer false, the player's getDuration value is saved as the item position;
		// with true, -1 is stored. Everything is then stopped and nulled, and the host is told to
		// exit before it is dropped.
		if(this.player != null) {
			this.player.pause();
			if(!stopPlayer) {
				this.playbackController.taskInfo.position = this.player.getDuration();
			} else {
				this.playbackController.taskInfo.position = -1;
			}
			this.player = null;
		}

		if(this.playbackController != null) {
			this.playbackController.stop();
		}

		this.playbackController = null;
		if(this.host != null) {
			this.host.exitPlayer();
		}

		this.host = null;
		this.favoriteStore = null;
	}

	public final VideoItem getAlbum() {
		return this.playbackController != null ? this.playbackController.playInfo : null;
	}

	public final MediaItem getVideo() {
		return this.playbackController != null ? this.playbackController.taskInfo : null;
	}

	/**
	 * Local items have no play data, so callers that need online data get null for them.
	 */
	final PlayData getPlayData() {
		if(this.playbackController != null) {
			MediaItem video = this.playbackController.taskInfo;
			if(video != null && !video.isLocal()) {
				return video.asPlayData();
			}
		}

		return null;
	}

	private void pausePlayer() {
		if(this.host != null) {
			this.host.pausePlayback();
		}
	}

	private void resumePlayer() {
		if(this.host != null) {
			this.host.initPlayback();
		}
	}

	public final void updateControls() {
		boolean hasCurrentBool = true;
		VideoItem album = this.getAlbum();
		// Album controls need a list id and more than one sub-item.
		boolean albumBool = album != null && !album.hasNoListId() && album.subItems.size() > 1;

		boolean localBool = !this.isLocalVideo();
		boolean favoriteBool = !this.isLocalVideo();
		VideoItem album2 = this.getAlbum();
		String listId;
		boolean shortVideoBool;
		// Short play is set for albums whose list id starts with "short_video_" or
		// "search_normal_video_", or for items of type 6 as handleIntent builds for bdvideo and
		// bdhd links. In either case the favorite flag is reloaded from the store before the host
		// is updated.
		if(album2 != null && (listId = album2.listId) != null && (listId.startsWith("short_video_") || listId.startsWith("search_normal_video_"))) {
			if(this.favoriteStore != null) {
				this.favorite = this.favoriteStore.isFavorite(album2);
			}
			shortVideoBool = true;
		} else {
			shortVideoBool = false;
		}

		boolean shortPlayBool;
		if(!shortVideoBool) {
			VideoItem album3 = this.getAlbum();
			PlayData playData = this.getPlayData();
			if(playData != null && album3 != null && playData.type == 6) {
				if(this.favoriteStore != null) {
					this.favorite = this.favoriteStore.isFavorite(album3);
				}
				shortPlayBool = true;
			} else {
				shortPlayBool = false;
			}
		} else {
			shortPlayBool = true;
		}

		if(this.host != null) {
			PlayerController2 host2 = this.host;
			// hasCurrentBool ends false when there is no controller or findPrevItem finds nothing;
			// the seven flags go to the host in this fixed order.
			boolean hasTaskBool = this.playbackController != null ? this.playbackController.hasTask() : false;
			if(this.playbackController != null) {
				if(this.playbackController.taskManager.findPrevItem() == null) {
					hasCurrentBool = false;
				}
			} else {
				hasCurrentBool = false;
			}

			host2.updateControls(hasTaskBool, hasCurrentBool, albumBool, this.favorite, shortPlayBool, localBool, favoriteBool);
			// The error view is given the album's category.
			if(album != null) {
				PlayerController2 host3 = this.host;
				int category = album.getCategory();
				if(TestPlayer.getErrorView(host3.player) != null) {
					TestPlayer.getErrorView(host3.player).setVideoFrom(category);
				}
			}
		}
	}

	public final void stopPlayer() {
		if(this.player != null) {
			this.player.stop();
		}
	}

	private boolean isLocalVideo() {
		MediaItem video = this.getVideo();
		return video != null ? video.isLocal() : false;
	}
}
