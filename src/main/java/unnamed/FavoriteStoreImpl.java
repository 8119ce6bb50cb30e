/*
 * Implements FavoriteStore over AlbumDatabase and keeps one shared instance in a static field.
 * Reads and writes are synchronized on the store, and changing a favorite also refreshes the
 * widget state and publishes eCollectUpdate; removals additionally broadcast
 * favorite_album_list_changed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.baidu.video.VideoApplication;
import com.baidu.video.event.EventId;

import java.util.List;

/**
 * Favorite access through AlbumDatabase; the first instance becomes the shared one.
 */
public class FavoriteStoreImpl
  implements FavoriteStore
{
  private static final String TAG = FavoriteStoreImpl.class.getSimpleName();
  private Context mContext = null;
  /**
   * Counts constructor calls; release sets it back to zero.
   */
  private static volatile int instanceCount = 0;
  private static FavoriteStoreImpl instance = null;

  FavoriteStoreImpl(Context context)
  {
    this.mContext = context;
    synchronized (this)
    {
      // the first created store becomes the shared instance
      if (instance == null)
      	instance = this;
    }
    instanceCount += 1;
  }

  public static Releasable getInstance()
  {
    return instance;
  }

  public final synchronized List getFavorites()
  {
    return AlbumDatabase.getInstance().getFavoriteList();
  }

  /**
   * Returns false only for a null item; otherwise returns true once the database call and the
   * notifications are done.
   */
  public final synchronized boolean setFavorite(VideoItem albumInfo, boolean favorite)
  {
    if(albumInfo == null)
      return false;
    String logMessage = "setCollect...img:" + albumInfo.image;
    if(favorite)
      AlbumDatabase.getInstance().setFavorite(albumInfo);
    else
    {
      AlbumDatabase.getInstance().removeFavorite(albumInfo);
      Intent localIntent = new Intent("favorite_album_list_changed");
      VideoApplication.getInstance().sendBroadcast(localIntent);
    }
    AlbumSyncUtil.refreshPlayerState(VideoApplication.getInstance());
    EventBus.getInstance().publish(EventId.eCollectUpdate, null);
    return true;
  }

  /**
   * Looks the item up by listId and returns the stored record's flag, so a new VideoItem with the
   * same listId gets the saved state; a null item or unknown id gives false.
   */
  public final synchronized boolean isFavorite(VideoItem albumInfo)
  {
    if(albumInfo != null)
    {
      VideoItem record = AlbumDatabase.getInstance().findRecordByCode(albumInfo.listId);
      if(record != null)
        return record.favorite;
    }
    return false;
  }

  /**
   * After this, getInstance returns null until another store is constructed.
   */
  public final void release()
  {
    instanceCount = 0;
    instance = null;
  }
}
