/*
 * Process-wide singleton that keeps the stored video records in memory and derives two views from
 * them: favourites and viewing history. Changing calls find an existing record by album id when
 * the item has no list id, or by list id otherwise. They write the change through DatabaseWriter
 * with an Add, Update or Delete action, and several then call reload, which re-reads all records
 * from DatabaseManager and rebuilds both views from each record's favorite and inHistoryList
 * flags. workerThreads and threadListener are shared with AddRecordTask and RecordListener, which
 * add and remove LocationReporter entries under the list's lock.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.db.DBWriter.Action;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AlbumDatabase {
    private static final String TAG = AlbumDatabase.class.getSimpleName();
    private static AlbumDatabase instance = null;
    /**
     * Every record as last read from DatabaseManager, plus any added since; all lookups except
     * findFavoriteByCode scan this list.
     */
    private List allRecords = new ArrayList();
    private List pendingRecords = new ArrayList();
    /**
     * Records with inHistoryList set, rebuilt by reload and kept to maxRecent entries by
     * saveRecord.
     */
    private List recentRecords = new ArrayList();
    private List favoriteRecords = new ArrayList();
    /**
     * When the history already holds this many entries and the saved item is not among them,
     * saveRecord evicts one entry.
     */
    private final int maxRecent = 60;
    /**
     * LocationReporter entries started by AddRecordTask; every access synchronizes on this list
     * itself.
     */
    ArrayList workerThreads;
    
    /**
     * Handed to each new LocationReporter; as a RecordListener it drops reporters whose duration
     * matches the value it receives.
     */
    DurationCallback threadListener;

    private AlbumDatabase() {
        workerThreads = new ArrayList();
        threadListener = new RecordListener(this);
    }

    /**
     * Creates the instance on first call and loads it from the database right away; synchronized
     * so concurrent first calls build only one instance.
     */
    public static synchronized AlbumDatabase getInstance() {
        if ( instance == null ) {
            instance = new AlbumDatabase();
            instance.reload();
        }
        return instance;
    }

    /**
     * Records a play in history. It first starts an AddRecordTask when the pinned setting is on
     * and the current entry's type is 6. Then it either updates the matching record, clearing
     * haveNew and taking the new current entry and category, or adds the item as a new record.
     */
    public final void saveRecord(VideoItem albumItem) {
        if ( ((PlayerSettings) SettingsProvider.getInstance(VideoApplication.getInstance().getApplicationContext())).isPinned() && albumItem.current.type == 6 ) {
            new AddRecordTask(this, albumItem).execute();
        }
        // Items without a list id are matched on their current entry's refer and others on listId;
        // the first branch reads current, so such items need a non-null current.
        VideoItem videoItem = albumItem.hasNoListId() ? findRecordByAlbumId(albumItem.current.refer) : findRecordByCode(albumItem.listId);
        if ( videoItem != null ) {
            videoItem.haveNew = false;
            videoItem.current = albumItem.current;
            videoItem.category = albumItem.category;
            videoItem.inHistoryList = true;
            DatabaseWriter.getInstance().applyDownload(videoItem, Action.Update);
        } else {
            if (!albumItem.hasNoListId() && albumItem.current != null) {
                switch (albumItem.current.type) {
                    case 2:
                    case 3:
                    case 4:
                        // For types 2, 3 and 4 the name becomes list name plus episode, e.g. list
                        // name "Show" and episode "5" give "Show5"; an empty list name leaves the
                        // name unchanged.
                        if (!"".equals(albumItem.listName)) {
                            albumItem.current.name = albumItem.listName+albumItem.current.episode;
                        }
                        break;
                }
            }
            albumItem.inHistoryList = true;
            allRecords.add(albumItem);
            DatabaseWriter.getInstance().applyDownload(albumItem, Action.Add);
        }
        allRecords = DatabaseManager.getInstance().getDownloads();
        // the history keeps at most maxRecent entries; the oldest one drops out
        if(!recentRecords.contains(videoItem) && recentRecords.size() >= maxRecent){
            // recentRecords still holds its order from the previous reload here, and a new item
            // leaves videoItem null, so contains is false and a full history always loses its last
            // entry. That entry keeps its row as a non-history favourite if it is marked favourite
            // and is deleted otherwise.
            VideoItem videoItem1 = (VideoItem)recentRecords.get(recentRecords.size() - 1);
            videoItem1.inHistoryList = false;
            if(videoItem1.favorite)
                DatabaseWriter.getInstance().applyDownload(videoItem1, Action.Update);
            else
                DatabaseWriter.getInstance().applyDownload(videoItem1, Action.Delete);
        }
        // Rebuilds the favourite and recent lists so they reflect the add or update and any
        // eviction above.
        reload();
    }

    /**
     * Acts only when a stored match exists and the passed item is flagged as in history. A
     * favourite keeps its record with the history flag cleared; anything else is removed from
     * memory and deleted. The lists are edited directly, with no reload.
     */
    public final void removeRecord(VideoItem item) {
        VideoItem videoItem = item.hasNoListId() ? findRecordByAlbumId(item.current.refer) : findRecordByCode(item.listId);
        if (videoItem != null && item.inHistoryList) {
            item.inHistoryList = false;
            videoItem.inHistoryList = false;
            recentRecords.remove(videoItem);
            if (!item.favorite) {
                allRecords.remove(videoItem);
                DatabaseWriter.getInstance().applyDownload(videoItem, Action.Delete);
            } else {
                DatabaseWriter.getInstance().applyDownload(videoItem, Action.Update);
            }
        }
    }

    /**
     * Clears the favourite and new flags on the passed item and drops the match from the favourite
     * list. The choice rests on the passed item's inHistoryList: outside history the record is
     * deleted; inside it, the record is written again as a non-favourite by a Delete followed by
     * an Add.
     */
    public final void removeFavorite(VideoItem albumItem) {
        VideoItem videoItem = albumItem.hasNoListId() ? findRecordByAlbumId(albumItem.current.refer) : findRecordByCode(albumItem.listId);
        if ( videoItem != null ) {
            albumItem.favorite = false;
            albumItem.haveNew = false;
            favoriteRecords.remove(videoItem);
            if ( !albumItem.inHistoryList ) {
                allRecords.remove(videoItem);
                DatabaseWriter.getInstance().applyDownload(videoItem, Action.Delete);
            } else {
                DatabaseWriter.getInstance().applyDownload(videoItem, Action.Delete);
                videoItem.favorite = false;
                DatabaseWriter.getInstance().applyDownload(videoItem, Action.Add);
            }
        }
    }

    /**
     * Returns the first record whose listId equals the code; null or empty codes return null
     * without scanning.
     */
    public final VideoItem findRecordByCode(String code) {
        VideoItem result = null;
        if ( code == null ) {
            result = null;
        } else {
            VideoItem videoItem;
            if ( !"".equals(code) ) {
                Iterator iterator = allRecords.iterator();
                do {
                    if ( !iterator.hasNext() ) {
                        result = null;
                        return result;
                    }
                    videoItem = (VideoItem) iterator.next();
                } while ( !videoItem.listId.equals(code) );
                result = videoItem;
            }
        }
        return result;
    }

    /**
     * Searches only the favourite list; a null code matches nothing because equals(null) is false.
     */
    public final VideoItem findFavoriteByCode(String code) {
        for (Object favoriteRecord : favoriteRecords) {
            VideoItem videoItem = (VideoItem) favoriteRecord;
            if (videoItem.listId.equals(code)) {
                return videoItem;
            }
        }
        return null;
    }

    /**
     * Matches the record's own refer field, not current.refer as findRecordByAlbumId does.
     */
    public final VideoItem findRecordByTitle(String title) {
        for (Object allRecord : allRecords) {
            VideoItem albumItem = (VideoItem) allRecord;
            if (albumItem.refer.equals(title)) {
                return albumItem;
            }
        }
        return null;
    }

    /**
     * Records lacking a current entry or its refer are skipped instead of compared.
     */
    public final VideoItem findRecordByAlbumId(String id) {
        for (Object allRecord : allRecords) {
            VideoItem albumItem = (VideoItem) allRecord;
            if (albumItem.current != null && albumItem.current.refer != null
                    && albumItem.current.refer.equals(id)) {
                return albumItem;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, which reload clears and refills in place, so callers see
     * each rebuild.
     */
    public final List getRecentList() {
        return recentRecords;
    }

    public final List getFavoriteList() {
        return favoriteRecords;
    }

    /**
     * Marks a stored match as favourite, copying actors, directors and type from the passed item
     * and giving the passed item the stored id; a match already marked favourite is left as is.
     * Without a match the item is added as a favourite that is not in history.
     */
    public final void setFavorite(VideoItem albumItem) {
        VideoItem videoItem = albumItem.hasNoListId() ? findRecordByAlbumId(albumItem.current.refer) : findRecordByCode(albumItem.listId);
        if (videoItem != null) {
            if (!videoItem.favorite) {
                videoItem.favorite = true;
                videoItem.actors = albumItem.actors;
                videoItem.directors = albumItem.directors;
                videoItem.type = albumItem.type;
                DatabaseWriter.getInstance().applyDownload(videoItem, Action.Update);
                albumItem.id = videoItem.id;
            }
        } else {
            albumItem.favorite = true;
            albumItem.inHistoryList = false;
            DatabaseWriter.getInstance().applyDownload(albumItem, Action.Add);
        }
        reload();
    }

    /**
     * Fills the category's detail URL with list id, site and year and downloads it;
     * AlbumFetchCallback replaces the item's episodes with the result.
     */
    public final void fetchEpisodes(VideoItem item) {
        if (!item.isUnnamed) {
            String format = String.format(ServerUrls.getDetailUrl(item.category), item.listId, item.site, item.year);
            new HttpDownloader().download(format, new AlbumFetchCallback(this, item));
        }
    }

    /**
     * A record with both flags lands in both lists, one with neither stays only in allRecords; the
     * order of both lists follows getDownloads.
     */
    private void reload() {
        allRecords = DatabaseManager.getInstance().getDownloads();
        favoriteRecords.clear();
        recentRecords.clear();
        VideoItem videoItem;
        for (Object allRecord1 : allRecords) {
            videoItem = (VideoItem) allRecord1;
            if (videoItem.favorite) {
                favoriteRecords.add(videoItem);
            }
            if (videoItem.inHistoryList) {
                recentRecords.add(videoItem);
            }
        }
    }

    public final void deleteRecord(VideoItem videoItem) {
        DatabaseManager.getInstance().saveDownload(videoItem);
        reload();
    }

    /**
     * True if any favourite has haveNew set; saveRecord and removeFavorite clear that flag on the
     * records they touch.
     */
    public final boolean hasUpdatingFavorite() {
        for (Object aFavoriteRecords : favoriteRecords) {
            VideoItem albumItem = (VideoItem) aFavoriteRecords;
            if (albumItem.haveNew) {
                return true;
            }
        }
        return false;
    }
}
