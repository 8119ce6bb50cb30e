/*
 * Scrolls both result lists back to their first row. The fragment posts this to its handler after
 * refilling the lists.
 */
package unnamed;

final class ResetSelectionTask implements Runnable {
    final SearchResultFragment fragment;

    ResetSelectionTask(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.polymericList.setSelection(0);
        fragment.normalList.setSelection(0);
    }
}
