/*
 * Posted to the handler after results are bound, it moves the result list back to its first row.
 */
package unnamed;

final class ScrollToTopTask implements Runnable {
    final SearchResultFragment2 fragment;

    ScrollToTopTask(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(0);
    }
}
