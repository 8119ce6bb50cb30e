/*
 * Moves a BannerView's pager one page on when message 1 arrives and ignores every other message
 * code.
 */
package unnamed;

import android.os.Message;

final class BannerAutoScrollHandler extends WeakMessenger {
    final BannerView banner;

    BannerAutoScrollHandler(BannerView bannerView) {
        banner = bannerView;
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            default:
                return;

            case 1:
                // Drops any other pending step, so only the one now running advances the page.
                banner.autoScrollHandler.cancelMessages(1);
                // Steps one page forward; past 100 rounds, subtracting a multiple of the size keeps
                // the same real item.
                int next = banner.viewPager.getCurrentItem() + 1;
                // With 3 URLs, current item 299 gives next 300, which reaches the limit 300 and
                // becomes 3. The pager then jumps silently to 2, which is real item 2 like 299,
                // and animates to 3, which is real item 0.
                if (next >= banner.adapter.urls.size() * 100) {
                    next -= banner.adapter.urls.size() * 99;
                    banner.viewPager.setCurrentItem(next - 1, false);
                }
                if (banner.adapter.urls.size() > 1) {
                    banner.viewPager.setCurrentItem(next, true);
                }
                return;
        }
    }
}
