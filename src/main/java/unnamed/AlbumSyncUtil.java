/*
 * Helpers for favorite albums: one lists the album ids of favorite tv plays from AlbumDatabase,
 * the other refreshes the widget when favorites are synced.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumSyncUtil
{
  private static final String TAG = AlbumSyncUtil.class.getName();

  // collects the ids of favorite tv plays that have an album id
  public static ArrayList getPendingAlbumIds()
  {
    ArrayList albumIds = new ArrayList();
    Iterator iterator = AlbumDatabase.getInstance().getFavoriteList().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      	return albumIds;
      VideoItem albumInfo = (VideoItem)iterator.next();
      if ((albumInfo.hasNoListId()) || (TextUtils.isEmpty(albumInfo.listId)))
      {
        String message = albumInfo.listName + " has no album id or it's single album.";
        continue;
      }
      // Category 2 is the only one collected, and records without a list id were skipped above, so
      // every returned id is non-empty.
      if (albumInfo.category == 2)
      {
        String message = albumInfo.listName + " pending to register. id:" + albumInfo.listId;
        albumIds.add(albumInfo.listId);
      }
      else
      {
        String message = albumInfo.listName + " not tv play.";
      }
    }
  }

  public static void refreshPlayerState(Context context)
  {
    // The context must not be null, since SettingsProvider returns null for it; the widget is
    // updated only when favorites are marked synced.
    if (!((PlayerSettings)SettingsProvider.getInstance(context)).isFavoriteSynced())
    	return;
    WidgetUpdater.update(context);
  }
}
