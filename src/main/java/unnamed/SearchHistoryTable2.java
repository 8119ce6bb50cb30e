/*
 * Holds the CREATE TABLE statement for brow_search_history, with an auto-increment id, text and
 * tick columns.
 */
package unnamed;

public final class SearchHistoryTable2 {
    static final String CREATE_TABLE_SQL = String.format("CREATE TABLE %s(%s INTEGER PRIMARY KEY AUTOINCREMENT, %s TEXT, %s INTEGER, %s TEXTreserved TEXT)", new Object[]{
            "brow_search_history",
            "_ID",
            "text",
            "tick",
            "external"
    });
}
