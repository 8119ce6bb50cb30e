package unnamed;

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
	public PlaybackController playbackController;
	TestPlayerHost host;
	public PlayerController player;
	PlayerListener playerListener;
	private PlaybackListener playbackListener;
	private FavoriteStore favoriteStore;
	private boolean favorite;
	private boolean released;

	static void onPlayError(PlayerPresenter presenter, int errorCode) {
		try {
			PlayData playData = presenter.getPlayData();
			if(presenter.player != null) {
				Map map = new HashMap<>();
				map.put("errCode", String.valueOf(errorCode));
				StatisticsManager.getInstance();
				StatisticsManager.onEvent(VideoApplication.getInstance(), "video_info", presenter.player.getUrl(), 4, map);
			}

			// Error code 2 is not reported as a failure: the same url is replayed from the same
			// position in a FallbackPlayerController. The url and position are read before release
			// because the old player is discarded.
			if(errorCode == 2) {
				// retry the same url from the current position with the fallback player
				String url = presenter.player.getUrl();
				int position = presenter.player.getCurrentPosition();
				presenter.player.release();
				presenter.player = new FallbackPlayerController(presenter.playerListener, presenter.host.getVideoView());
				presenter.player.init();
				presenter.player.play(url, position);
			} else {
				EventCenter.getInstance().fireEvent(EventId.ePlayFail, new PlayFailEvent(presenter.playbackController.video, errorCode));
				// The last position is read after release and saved on the video, so a later
				// restart can resume from it.
				if(presenter.player != null) {
					presenter.player.release();
					presenter.playbackController.video.position = presenter.player.getLastPosition();
					presenter.player = null;
				}

				presenter.playbackController.stop();
				if(presenter.host != null) {
					TestPlayerHost host = presenter.host;
					if(TestPlayer.getLoadingView(host.player) != null) {
						TestPlayer.getLoadingView(host.player).hide();
					}

					if(TestPlayer.getErrorView(host.player) != null) {
						TestPlayer.getErrorView(host.player).dismiss();
						TestPlayer.getErrorView(host.player).show(errorCode, playData);
					}

					host.pausePlayback();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fields are reset before the controller is built, which needs the listener created just
	 * above.
	 */
	public PlayerPresenter(TestPlayerHost host) {
		this.playbackController = null;
		this.host = null;
		this.player = null;
		this.playerListener = new PlayerListenerImpl(this);
		this.playbackListener = new PlaybackEventHandler(this);
		this.favoriteStore = (FavoriteStore) FavoriteStoreFactory.create(VideoApplication.getInstance());
		this.favorite = false;
		this.released = false;
		this.playbackController = new PlaybackController(this.playbackListener);
		this.host = host;
	}

	@Override
	public final void showEpisodes() {
		if(this.host != null) {
			TestPlayerHost host = this.host;
			AlbumInfo album = this.getAlbum();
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
			TestPlayerHost host = this.host;
			PlayData playData = this.getPlayData();
			if(TestPlayer.getTopBar(host.player) != null && playData != null) {
				TestPlayer.getTopBar(host.player).showResolutions(playData);
			}
			this.pausePlayer();
		}
	}

	@Override
	public final boolean toggleFavorite() {
		if(this.favorite) {
			this.favorite = false;
		} else {
			this.favorite = true;
		}

		AlbumInfo album = this.getAlbum();
		if(this.favoriteStore != null && album != null) {
			this.favoriteStore.setFavorite(album, this.favorite);
			if(this.favorite) {
				StatisticsManager.getInstance();
				StatisticsManager.onActionEvent(VideoApplication.getInstance(), 10053, "player", this.playbackController.video.getName());
				StatisticsManager.getInstance();
				StatisticsManager.onActionCount(VideoApplication.getInstance(), 10053);
			} else {
				StatisticsManager.getInstance();
				StatisticsManager.onActionEvent(VideoApplication.getInstance(), 10054, "player", this.playbackController.video.getName());
				StatisticsManager.getInstance();
				StatisticsManager.onActionCount(VideoApplication.getInstance(), 10054);
			}
		}
		return this.favorite;
	}

	@Override
	public final boolean isDownloadEnabled() {
		boolean b = false;
		if(this.playbackController != null) {
			PlaybackController controller = this.playbackController;
			controller.getClass()
				.getName();
			if(!controller.video.isLocal()) {
				controller.downloadRequest.requested = true;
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
			TestPlayerHost host = this.host;
			if(TestPlayer.getTopBar(host.player) != null) {
				TestPlayer.getTopBar(host.player).showPanel(host.player, state);
			}
		}
	}

	@Override
	public final void selectResolution(int index) {
		// 改分辨率
		PlayData playData = this.getPlayData();
		if(playData != null) {
			ArrayList formats = playData.formats;
			// An index outside the list, a null entry, or the same resolution as now is ignored;
			// otherwise the resolution is copied to the album's current item and replay is posted
			// as message 5.
			if(index < formats.size() && index >= 0) {
				StreamFormat format = (StreamFormat) formats.get(index);
				if(format != null) {
					int resolution = format.resolution;
					if(playData.resolutionType != resolution) {
						playData.resolutionType = resolution;
						AlbumInfo album = this.getAlbum();
						if(album != null) {
							PlayData current = album.current;
							if(current != null) {
								current.resolutionType = resolution;
							}
						}

						if(this.host != null) {
							this.host.onResolutionChanged(playData);
						}

						if(this.playbackController != null) {
							PlaybackController controller = this.playbackController;
							PlayInfoHolder task = new PlayInfoHolder(controller, playData, controller.album);
							if(controller.handler != null) {
								controller.handler.send(controller.handler.obtain(5, task));
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void selectSource(int position) {
		// 改播放源
		AlbumInfo album = this.getAlbum();
		if(album != null) {
			List subItems = album.subItems;
			if(position < subItems.size() && position >= 0) {
				PlayData playData = (PlayData) subItems.get(position);
				if(playData != null) {
					PlayData current = album.current;
					if(current != null) {
						// The new source keeps the current item's resolution.
						playData.resolutionType = current.resolutionType;
					}

					if(this.playbackController != null) {
						PlaybackController controller = this.playbackController;
						controller.switcher.switchSource(playData, controller.album);
					}
				}
			}
		}
	}

	@Override
	public final void onPlayLocal() {
		this.resumePlayer();
	}

	@Override
	public final void onPlayWeb() {
		this.resumePlayer();
	}

	@Override
	public final void onClose() {
		// The released flag makes repeated close calls release only once.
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
	public final void replay() {
		if(this.playbackController != null) {
			PlaybackController controller = this.playbackController;
			MediaItem media = controller.playlist.getCurrent();
			if(media != null) {
				// The resolution is carried over only when both the playlist item and the current
				// video are online.
				if(!media.isLocal() && !controller.video.isLocal()) {
					media.asPlayData().resolutionType = controller.video.asPlayData().resolutionType;
				}
				controller.switcher.switchVideo(media, controller.album);
			}
		}
	}

	@Override
	public final boolean isPlaying() {
		return this.player != null ? this.player.isPlaying() : false;
	}

	@Override
	public final boolean togglePlay() {
		return this.player != null ? this.player.togglePlay(0, 0) : false;
	}

	@Override
	public final void beginSeek() {
		if(this.player != null) {
			this.player.beginSeek();
		}

		if(this.host != null) {
			TestPlayerHost host = this.host;
			if(TestPlayer.getSeekTimeView(host.player) != null) {
				TestPlayer.getSeekTimeView(host.player).setVisibility(0);
			}

			TestPlayer.getHideHandler(host.player).cancel(1);
			TestPlayer.getHideHandler(host.player).cancel(2);
		}
	}

	@Override
	public final void updateProgress(int progress) {
		if(this.player != null) {
			this.player.previewSeek(progress);
		}

		if(this.host != null) {
			TestPlayerHost host = this.host;
			if(TestPlayer.getBottomBar(host.player) != null) {
				TestPlayer.getBottomBar(host.player).setCurrentVideoPosition(progress);
			}

			if(TestPlayer.getSeekTimeView(host.player) != null) {
				TestPlayer.getSeekTimeView(host.player).setText(StringUtils.formatDuration(progress));
			}
		}
	}

	@Override
	public final void seekTo(int pos) {
		if(this.player != null) {
			this.player.seekTo(pos);
		}

		if(this.host != null) {
			TestPlayerHost host = this.host;
			host.onSeekComplete();
			if(TestPlayer.getSeekTimeView(host.player) != null) {
				TestPlayer.getSeekTimeView(host.player).setVisibility(8);
			}

			TestPlayer.getHideHandler(host.player).schedule(1, 5000L);
			TestPlayer.getHideHandler(host.player).schedule(2, 5000L);
		}
	}

	@Override
	public final void onRetryPlay() {
		if(this.player != null) {
			this.player.release();
		}

		if(this.host != null) {
			MediaItem mediaItem = this.getVideo();
			if(mediaItem != null) {
				this.host.searchInBrowser(mediaItem.getName());
			} else {
				// With no current video, the browser search gets an empty string.
				this.host.searchInBrowser("");
			}
		}
	}

	@Override
	public final void onPlayWebFallback() {
		if(this.player != null) {
			this.player.release();
		}

		PlayData playData = this.getPlayData();
		if(playData != null && playData.refer != null && this.host != null) {
			TestPlayerHost host = this.host;
			String refer = playData.refer;
			Toast.makeText(host.player, R.string.tip_webplay, 0).show();
			Intent intent = new Intent(host.player, BrowserHomeActivity.class);
			intent.putExtra("video_url", refer);
			intent.putExtra("can_sniffer", false);
			intent.putExtra("from_weblaunch", false);
			intent.putExtra("from_video_player", true);
			host.player.startActivity(intent);
			// The player activity finishes after starting the browser, so playback does not
			// continue behind it.
			host.player.finish();
			System.gc();
		}
	}

	@Override
	public final void restartPlayback() {
		MediaItem video = this.playbackController.video;
		AlbumInfo album = this.playbackController.album;
		// A fresh controller replaces the old one, but the video and album are kept for the new
		// start.
		this.playbackController = new PlaybackController(this.playbackListener);
		this.playbackController.play(video, album);

		if(this.host != null) {
			TestPlayerHost host = this.host;
			if(TestPlayer.getErrorView(host.player) != null) {
				TestPlayer.getErrorView(host.player).dismiss();
			}

			this.host.playVideo(this.getVideo(), this.getAlbum());
		}
	}

	public final void handleIntent(Intent intent) {
		PlaybackController controller = this.playbackController;
		AlbumInfo albumInfo = null;
		String scheme = intent.getScheme();
		Uri uri = intent.getData();
		MediaItem mediaItem;
		// file: needs a uri; message 1 is sent when it is missing. bdvideo and bdhd return
		// silently when it is missing.
		if("file".equals(scheme)) {
			if(uri == null) {
				controller.sendMessage(1);
				return;
			}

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
				String s2 = "invalid start with " + source;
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
			String setUrl = "bdhd@@bdurl:" + s3;
			Bundle bundle = intent.getExtras();
			if(bundle == null) {
				return;
			}

			String title = bundle.getString("title");
			String refer = bundle.getString("refer");
			if(title == null) {
				title = "";
			}

			String setTitle = "bdhd@@title:" + title;
			if(refer == null) {
				refer = "";
			}

			String setRefer = "bdhd@@refer:" + refer;
			controller.callerPackage = bundle.getString("packageName");
			if(controller.callerPackage == null) {
				controller.callerPackage = "";
			}

			controller.fromExternal = true;
			mediaItem = EpisodeFactory.createEpisode(false);
			mediaItem.asPlayData().type = 6;
			mediaItem.asPlayData().title = StringUtils.stripFirstTwoFields(s3);
			mediaItem.asPlayData().refer = refer;
			mediaItem.asPlayData().url = s3;
			mediaItem.asPlayData().episode = "1";
			//创建一个专辑
			AlbumInfo album = new AlbumInfo();
			album.refer = refer;
			album.category = 6;
			album.site = refer;
			album.current = mediaItem.asPlayData();
			album.listName = title;
			// The album id is derived from a hash of refer, so items with the same refer map to
			// the same id.
			album.listId = "browser_yingyin_" + HashUtil.hash(refer);
			albumInfo = album;
		} else {
			// Any other scheme reads the video and album bundles from the extras; message 1 is
			// sent if there are no extras.
			Bundle extras = intent.getExtras();
			if(extras == null) {
				controller.sendMessage(1);
				return;
			}

			mediaItem = MediaItem.fromBundle(extras.getBundle("video"));
			albumInfo = AlbumInfo.fromBundle(extras.getBundle("album"));
		}

		controller.startPlay(mediaItem, albumInfo);
	}

	/**
	 * With stopPlayer true the saved position is set to -1; otherwise the last position is kept
	 * for a resume. After this call every reference is null and the presenter cannot play again.
	 */
	public final void release(boolean stopPlayer) {
		if(this.player != null) {
			this.player.release();
			if(!stopPlayer) {
				this.playbackController.video.position = this.player.getLastPosition();
			} else {
				this.playbackController.video.position = -1;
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

	public final AlbumInfo getAlbum() {
		return this.playbackController != null ? this.playbackController.album : null;
	}

	public final MediaItem getVideo() {
		return this.playbackController != null ? this.playbackController.video : null;
	}

	final PlayData getPlayData() {
		if(this.playbackController != null) {
			MediaItem video = this.playbackController.video;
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
			this.host.resumePlayback();
		}
	}

	public final void updateControls() {
		boolean hasCurrentBool = true;
		this.getClass()
			.getName();
		AlbumInfo album = this.getAlbum();
		// Episode controls appear only for a non-single album with more than one item.
		boolean albumBool = album != null && !album.isSingle() && album.subItems.size() > 1;

		boolean localBool = !this.isLocalVideo();
		boolean favoriteBool = !this.isLocalVideo();
		AlbumInfo album2 = this.getAlbum();
		String listId;
		boolean shortVideoBool;
		// Short-video and search album ids, or online type-6 items, refresh the favorite state
		// from the store.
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
			AlbumInfo album3 = this.getAlbum();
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
			TestPlayerHost host2 = this.host;
			boolean hasTaskBool = this.playbackController != null ? this.playbackController.hasTask() : false;
			if(this.playbackController != null) {
				if(this.playbackController.playlist.getCurrent() == null) {
					hasCurrentBool = false;
				}
			} else {
				hasCurrentBool = false;
			}

			host2.updateControls(hasTaskBool, hasCurrentBool, albumBool, this.favorite, shortPlayBool, localBool, favoriteBool);
			if(album != null) {
				TestPlayerHost host3 = this.host;
				int category = album.getCategory();
				if(TestPlayer.getErrorView(host3.player) != null) {
					TestPlayer.getErrorView(host3.player).setVideoFrom(category);
				}
			}
		}
	}

	public final void stopPlayer() {
		this.getClass()
			.getName();
		if(this.player != null) {
			this.player.stop();
		}
	}

	private boolean isLocalVideo() {
		MediaItem video = this.getVideo();
		return video != null ? video.isLocal() : false;
	}
}
