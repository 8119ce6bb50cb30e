/*
 * Handles a click on the normal results tab. A repeat of the current tab is ignored. Otherwise the
 * tab is stored on the adapter, the click goes on to the adapter's listener, and its own usage
 * event is logged.
 */
package unnamed;

import android.view.View;

final class OtherTabClickListener implements View.OnClickListener {
    final SearchTabAdapter adapter;

    OtherTabClickListener(SearchTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String tab = (String) v.getTag();
        if (tab != null && tab.equals(adapter.currentTab)) {
            return;
        }
        // currentTab is set before the listener runs. The refresh that the listener triggers
        // redraws the tab row, which then shows the new selection.
        adapter.currentTab = tab;
        if (adapter.tabClickListener != null) {
            adapter.tabClickListener.onClick(v);
        }

        //统计
        UsageTracker.getInstance(adapter.context);
        UsageTracker.recordEvent(adapter.context, "search_tab_other_click");
    }
}
