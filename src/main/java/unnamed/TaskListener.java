/*
 * Callbacks for selection, select-all state and selected-count changes from task adapters.
 */
package unnamed;

public interface TaskListener {
    void onSelectionChanged(Integer stamp);

    void onStateChanged(Integer selectState);

    void onCountChanged(Integer stamp);
}
