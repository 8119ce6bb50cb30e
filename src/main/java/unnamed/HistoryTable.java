/*
 * Stores browsing-address history in the brow_adress_history SQLite table through a database
 * handle the caller supplies. saveEntry keeps one row per url by deleting a matching row before
 * inserting a fresh one, so a revisited address gets a new, higher _ID; getRecentEntries reads
 * back at most 30 rows newest first by that _ID, while getCount and clearHistory act on the whole
 * table. Errors are caught and turned into -1, false or null instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HistoryTable {
    /**
     * Fills in the table name, then the column names in order; the id column auto-increments,
     * which is what gives newer rows larger _ID values.
     */
    static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s INTEGER, %s TEXTreserved TEXT)",
            "brow_adress_history",
            "_ID",
            "title",
            "url",
            "tick",
            "external"
    );
    private SQLiteDatabase database = null;

    public HistoryTable(SQLiteDatabase db) {
        this.database = db;
    }

    public final boolean clearHistory() {
        // True when at least one row was deleted, so an already empty table gives false.
        return database.delete("brow_adress_history", null, null) > 0;
    }

    public final int getCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.query("brow_adress_history", new String[]{
                    "_ID",
                    "title",
                    "url"

            }, null, null, null, null, "_ID desc", "");
            count = cursor.getCount();
        } catch (Exception ex) {
            // A failed query gives -1 rather than an exception, so callers can tell a failure
            // apart from an empty table, which gives 0.
            count = -1;
            ex.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return count;
    }

    public final boolean saveEntry(LocalRecord record) {
        boolean success = false;
        Cursor cursor = null;
        ContentValues values = null;
        try {

            cursor = database.query("brow_adress_history", new String[]{
                    "_ID"
            }, "url=?", new String[]{
                    record.url
            }, null, null, null);

            // Remove an existing entry for the same url so it moves to the top
            if (cursor.moveToFirst()) {
                // Only the first matching row is removed; its row id is passed as a string
                // argument.
                String idStr = "" + cursor.getLong(cursor.getColumnIndex("_ID"));
                int deleteCount = database.delete("brow_adress_history",
                        "_ID=?", new String[]{
                                idStr
                        });

            }

            values = new ContentValues();
            values.put("title", record.title);
            values.put("url", record.url);
            // tick holds the current wall-clock time in milliseconds; getRecentEntries copies it
            // into lastModified.
            values.put("tick", Long.valueOf(new Date().getTime()));

            long rowId = database.insert("brow_adress_history", null, values);
            // insert returns -1 on failure, so any other row id means success.
            success = (rowId != -1L);
            cursor.close();
            cursor = null;
        } catch (Exception ex) {
            success = false;
            ex.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {

                cursor.close();
            }
            cursor = null;
            values = null;
        }
        return success;
    }

    public final List getRecentEntries() {
        List elments = null;
        Cursor cursor = null;
        try {
            // Ordering by _ID descending with a limit of 30 yields the 30 most recently saved
            // entries.
            cursor = database.query("brow_adress_history", new String[]{
                    "_ID",
                    "title",
                    "url",
                    "tick"

            }, null, null, null, null, "_ID desc", "30");
            // A query with no rows gives an empty list; only an exception gives null.
            elments = new ArrayList();

            if (cursor.moveToFirst()) {
                do {
                    LocalRecord entry = new LocalRecord();
                    entry.id = cursor.getLong(cursor.getColumnIndex("_ID"));
                    entry.title = cursor.getString(cursor.getColumnIndex("title"));
                    entry.url = cursor.getString(cursor.getColumnIndex("url"));
                    entry.lastModified = cursor.getLong(cursor.getColumnIndex("tick"));
                    elments.add(entry);

                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            elments = null;
            ex.printStackTrace();
            return elments;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;

        }
        return elments;
    }
}
