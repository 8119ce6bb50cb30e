/*
 * A selectable bookmark row; title and url start as empty strings and are filled in by
 * HistoryListAdapter2.reloadData.
 */
package unnamed;

public final class HistoryItem extends SelectableItem {
    String title = "";
    String url = "";
}
