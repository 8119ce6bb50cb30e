/*
 * Stores bookmarks in the brow_adress_mark table, using a SQLiteDatabase passed in by the caller.
 * add replaces any row with the same url: it deletes that row, then inserts a fresh one stamped
 * with the current time in tick. removeByUrl deletes by url. getRecent reads back at most 30 rows
 * as LocalRecord objects, highest id first.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class BookmarkTable {
	private SQLiteDatabase database = null;
	static final String createSql = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s INTEGER, %s TEXTreserved TEXT)", new Object[] { "brow_adress_mark", "_ID", "title", "url", "tick", "external" });

	public BookmarkTable(SQLiteDatabase paramSQLiteDatabase) {
		this.database = paramSQLiteDatabase;
	}

	/**
	 * Returns true only when at least one row matched the url; an unknown url gives false.
	 */
	public final boolean removeByUrl(String paramString) {
		return this.database.delete("brow_adress_mark", "url=?", new String[] { paramString }) > 0;
	}

    public final boolean add(LocalRecord item)
    {
    	boolean ok = true;
        Cursor cursor = null;
        ContentValues values;
        try
        {
            // Drop an existing entry with the same url before inserting the new one
            cursor = database.query("brow_adress_mark", 
            		new String[] {"_ID"}, "url=?", new String[] {
                item.url}, null, null, null);
            // Only the first row the cursor returns is removed.
            if(cursor.moveToFirst()) {
                String s = (new StringBuilder()).append("").append(cursor.getLong(cursor.getColumnIndex("_ID"))).toString();
                database.delete("brow_adress_mark", "_ID=?", new String[] {
                    s
                });
            }        
            values = new ContentValues();
            values.put("title", item.title);
            values.put("url", item.url);
            // tick holds the time of this insert in milliseconds since the epoch, and getRecent
            // later reads it back as lastModified.
            values.put("tick", Long.valueOf((new Date()).getTime()));
            long ret = database.insert("brow_adress_mark", null, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a -1 result leads to false
            // here.
            ok = false;
            if(ret != -1L) return true;
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	// Any exception, including a failed query, is only printed and makes add return false.
        	ok = false;
        }finally {
        	if(cursor != null)
        		cursor.close();
        }
        
        return ok;       
    }

	public final List getRecent() {
		ArrayList<LocalRecord> arrayList = null;
		Cursor cursor = null;
		try {
			// Ordering by _ID descending puts the most recently added bookmarks first, and the
			// limit argument caps the list at 30 rows.
			cursor = this.database.query("brow_adress_mark", new String[] { "_ID", "title", "url", "tick" }, null, null, null, null, "_ID desc", String.valueOf("30"));
			LocalRecord localBookmark = null;
			arrayList = new ArrayList<LocalRecord>();
			// An empty table yields an empty list, not null; null is returned only when an
			// exception was caught.
			if (cursor.moveToFirst()) {
				for (;;) {
					localBookmark = new LocalRecord();
					localBookmark.id = (cursor.getLong(cursor.getColumnIndex("_ID")));
					localBookmark.title = (cursor.getString(cursor.getColumnIndex("title")));
					localBookmark.url = (cursor.getString(cursor.getColumnIndex("url")));
					localBookmark.lastModified = (cursor.getLong(cursor.getColumnIndex("tick")));
					arrayList.add(localBookmark);
					if (!cursor.moveToNext())
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			arrayList = null;
		} finally {
			// This runs even when the query threw before the cursor was set, so the cursor is
			// checked for null first.
			if (cursor != null)
				cursor.close();
		}
		return arrayList;
	}
}
