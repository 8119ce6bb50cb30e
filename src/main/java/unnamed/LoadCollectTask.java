package unnamed;

import android.os.Message;

import java.util.Iterator;
import java.util.List;

/**
 * Rebuilds targetList from the store, wrapping each item unselected, then sends message 1.
 * targetList is refilled off the main thread under its lock, which the fragment also holds while
 * copying it.
 */
final class LoadCollectTask extends BackgroundTask {

	final CollectManager owner;
	final List targetList;

	LoadCollectTask(CollectManager collectmanager, List list) {
		super();
		owner = collectmanager;
		targetList = list;
	}

	public final void doWork() {
		List collects = owner.collectStore.getFavorites();
		synchronized (targetList) {
			targetList.clear();
			for (Iterator iterator = collects.iterator(); iterator.hasNext();) {
				VideoItem album = (VideoItem) iterator.next();
				VideoItemWrapper videoItemWrapper = new VideoItemWrapper();
				videoItemWrapper.videoItem = album;
				targetList.add(videoItemWrapper);
			}
		}

		String updatingInfo = "" + AlbumDatabase.getInstance().hasUpdatingFavorite();
		owner.handler.sendMessage(Message.obtain(owner.handler, 1));
	}
}
