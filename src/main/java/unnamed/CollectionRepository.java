/*
 * Keeps an in-memory list of local video items, keyed by path, and mirrors every add, update and
 * delete to the database through DatabaseWriter. getInstance lazily creates the single repository
 * and starts a "dbRemoveLocal" HandlerThread whose looper backs a RecordRemoveHandler for batched
 * deletes. update creates an entry when its path is missing and then copies the play position;
 * delete removes from the list and the database; reload replaces the list with the database's
 * rows. Every read or write of the list locks on the list itself.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.video.db.DBWriter;

import java.util.ArrayList;
import java.util.List;

public final class CollectionRepository {

    static CollectionRepository instance = null;

    /**
     * Guarded by its own monitor: addLocal, delete, findByKey and reload all synchronize on this
     * list before touching it.
     */
    private final List<LocalFileItem> cache = new ArrayList();
    private Handler removeHandler = null;

    private CollectionRepository() {
    }

    /**
     * The class-level lock lets only one caller create the instance, so a single thread and a
     * single handler are started.
     */
    public static synchronized CollectionRepository getInstance() {
        if(instance == null) {
            instance = new CollectionRepository();
            HandlerThread thread = new HandlerThread("dbRemoveLocal");
            thread.start();
            // A handler on that thread's looper runs each received batch of deletes on that
            // thread, not on the caller's.
            RecordRemoveHandler handler = new RecordRemoveHandler(thread.getLooper());
            instance.removeHandler = handler;
        }
        return instance;
    }

    /**
     * Returns false when the path is already cached. The lookup and the insert happen under one
     * cache lock, so two concurrent calls cannot both add the same path.
     */
    private boolean addLocal(String path) {
        boolean added = false;
        synchronized(this.cache) {
        // findByKey locks the same list again; Java monitors are reentrant, so the nested lock
        // does not deadlock.
        if (this.findByKey(path) == null) {
            LocalFileItem item = EpisodeFactory.createEpisode(true).getSource();
            item.setPath(path);
            // The database row is written before the item becomes visible in the cache.
            DatabaseWriter.getInstance().applyLocalVideo(item, DBWriter.Action.Add);
            List list = this.cache;
            synchronized(list) {
                list.add(item);
            }
            added = true;
        }
        }

        return added;
    }

    /**
     * Creates the entry when missing, then copies only the play position onto the cached item. If addLocal
     * loses a race, the second lookup still finds the other thread's entry.
     */
    public final void update(LocalFileItem item) {
        if(this.findByKey(item.getPath()) == null) {
            this.addLocal(item.getPath());
        }

        LocalFileItem current = this.findByKey(item.getPath());
        // Only the position is taken from the argument; all other fields of the cached item stay
        // as they were.
        current.position = item.position;
        DatabaseWriter.getInstance().applyLocalVideo(current, DBWriter.Action.Update);
    }

    /**
     * Does nothing when no cached item has the argument's path.
     */
    public final void delete(LocalFileItem item) {
        LocalFileItem current = this.findByKey(item.getPath());
        if (current != null) {
            List list = this.cache;
            synchronized(list) {
                list.remove(current);
            }

            DatabaseWriter.getInstance().applyLocalVideo(current, DBWriter.Action.Delete);
        }
    }

    /**
     * Linear scan that returns the first cached item whose path equals the key, or null when none
     * matches.
     */
    public final LocalFileItem findByKey(String key) {
        LocalFileItem found = null;
        List list = this.cache;
        synchronized(list) {
            for (LocalFileItem each : this.cache) {
                if(each.getPath().equals(key)) {
                    found = each;
                    break;
                }
            }
        }
        return found;
    }

    public final List<LocalFileItem> reload() {
        List items;
        List list = this.cache;
        // The database read, clear and refill all happen under the lock, so no other cache call
        // can see a half-filled list; for example, two stored rows leave the cache holding exactly
        // those two items.
        synchronized(list) {
            items = DatabaseManager.getInstance().getLocalVideos();
            this.cache.clear();
            this.cache.addAll(items);
        }
        return items;
    }
}
