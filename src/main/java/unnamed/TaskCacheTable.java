/*
 * Caches a content string per url key in task_cache. putContent deletes every row for the key
 * before inserting, so after a successful insert the key has exactly one row; it returns the
 * insert's row id, or -1. getContent returns the content of the first matching row, or null when
 * there is none or the query fails.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

class TaskCacheTable
{

    public TaskCacheTable(SQLiteDatabase sqlitedatabase)
    {
        database = null;
        database = sqlitedatabase;
    }

    public final long putContent(String s, String s1)
    {
        database.delete("task_cache", "url=?", new String[] {
            s
        });
        ContentValues values = new ContentValues();
        values.put("url", s);
        values.put("content", s1);
        return database.insert("task_cache", null, values);
    }

    public final void clear()
    {
        database.delete("task_cache", null, null);
    }

    public final String getContent(String s)
    {
        Cursor cursor;
        cursor = null;

        try
        {
            cursor = database.query("task_cache", new String[] {
                "_ID", "url", "content"
            }, "url=?", new String[] {
                s
            }, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                // Returning inside try still runs the finally block, so the cursor is closed
                // before the value reaches the caller.
                return cursor.getString(cursor.getColumnIndex("content"));
            }
        }
        catch(SQLiteException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(cursor != null)
            cursor.close();
        }
        return null;
    }

    static final String createSql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT)", new Object[] {
        "task_cache", "_ID", "url", "content"
    });
    private static final String tag = TaskCacheTable.class.getSimpleName();
    private SQLiteDatabase database;

}
