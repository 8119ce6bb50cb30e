/*
 * Favorite storage contract: list favorites, mark or unmark an item, and test whether an item is a
 * favorite.
 */
package unnamed;

import java.util.List;

public abstract interface FavoriteStore
  extends Releasable
{
  public abstract List getFavorites();

  public abstract boolean setFavorite(VideoItem item, boolean favorite);

  public abstract boolean isFavorite(VideoItem item);
}
