/*
 * Drives one playback session through PlaybackListener. play or startPlay resolves the item,
 * PrepareTask classifies it in the background, and startPlayback picks a stream; every result
 * reaches the listener as a message through MessageHandler. The task handler, resolver and
 * receivers call back into this object and share its fields, notably taskInfo, playInfo, resolving
 * and handler. The constructor registers the task receiver at once, and messages 11 and 12
 * register the connectivity and storage receivers after startPlayback. stop undoes this by
 * cancelling tasks, unregistering receivers and releasing the task handler.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;

import com.baidu.video.VideoApplication;
import com.baidu.video.event.EventId;
import com.baidu.video.player.TaskHandler;

import java.io.File;
import java.util.ArrayList;

public final class PlaybackController2 {

	/**
	 * Routes codes to the listener; every sender checks it for null before posting.
	 */
	WeakMessenger handler = new MessageHandler(this);
	/**
	 * Set once the mobile-network prompt has been raised, by PrepareTask or NetworkChangeReceiver.
	 * PrepareTask then goes ahead without asking again.
	 */
	boolean resolving = false;
	public MediaItem taskInfo = null;
	VideoItem playInfo = null;
	private Resolver resolver = null;
	TaskHandler taskHandler = null;
	PlayQueue taskManager = null;
	PlaybackListener listener = null;
	public boolean playing = false;
	public String url = null;
	public Context context = null;
	public boolean fromExternal = false;
	public String callerPackage = null;
	/**
	 * Started by DialogCallback and cancelled by stop.
	 */
	AsyncTask resolveTask = null;
	private AsyncTask prepareTask = null;
	private SniffListener snifferCallback = new SnifferCallback(this);
	private TaskHandlerListener taskCallback = new TaskCallback2(this);
	BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	private BroadcastReceiver taskReceiver;

	public PlaybackController2(PlaybackListener listener) {
		this.context = VideoApplication.getInstance();
		this.listener = listener;
		resolver = new Resolver(snifferCallback);
		taskHandler = new TaskHandler(taskCallback);
		// The download engine's notices about the handler's task, until stop.
		taskReceiver = new TaskStateReceiver(taskHandler);
		// Unregistered only in stop, so a controller that is never stopped keeps receiving task
		// broadcasts.
		context.registerReceiver(taskReceiver, new IntentFilter("com.baidu.video.task.TaskIntent"));
		taskManager = new PlayQueue();
	}

	public final void play(MediaItem info, VideoItem playInfo) {
		// A null item reports code 1 through listener.onMessage instead of playing.
		if (info == null)
			sendMessage(1);
		else
			startPlay(info, playInfo);
	}

	final void startPlay(MediaItem info, VideoItem playInfo) {
		taskInfo = taskManager.resolveItem(info);
		this.playInfo = taskManager.resolveAlbum(playInfo);
		taskManager.detach();
		if (taskInfo.isLocal()) {
			String localPath = taskInfo.getSource().getPath();
			// A missing or empty path reports code 6 to listener.onMessage, which is separate from
			// MessageHandler's case 6.
			if (StringUtils.isEmpty(localPath) || !(new File(localPath)).exists())
				sendMessage(6);
			else
				playUrl(localPath);
			reportEvent(EventId.eStartPlay);
		} else {
			// Remote items go through PrepareTask, so network checks and resolution fetching run
			// off the calling thread.
			prepareTask = new PrepareTask(this);
			prepareTask.execute();
		}
	}

	public final void stop() {
		// cancel(true) may interrupt a running doInBackground. The references are dropped so a
		// later stop does not cancel them again.
		if (prepareTask != null)
			prepareTask.cancel(true);
		prepareTask = null;
		if (resolveTask != null)
			resolveTask.cancel(true);
		resolveTask = null;
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, for example when stop comes before startPlayback; it is caught and printed.
		try {
			context.unregisterReceiver(connectivityReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Nulled so that messages 11 and 12 handled after stop skip registration.
		connectivityReceiver = null;
		try {
			context.unregisterReceiver(networkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		networkReceiver = null;
		try {
			context.unregisterReceiver(taskReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		resolver.stop();
		taskManager.persist();
		taskHandler.release();
		if (handler != null)
			handler.cancelAll();
		reportEvent(EventId.eStopPlay);
	}

	public final void resume() {
		final MediaItem nextTask = taskManager.findNextItem();
		if (nextTask != null) {
			// The chosen resolution is carried to the next item only when both items are remote.
			if (!nextTask.isLocal() && !taskInfo.isLocal())
				nextTask.asPlayData().resolutionType = taskInfo.asPlayData()
						.resolutionType;
			listener.onPlay(nextTask, playInfo);
		}
	}

	public final boolean hasTask() {
		return (taskManager.findNextItem() != null);
	}

	final void startPlayback() {
		PlayData playData = taskInfo.asPlayData();
		// For type 6 play data, the item's own URL is registered as format 2 and a download URL is
		// fetched. If one exists, format 96 is added and chosen when no resolution was set.
		if (playData.type == 6) {
			insertStreamFormat(2, playData.url, playData);
			String url = CloudUrlResolver.fetchDownloadUrl(playData);
			if (!StringUtils.isEmpty(url)) {
				// Example: resolutionType 0 becomes 96, so the download URL plays through message
				// 4 and taskHandler.task is cleared. Any other preset value plays nothing here.
				if (taskInfo.asPlayData().resolutionType == 0)
					taskInfo.asPlayData().resolutionType = 96;
				insertStreamFormat(96, null, taskInfo.asPlayData());
				if (taskInfo.asPlayData().resolutionType == 96) {
					playRemoteUrl(url);
					taskHandler.task = null;
				}
			}
			StatsHelper.getInstance();
			StatsHelper.reportPlayClick(context, 10072);
		}
		else {
			// Only the stream and partial big-site states play from this method; message 13 below
			// still starts the task handler for every state.
			if (taskHandler.state == TaskHandler.State.BigSiteStream || taskHandler.state == TaskHandler.State.BigSitePart) {
				// With no URL yet, the listener is notified through message 8 and the resolver
				// looks for one, answering through SnifferCallback.
				if (StringUtils.isEmpty(playData.url)) {
					if (handler != null)
						handler.sendEmptyMessage(8);
					resolver.resolve(playData);
				} else {
					boolean bLogged = false;
					ArrayList<StreamFormat> arrayList = playData.formats;
					if (arrayList != null) {
						for (int count = 0; count < arrayList.size(); count++) {
							StreamFormat streamFormat = arrayList.get(count);
							// A URL found among the known formats plays through message 4; any
							// other goes through message 1, which picks local or URL playback by
							// its extension.
							if (playData.url.equals(streamFormat.url)) {
								bLogged = true;
								break;
							}
						}
					}
					if (bLogged)
						playRemoteUrl(playData.url);
					else
						playUrl(playData.url);
				}
			}
			StatsHelper.getInstance();
			StatsHelper.reportPlayClick(context, 10073);
		}
		if (handler != null) {
			// Posted in this order, so the task handler starts before the connectivity and storage
			// receivers are registered.
			handler.sendEmptyMessage(13);
			handler.sendEmptyMessage(11);
			handler.sendEmptyMessage(12);
		}
		reportEvent(EventId.eStartPlay);
	}

	final void playUrl(String url) {
		PluginLoader.getInstance();
		// Without the plugin, it is loaded first, and LocalUrlCallback posts message 1 on success
		// or code 100 on failure.
		if (PluginLoader.isPluginInstalled()) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessageWithObj(1, url));
		}
		else
			PluginLoader.getInstance().requestLoad(new LocalUrlCallback(this, url));
	}

	final void playRemoteUrl(String url) {
		PluginLoader.getInstance();
		// Without the plugin, it is loaded first, and ProxyUrlCallback posts message 4 on success
		// or code 100 on failure.
		if (PluginLoader.isPluginInstalled()) {
			if (handler != null)
				handler.sendMessage(handler.obtainMessageWithObj(4, url));
		}
		else
			PluginLoader.getInstance().requestLoad(new ProxyUrlCallback(this, url));
	}

	final void sendMessage(int msgWhat) {
		// The code travels in arg1 of message 2, so MessageHandler passes it to
		// listener.onMessage; sendMessage(3) becomes onMessage(3).
		if (handler != null)
			handler.sendMessage(handler.obtainMessage(2, msgWhat, 0));
	}

	final void reportEvent(EventId op) {
		// Wraps the current taskInfo, so the event describes whichever item startPlay last
		// resolved.
		EventBus.getInstance().publish(op, new VideoItem2(taskInfo));
	}

	// Adds a format of the given type at the head of the list unless one already exists.
	private static void insertStreamFormat(int resolutionType, String url, PlayData playData) {
		// Requires a non-null formats list. Example: formats [type 4] with type 96 becomes [96,
		// 4], and a second call with 96 leaves it unchanged.
		ArrayList<StreamFormat> arrayList = playData.formats;
		for (StreamFormat format : arrayList) {
			if (format.type == resolutionType)
				return;
		}
		StreamFormat streamFormat = new StreamFormat();
		streamFormat.url = url;
		streamFormat.type = resolutionType;
		arrayList.add(0, streamFormat);
	}
}
