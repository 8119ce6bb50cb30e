/*
 * Handles taps on the combined result list by position. The footer, web view, tab row and normal
 * header do nothing. Fixed rows open that item's detail, and rows after the tab row play a normal
 * result. Both fixed and normal taps send a search log before acting.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment2 fragment;

    ListItemClickListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * 分别处理普通item和带头item的点击
     */
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String tag = SearchResultFragment2.TAG;

        if (view == fragment.footerView) {// footerView
            tag = SearchResultFragment2.TAG;
        } else if (view == fragment.webView) {
            tag = SearchResultFragment2.TAG;
        } else if (position < fragment.fixedAdapter.getCount()) {
            // Positions below the fixed adapter's count are fixed rows. A tap on the view returned
            // by getEmptyView is ignored.
            if (view == fragment.fixedAdapter.getEmptyView()) {
                return;
            }

            // The raw position indexes fixedItems directly here. The detail call below goes
            // through toIndex instead.
            SearchVideoInfo item = (SearchVideoInfo) fragment.fixedItems.get(position);
            //详情页item统计
            UsageTracker
                    .getInstance(fragment.getActivity().getApplicationContext())
                    .sendSearchLog(
                            fragment.searchResult.getQuery(),
                            "aphMultiNeed_" + item.getTypeCode(),
                            fragment.searchResult.getCreateTime(), "spa",
                            position + "", item.getTypeCode(), item.getId(),
                            item.getDetailUrl(), "");
            fragment.showFixedItemDetail(SearchResultAdapter.toIndex(position));

        } else if (position == fragment.fixedAdapter.getCount()) {
            // The tab adapter sits right after the fixed rows and always has one row, so this
            // position is the tab bar.
            tag = SearchResultFragment2.TAG;
        } else if (view == fragment.normalAdapter.getHeaderView()) {
            tag = SearchResultFragment2.TAG;
        } else {
            // Normal rows start after the fixed and tab rows. With 2 fixed items and the 1 tab
            // row, position 5 gives dataPos 2, and getDataPosition maps that to an index in
            // normalItems.
            int dataPos = position - fragment.fixedAdapter.getCount()
                    - fragment.tabAdapter.getCount();
            int itemIndex = fragment.normalAdapter.getDataPosition(dataPos);
            // An index outside normalItems ends the tap without logging or playing.
            if (itemIndex < 0 || itemIndex >= fragment.normalItems.size()) {
                return;
            }

            SearchItem item = (SearchItem) fragment.normalItems
                    .get(itemIndex);

            // The log below reads its URL from playData.url, taken from this object.
            PlayData playData = new PlayData(
                    "search_normal_video_",
                    item.title, item.titleUrl, item.imgUrl, (byte) 0);
            //item统计
            UsageTracker
                    .getInstance(fragment.getActivity().getApplicationContext())
                    .sendSearchLog(
                            fragment.searchResult.getQuery(),
                            "aphMultiNeed_",
                            fragment.searchResult.getCreateTime(),
                            "normal", itemIndex + "", "", "",
                            playData.url, "play");
            PlayerLauncher.launch(fragment.getActivity(), playData.album, playData);
        }
    }
}
