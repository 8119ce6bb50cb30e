/*
 * Drives video list requests and related jobs for a screen, reporting through the handler it was
 * given. loadVideos starts a fresh request and loadMoreVideos resubmits the same one, so
 * loadVideos must run first. The command field records which kind is pending for the callback, and
 * loading stays true until the callback clears it. Favorite lookups and downloads run as
 * background tasks that report back through the same handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.model.NetRequestCommand;

import java.util.List;
import java.util.Random;

public class VideoLoader extends ContextHandlerHolder
{
  static final String TAG = VideoLoader.class.getSimpleName();
  private ResultListener callback;
  private CategoryListRequest request;
  private RequestManager taskManager;
  FavoriteStore videoStore;
  /**
   * Read by the callback to pick its success and failure messages.
   */
  NetRequestCommand command = NetRequestCommand.LOAD;
  boolean loading = false;
  DownloadManager downloadManager;

  public VideoLoader(Context paramContext, Handler paramHandler)
  {
    super(paramContext, paramHandler);
    this.callback = new VideoLoadCallback(this);
    this.taskManager = RequestManagerFactory.create(this.context);
    this.videoStore = (FavoriteStore) FavoriteStoreFactory.create(paramContext.getApplicationContext());
    this.downloadManager = VideoApplication.getInstance().getDownloadManager();
  }

  public final void loadVideos(VideoListLoader2 paramVideoListLoader)
  {
    // A still-pending earlier request is cancelled so only the newest one reports back.
    if (request != null)
      this.taskManager.cancel(request);
    CategoryListRequest localCategoryListRequest = new CategoryListRequest(this.callback, paramVideoListLoader);
    this.request = localCategoryListRequest;
    NetRequestCommand localNetRequestCommand = NetRequestCommand.LOAD;
    this.command = localNetRequestCommand;
    paramVideoListLoader.setCommand(this.command);
    long l1 = System.currentTimeMillis();
    // The id is current milliseconds plus a random 0 to 9999, set on both the loader and the
    // request so they match, e.g. 5000 ms plus 1234 gives 6234.
    long l2 = new Random().nextInt(10000);
    long l3 = l1 + l2;
    paramVideoListLoader.setRequestId(l3);
    this.request.setTimestamp(l3);
    this.loading = true;
    RequestManager localRequestManager = this.taskManager;
    CategoryListRequest localCategoryListRequest2 = this.request;
    localRequestManager.submit(localCategoryListRequest2);
  }

  public final void loadMoreVideos(VideoListLoader2 paramVideoListLoader)
  {
    String message = "loadMoreVideos....hasMore = " + paramVideoListLoader.hasMore();
    NetRequestCommand localNetRequestCommand = NetRequestCommand.LOADMORE;
    this.command = localNetRequestCommand;
    paramVideoListLoader.setCommand(this.command);
    long l = System.currentTimeMillis() + new Random().nextInt(10000);
    paramVideoListLoader.setRequestId(l);
    this.request.setTimestamp(l);
    // Submitted only if the manager allows it and the request is not already running; otherwise
    // loading keeps its value, though command and id were already updated.
    if ((RequestManager.canSubmit(this.request)) && (!this.request.isRunning()))
    {
      this.loading = true;
      this.taskManager.submit(this.request);
    }
  }

  public final boolean isLoading()
  {
    return this.loading;
  }

  public final void saveVideoInfo(VideoItem paramVideoItem, boolean paramBoolean)
  {
    this.videoStore.setFavorite(paramVideoItem, paramBoolean);
  }

  public final void downloadVideo(VideoItem videoItem)
  {
    // The existence check and task building run in the background, and a toast reports the
    // outcome.
    new PrepareDownloadTask(this, videoItem).execute(new Void[0]);
  }

  public final void fillVideoInfo(List paramList)
  {
    // A null list is ignored; otherwise favorites are filled in the background and message 5
    // follows.
    if (paramList != null)
    {
      LoadVideoInfoTask localLoadVideoInfoTask = new LoadVideoInfoTask(this, paramList);
      localLoadVideoInfoTask.startTask();
    }
  }
}
