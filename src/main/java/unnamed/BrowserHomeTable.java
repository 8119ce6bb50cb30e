package unnamed;

/**
 * Browser home list table (named SearchHistoryTable in DatabaseHelper, whose class holds history_push); created with the database, read by no screen.
 */
final class BrowserHomeTable {
    static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS BrowHomeListRecord(_ID INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT)";
}
