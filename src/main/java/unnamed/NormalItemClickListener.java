/*
 * Opens the player for a tapped row of the plain-result list. Taps on the load-more footer or the
 * adapter's header row do nothing. Any other row position is mapped through the adapter to an
 * index in the fragment's normalItems list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class NormalItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    NormalItemClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("mListViewOnItemClickListener.position=");
        logBuilder.append(position);
        if (view != this.fragment.normalFooter) {
            if (view == this.fragment.normalAdapter.getHeaderView()) {
            } else {
                // The adapter counts its header as row 0, so list position 3 maps to item index 2.
                // The range check then skips any index outside the current list.
                int realPosition = this.fragment.normalAdapter.getDataPosition(position);
                if (realPosition >= 0 && realPosition < this.fragment.normalItems.size()) {
                    SearchItem item = (SearchItem) this.fragment.normalItems.get(realPosition);
                    PlayData data = new PlayData("search_normal_video_", item.title, item.titleUrl, item.imgUrl, (byte) 0);
                    PlayerLauncher.launch(this.fragment.getActivity(), data.album, data);
                }
            }
        }
    }
}
