/*
 * Tracks the current album and current item and resolves them against stored records: local files
 * against CollectionRepository, online albums against AlbumDatabase. resolveItem and resolveAlbum
 * set the fields that detach, persist and the next/previous lookups read. persist writes progress
 * back to the matching store and publishes ePlayListUpdate on the EventBus. Neighbours are found
 * by a linear scan of the reloaded local collection or of the album's subItems.
 */
package unnamed;

import com.baidu.video.event.EventId;

import java.util.Iterator;

public final class PlayQueue {

    private VideoItem currentAlbum = null;
    private MediaItem currentItem = null;

    PlayQueue() {}

    /**
     * For a local item, a stored collection record with the same path replaces the argument when
     * one exists; online items are kept as given.
     */
    public final MediaItem resolveItem(MediaItem item) {
        if (item.isLocal()) {
            LocalFileItem collectionItem = CollectionRepository.getInstance()
                    .findByKey(item.getSource().getPath());
            if (collectionItem != null)
                currentItem = collectionItem;
            else {
                currentItem = item;
            }
        } else {
            currentItem = item;
        }
        return currentItem;
    }

    public final VideoItem resolveAlbum(VideoItem item) {
        if (item == null) {
            return null;
        }

        VideoItem resumedItem = null;
        // Albums without a list id are matched by current.refer, and albums with one by listId. A
        // matched record that lacks a current episode takes the incoming one.
        if (item.hasNoListId()) {
            resumedItem = AlbumDatabase.getInstance().findRecordByAlbumId(
                    item.current.refer);
            if (resumedItem != null) {
                if (resumedItem.current == null
                        || resumedItem.current.episode == null)
                    resumedItem.current = item.current;
            }
        } else {
            resumedItem = AlbumDatabase.getInstance().findRecordByCode(
                    item.listId);
        }
        if (resumedItem != null){
            // A stored record whose site or year differs is refreshed: site and year are copied
            // and its episode list is emptied.
            if (resumedItem.site != item.site || resumedItem.year != item.year) {
                resumedItem.isUnnamed = false;
                resumedItem.site = item.site;
                resumedItem.year = item.year;
                resumedItem.subItems.clear();
            }
            currentAlbum = resumedItem;
        } else {
            currentAlbum = item;
        }
        return currentAlbum;
    }

    /**
     * After fetchEpisodes, a matching episode inherits the album's saved position and an online
     * item takes the album's resolution. The item then becomes the album's current entry.
     * currentItem is used unchecked, so resolveItem must run first.
     */
    public final void detach() {
        if (currentAlbum == null)
            return;

        AlbumDatabase.getInstance().fetchEpisodes(currentAlbum);
        if (currentAlbum.current.episode.equals(currentItem.asPlayData().episode))
            currentItem.position = currentAlbum.current.position;
        if (!currentItem.isLocal()) {
            PlayData pd = currentAlbum.current;
            currentItem.asPlayData().resolutionType = currentAlbum.current
                    .resolutionType;
        }
        currentAlbum.current = currentItem.asPlayData();
    }

    /**
     * Nothing is saved when there is no current item, or when an online item has no album.
     */
    public final void persist() {
        if (currentItem == null)
            return;
        if (currentItem.isLocal()) {
            CollectionRepository.getInstance().update(currentItem.getSource());
            notifyPlayListUpdate();
        } else if (currentAlbum != null){
            currentAlbum.current.position = currentItem.position;
            currentAlbum.current.setSourceType(currentItem.getSourceType());
            AlbumDatabase.getInstance().saveRecord(currentAlbum);
            notifyPlayListUpdate();
        }
    }

    /**
     * Returns the entry after the one matching the current item, or null when that item is last or
     * absent; for [A, B, C] with B current, the result is C.
     */
    public final MediaItem findNextItem() {
        if (currentItem != null) {
            if (currentItem.isLocal()) {
                boolean found = false;
                Iterator iterator = CollectionRepository.getInstance().reload().iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    LocalFileItem item = (LocalFileItem) iterator.next();
                    if (found == true)
                        return item;
                    if (item.isSameFile(currentItem))
                        found = true;
                } while (true);
            } else if (currentAlbum != null) {
                boolean found = false;
                Iterator iterator2 = currentAlbum.subItems.iterator();
                do {
                    if (!iterator2.hasNext())
                        break;
                    PlayData playData = (PlayData) iterator2.next();
                    if (found == true)
                        return (MediaItem) (playData);
                    if (playData.isSameAs(currentItem))
                        found = true;
                } while (true);
            }
        }
        return null;
    }

    /**
     * cur trails the scan by one entry, so a match returns its predecessor; in [A, B, C], A yields
     * null and B yields A.
     */
    public final MediaItem findPrevItem() {
        if (currentItem != null) {
            if (currentItem.isLocal()) {
                LocalFileItem cur = null, localFileItem = null;
                Iterator iterator = CollectionRepository.getInstance().reload().iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    localFileItem = (LocalFileItem) iterator.next();
                    if (localFileItem.isSameFile(currentItem))
                        return cur;
                    cur = localFileItem;
                } while (true);
            } else if (currentAlbum != null) {
                PlayData cur = null, playData = null;
                Iterator iterator2 = currentAlbum.subItems.iterator();
                do {
                    if (!iterator2.hasNext())
                        break;
                    playData = (PlayData) iterator2.next();
                    if (playData.isSameAs(currentItem))
                        return cur;
                    cur = playData;
                } while (true);
            }
        }
        return null;
    }


    private static void notifyPlayListUpdate() {
        EventBus.getInstance().publish(EventId.ePlayListUpdate, new EventData());
    }
}
