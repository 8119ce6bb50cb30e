/*
 * Background work that sets each list item's favorite flag, and its video's, from the loader's
 * store, then sends message 5 to the loader's handler.
 */
package unnamed;

import java.util.List;

final class LoadVideoInfoTask extends BackgroundTask
{
	final VideoLoader owner;
	final List videos;

	LoadVideoInfoTask(VideoLoader paramVideoLoader, List paramList)
	{
		super();
		owner = paramVideoLoader;
		videos = paramList;
	}
	@Override
	public final void doWork()
	{
		// Held on the list so code also locking it cannot change it mid-scan.
		synchronized (videos)
		{
			for (VideoListItem localVideoListItem : (List<VideoListItem>) videos)
			{
				localVideoListItem.favorite = owner.videoStore.isFavorite(localVideoListItem.video);
				localVideoListItem.video.favorite = localVideoListItem.favorite;
			}
			owner.handler.sendEmptyMessage(5);
		}
	}
}
