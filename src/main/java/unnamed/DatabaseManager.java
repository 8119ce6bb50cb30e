/*
 * Serves reads across the app's tables through one lazily created instance that holds the helper's
 * readable database. Each method takes the DatabaseHelper class lock, builds a short-lived table
 * object over the shared database and returns its result. Because DatabaseWriter's methods take
 * the same lock, reads here never overlap with its writes. checkSearchHistory also writes, by
 * handing words it does not find to DatabaseWriter.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.baidu.video.VideoApplication;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseManager
{
    private DatabaseManager()
    {
        database = null;
        // The database is opened once here and reused by every table object built in the methods
        // below.
        database = DatabaseHelper.getInstance(VideoApplication.getInstance()).getReadableDatabase();
    }

    public static DatabaseManager getInstance()
    {
        DatabaseManager databasemanager;
        // Locks on DatabaseHelper.class, the same monitor the data methods use, so creating the
        // instance and running queries are serialized together.
        synchronized(DatabaseHelper.class)
        {
            if(instance == null)
            instance = new DatabaseManager();
            databasemanager = instance;
        }
        return databasemanager;
    }

    public List getHistory()
    {
        List list;
        synchronized(DatabaseHelper.class)
        {
            list = (new HistoryTable(database)).getRecentEntries();
        }
        return list;
    }

    public List getBookmarks()
    {
        List list;
        synchronized(DatabaseHelper.class)
        {
            list = (new BookmarkTable(database)).getRecent();
        }
        return list;
    }

    public int getHistoryCount()
    {
        int i;
        synchronized(DatabaseHelper.class)
        {
            i = (new HistoryTable(database)).getCount();
        }
        return i;
    }

    public List getDownloads()
    {
        List list;
        synchronized(DatabaseHelper.class)
        {
            list = (new DownloadTable(database)).getAll();
        }
        return list;
    }

    public void saveDownload(VideoItem albuminfo)
    {
        synchronized(DatabaseHelper.class)
        {
            (new DownloadTable(database)).update(albuminfo);
        }
    }

    public List getLocalVideos()
    {
        List list;
        synchronized(DatabaseHelper.class)
        {
            list = (new LocalVideoTable(database)).getAll();
        }
        return list;
    }

    public String getCachedContent(String s)
    {
        String s1;
        synchronized(DatabaseHelper.class)
        {
            s1 = (new TaskCacheTable(database)).getContent(s);
        }
        return s1;
    }

    public ArrayList getScanDirs()
    {
        ArrayList arraylist;
        synchronized(DatabaseHelper.class)
        {
            arraylist = (new ScanDirTable(database)).getScanDirs();
        }
        return arraylist;
    }

    public List getNavigations()
    {
        List list;
        synchronized(DatabaseHelper.class)
        {
            list = new NavigationTable(database).getAll();
        }
        return list;
    }

    public boolean checkSearchHistory(String words)
    {
        boolean flag = false;
        synchronized(DatabaseHelper.class)
        {
            // When StringUtils.isEmpty reports the words empty, they count as already present, so
            // nothing is pushed and true is returned.
            boolean flag1 = StringUtils.isEmpty(words);
            if(flag1)
            flag = true;
            else
            flag = (new SearchHistoryTable(database)).contains(words);
            // Unknown search words are recorded in the history
            if (!flag)
                DatabaseWriter.getInstance().pushSearch(words);
        }
        // Returns whether the words were already stored. The first call with new words returns
        // false and records them, so a later call with the same words returns true if that push
        // succeeded.
        return flag;
    }

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static DatabaseManager instance = null;
    private SQLiteDatabase database;

}
