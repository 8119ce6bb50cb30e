/*
 * Applies writes to the app's tables through a shared instance that holds the helper's writable
 * database. Every method takes the DatabaseHelper class lock, the same one DatabaseManager uses,
 * wraps the database in a fresh table object and turns that table's result into a boolean. The two
 * apply methods pick the table operation from a DBWriter.Action value. For downloads Clear is
 * rejected; for local videos it empties the table.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.video.VideoApplication;
import com.baidu.video.db.DBWriter;

public final class DatabaseWriter
    implements DBWriter
{

    /**
     * The constructor is public, so an instance made directly sits beside the shared one from
     * getInstance rather than replacing it.
     */
    public DatabaseWriter()
    {
        database = null;
        database = DatabaseHelper.getInstance(VideoApplication.getInstance()).getWritableDatabase();
    }

    public static DatabaseWriter getInstance()
    {
        DatabaseWriter databasewriter;
        synchronized(DatabaseHelper.class)
        {
            if(instance == null)
            instance = new DatabaseWriter();
            databasewriter = instance;
        }
        return databasewriter;
    }

    public final boolean clearHistory()
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = (new HistoryTable(database)).clearHistory();
        }
        return flag;
    }

    public final boolean removeBookmark(String url)
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = (new BookmarkTable(database)).removeByUrl(url);
        }
        return flag;
    }

    public final boolean addHistory(LocalRecord weatherreminditem)
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = (new HistoryTable(database)).saveEntry(weatherreminditem);
        }
        return flag;
    }

    /**
     * Returns false when an Add insert reports -1, for Clear, and for any other action not listed.
     * Update and Delete return true whatever the table did.
     */
    public final boolean applyDownload(VideoItem albuminfo, DBWriter.Action action)
    {
        boolean flag = true;
        synchronized(DatabaseHelper.class)
        {
            DownloadTable downloadtable = new DownloadTable(database);
            switch(action)
            {
            case Add:
                if(downloadtable.insert(albuminfo) == -1L)
                flag = false;
                break;

            case Update:
                downloadtable.update(albuminfo);
                break;

            case Delete:
                downloadtable.delete(albuminfo);
                break;

            // Downloads have no clear operation here, so Clear changes nothing and returns false.
            case Clear:
                flag = false;
                break;

            default:
                flag = false;
                break;
            }
        }
        return flag;
    }

    public final boolean applyLocalVideo(LocalFileItem localvideofile, DBWriter.Action action)
    {
        boolean flag = true;
        synchronized(DatabaseHelper.class)
        {
            LocalVideoTable localvideotable = new LocalVideoTable(database);
            switch(action)
            {
            case Add:
                // insert also writes the new row id back onto the item, so later Update and Delete
                // calls can find the row by _ID.
                if(localvideotable.insert(localvideofile) == -1L)
                flag = false;
                break;

            case Update:
                localvideotable.update(localvideofile);
                break;

            case Delete:
                localvideotable.delete(localvideofile);
                break;

            // Unlike downloads, Clear empties the whole local_video table and returns true.
            case Clear:
                localvideotable.clear();
                break;

            default:
                flag = false;
                break;
            }
        }
        return flag;
    }

    @Override
    public final boolean saveTaskCache(String s, String s1)
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            // putContent replaces any earlier content stored under the same key; only its -1
            // failure code maps to false.
            if((new TaskCacheTable(database)).putContent(s, s1) != -1L)
            flag = true;
            else
            flag = false;
        }
        return flag;
    }

    public final boolean addBookmark(LocalRecord weatherreminditem)
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = (new BookmarkTable(database)).add(weatherreminditem);
        }
        return flag;
    }

    public final boolean addScanDir(String dir)
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = (new ScanDirTable(database)).addScanDir(dir);
        }
        return flag;
    }

    public final boolean clearNavigations()
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = new NavigationTable(database).clear();
        }
        return flag;
    }

    public final boolean addNavigation(NavItem navitem)
    {
        boolean flag;
        synchronized(DatabaseHelper.class)
        {
            flag = (new NavigationTable(database)).add(navitem);
        }
        return flag;
    }

    /**
     * DatabaseManager.checkSearchHistory calls this while it already holds the same lock. Java
     * monitors are reentrant, so the nested synchronized block does not deadlock.
     */
    public final void pushSearch(String s)
    {
        synchronized(DatabaseHelper.class)
        {
            (new SearchHistoryTable(database)).push(s);
        }
    }

    private static DatabaseWriter instance = null;
    private SQLiteDatabase database;
}
