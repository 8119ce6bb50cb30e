/*
 * Records search words in history_push and answers whether a word is already stored. contains
 * counts rows whose text matches exactly, and push appends a row, then trims old rows once the
 * table grows past 300 entries. Both methods swallow every exception, so a failed lookup reads as
 * not found and a failed push is silent.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

final class SearchHistoryTable {
	private final SQLiteDatabase database;
	protected static final String createSql = String.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT)", new Object[] { "history_push", "_ID", "text" });

	public SearchHistoryTable(SQLiteDatabase paramSQLiteDatabase) {
		this.database = paramSQLiteDatabase;
	}

	public final boolean contains(String paramString) {
		boolean bool = false;
		int i = 0;
		try {
			String str = String.format("SELECT %s FROM %s WHERE %s=?", new Object[] { "_ID", "history_push", "text" });
			Cursor localCursor = this.database.rawQuery(str, new String[] { paramString });
			// Only the row count matters. An exception thrown before this line leaves i at 0, so
			// contains returns false.
			i = localCursor.getCount();
			localCursor.close();
		}catch(Exception e) {
		}
		if (i > 0) {
			bool = true;
		}
		return bool;
	}

	public final void push(String paramString) {
		try {
			String str1 = String.format("INSERT INTO %s(%s) values (?)", new Object[] { "history_push", "text" });
			this.database.execSQL(str1, new Object[] { paramString });
			String str2 = String.format("SELECT %s, COUNT(*) FROM %s ORDER BY %s DESC", new Object[]
			{ "_ID", "history_push", "_ID" });
			Cursor localCursor = this.database.rawQuery(str2, null);
			int k=0;
			int i = 0;
			if (localCursor.getCount() > 0)
				if (localCursor.moveToNext()) {
					i = localCursor.getInt(0);
					k = localCursor.getInt(1);
				}
			localCursor.close();
			// Once more than 300 entries are stored, keep only the ids above (id - 200)
			if (k > 300) {
				String str3 = String.format("DELETE FROM %s WHERE %s<?",
						new Object[] { "history_push", "_ID" });
				// For example, with i = 500 the rows with _ID below 300 are deleted, and VACUUM
				// then shrinks the database file.
				this.database.execSQL(str3, new Object[] { Integer.valueOf(i - 200) });
				this.database.execSQL("VACUUM");
			}
		} catch (Exception localException) {
		}
	}
}
