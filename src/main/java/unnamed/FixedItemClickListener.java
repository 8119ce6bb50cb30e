/*
 * Routes button actions inside a fixed result row to the fragment. The list position is first
 * turned into a data index. The view's Integer tag then picks play, the first or second episode,
 * or the detail view.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class FixedItemClickListener implements OnItemActionListener {
    final SearchResultFragment2 fragment;

    FixedItemClickListener(SearchResultFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View v, int pos) {

        // toIndex maps the adapter position to an index into fixedItems, and all four actions use
        // that index. Tags that match no case do nothing.
        int dataPos = SearchResultAdapter.toIndex(pos);
        switch ((Integer) v.getTag()) {
            case R.id.play:
                fragment.playFixedItem(dataPos);
                break;
            case R.id.series_1:
                fragment.playFixedEpisode(dataPos, 0);
                break;
            case R.id.series_2:
                fragment.playFixedEpisode(dataPos, 1);
                break;
            case R.id.series_more:
                fragment.showFixedItemDetail(dataPos);
                break;
        }

    }
}
