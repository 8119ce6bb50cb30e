/*
 * Stores navigation entries as rows in navigation_table, mapping each NavItem field to one column
 * in both directions. Each public method synchronizes on the table object itself. DatabaseWriter
 * and DatabaseManager build a new object for each call, so that lock covers only concurrent use of
 * one instance; the DatabaseHelper class lock those callers take is what serializes their calls.
 * getAll returns an empty list when the query fails or the table is empty.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class NavigationTable {
	static final String createSql = String
			.format("CREATE TABLE IF NOT EXISTS %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s TEXT, %s TEXT, %s TEXT, %s INTEGER, %s TEXT, %s TEXT, %s INTEGER, %s TEXT)",
					new Object[] { "navigation_table", "_ID", "name", "tag",
							"nav_icon", "home_icon", "type", "url", "filter",
							"support", "extra" });
	private static final String tag = NavigationTable.class.getSimpleName();
	private SQLiteDatabase database = null;

	public NavigationTable(SQLiteDatabase db) {
		this.database = db;
	}

	public final boolean clear() {
		synchronized (this) {
			int ret = this.database.delete("navigation_table", null, null);
			// Returns false when the table was already empty, since no row was deleted.
			return ret > 0;
		}
	}

	public final boolean add(NavItem navItem) {
		synchronized (this) {
			long ret = database.insert("navigation_table", null, toContentValues(navItem));
			// insert returns -1 on failure, so any row id of 0 or more counts as success.
			return ret > -1L;
		}
	}

	public final List getAll() {		
		Cursor cursor = null;
		synchronized (this) {
			List result = new ArrayList();
			try {
				// No order is given, so rows come back in whatever order SQLite returns them.
				cursor = database.query("navigation_table", null, null, null, null, null, null);				
				if(cursor != null)
				result = toList(cursor);
			} catch (SQLiteException e) {
				// A SQLiteException is only printed, and the empty list created above is returned.
				e.printStackTrace();	
			}
			finally {
				if(cursor != null)
					cursor.close();
			}
			
			return result;
		}
	}

	/**
	 * The null check repeats the caller's check, so this helper also copes with a null cursor.
	 */
	private static List toList(Cursor cursor) {
		List list = new ArrayList();
		if (null != cursor && cursor.moveToFirst())
			do {
				NavItem navItem = new NavItem();
				navItem.setTitle(cursor.getString(cursor
						.getColumnIndex("name")));
				navItem.setTag(cursor.getString(cursor.getColumnIndex("tag")));
				navItem.setNavIcon(cursor.getString(cursor
						.getColumnIndex("nav_icon")));
				navItem.setHomeIcon(cursor.getString(cursor
						.getColumnIndex("home_icon")));
				navItem.setType(cursor.getInt(cursor.getColumnIndex("type")));
				navItem.setBaseUrl(cursor.getString(cursor.getColumnIndex("url")));
				navItem.setFilter(cursor.getString(cursor
						.getColumnIndex("filter")));
				navItem.setSupport(cursor.getInt(cursor
						.getColumnIndex("support")));
				navItem.setExtra(cursor.getString(cursor
						.getColumnIndex("extra")));
				list.add(navItem);
			} while (cursor.moveToNext());
		return list;
	}

	private static ContentValues toContentValues(NavItem navItem) {
		ContentValues values = new ContentValues();
		values.put("name", navItem.getTitle());
		values.put("tag", navItem.getTag());
		values.put("nav_icon", navItem.getNavIcon());
		values.put("home_icon", navItem.getHomeIcon());
		values.put("type", Integer.valueOf(navItem.getType()));
		values.put("url", navItem.getBaseUrl());
		values.put("filter", navItem.getFilter());
		values.put("support", Integer.valueOf(navItem.getSupport()));
		values.put("extra", navItem.getExtra());
		return values;
	}
}
