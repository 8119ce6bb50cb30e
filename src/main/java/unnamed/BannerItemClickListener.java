/*
 * Click listener for one banner image that reports the click, with its real list position, to the
 * banner's item-click listener.
 */
package unnamed;

import android.view.View;

final class BannerItemClickListener implements View.OnClickListener {
    final int position;
    final BannerPagerAdapter adapter;

    BannerItemClickListener(BannerPagerAdapter bannerPagerAdapter, int nPosition) {
        adapter = bannerPagerAdapter;
        position = nPosition;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.banner.itemClickListener != null) {
            // The AdapterView argument is null and the view's id is passed as the row id.
            adapter.banner.itemClickListener.onItemClick((android.widget.AdapterView) null, view, position, view.getId());
        }
    }
}
