/*
 * Auto-scrolling image banner built from a view pager fed by BannerPagerAdapter, a circle page
 * indicator and a title line. Its width is the screen width in portrait or the screen height in
 * landscape, and its height is 9/16 of that. setBannerModels stores up to six URLs and titles and
 * refreshes the pager only when they differ from those already held. Selecting a page shows its
 * title and re-arms a 5-second message 1, whose handling moves one page on, so the banner keeps
 * advancing.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.BannerViewPager;
import com.baidu.video.ui.widget.CirclePageIndicator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    static final String TAG = "Recommend" + BannerView.class.getSimpleName();

    DisplayImageOptions imageOptions;
    Context context = null;
    BannerViewPager viewPager = null;
    BannerPagerAdapter adapter = null;
    AdapterView.OnItemClickListener itemClickListener;

    private CirclePageIndicator indicator = null;
    private TextView titleView = null;
    /**
     * URLs and titles stay index-aligned, with at most six entries.
     */
    private ArrayList<String> urls = new ArrayList<String>();
    private ArrayList<String> titles = new ArrayList<String>();
    int height = 0;
    int width = 0;

    /**
     * Every post of message 1 in this class follows a cancel of it, so only one step is pending at
     * a time.
     */
    final WeakMessenger autoScrollHandler = new BannerAutoScrollHandler(this);

    public BannerView(Context context1) {
        super(context1);
        context = context1;
        int orientation = context1.getResources().getConfiguration().orientation;
        // 2 is Configuration.ORIENTATION_LANDSCAPE; in that case the screen height is used as the
        // width.
        if (2 == orientation) {
            width = DeviceInfo.getScreenHeight(context1);
        }
        else {
            width = DeviceInfo.getScreenWidth(context1);
        }
        // For example, width 1080 gives 1080 * 0.5625 = 607.5, truncated to 607.
        height = (int) (width * 0.5625);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.banner_pic_default);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        imageOptions = builder.build();
        adapter = new BannerPagerAdapter(this, context, new ArrayList<String>());
        ViewGroup root = (ViewGroup) ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.banner_view_layout, this, true);
        viewPager = (BannerViewPager) root.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(4);
        LayoutParams param = new LayoutParams(width, height);
        viewPager.setLayoutParams(param);
        viewPager.setAdapter(adapter);
        indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(this);
        indicator.setViewPager(viewPager);
        titleView = (TextView) root.findViewById(R.id.title);
    }

    private void setupTitle(int position) {
        // position must be a real index below titles.size(); a null title shows as empty text.
        String title = titles.get(position);
        if (null != title) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }

    }

    public BannerViewPager getBannerViewPager() {
        return viewPager;
    }

    public final void stopAutoScroll() {
        autoScrollHandler.cancelMessages(1);
    }

    public final void startAutoScroll() {
        autoScrollHandler.cancelMessages(1);
        if (adapter.urls.size() > 0) {
            autoScrollHandler.postEmptyDelayed(1, 5000);
        }
    }

    @Override
    public final void onPageSelected(int nPosition) {
        // The pager reports the virtual page, and folding it gives the title index.
        int pos = adapter.getRealPosition(nPosition);
        setupTitle(pos);
        autoScrollHandler.cancelMessages(1);
        if (adapter.urls.size() > 0) {
            autoScrollHandler.postEmptyDelayed(1, 5000);
        }
    }

    @Override
    public final void onPageScrolled(int nPosition, float nPositionOffset, int nPositionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int nScrollState) {
        // 0 is SCROLL_STATE_IDLE, which restarts the 5-second wait. Dragging or settling cancels
        // the pending step so the page cannot jump in the middle of a swipe.
        switch (nScrollState) {
            default:
                autoScrollHandler.cancelMessages(1);
                break;

            case 0:
                autoScrollHandler.cancelMessages(1);
                autoScrollHandler.postEmptyDelayed(1, 5000);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemListener) {
        this.itemClickListener = itemListener;
    }

    public void setBannerModels(ArrayList<BannerModel> models) {
        int size = models.size();
        boolean needChangeImages = true;
        // Comparison runs only when the new count equals the stored count or six items are stored;
        // any other count always replaces the data.
        if (size == urls.size() || urls.size() == 6) {
            if (size > 6)
                size = 6;
            // Fewer incoming items than stored forces a refresh, for example six stored and four
            // given.
            needChangeImages = size < urls.size();
            for (int i = 0; i < size && !needChangeImages; i++) {
                BannerModel model = models.get(i);
                // A null model, or a different URL or title at the same index, forces a refresh.
                if (null == model || !model.url.equals(urls.get(i)) || !model.title.equals(titles.get(i))) {
                    needChangeImages = true;
                    break;
                }
            }

        }
        if (needChangeImages) {
            urls.clear();
            titles.clear();
            // Null models are skipped, and only the first six non-null ones are kept.
            for (int i = 0; i < models.size(); i++) {
                BannerModel model = models.get(i);
                if (null != model) {
                    if (urls.size() < 6) {
                        String titleMessage = "mTitle: " + model.title;
                        String urlMessage = "murl: " + model.url;
                        urls.add(model.url);
                        titles.add(model.title);
                    }
                }
            }
            adapter.urls = urls;
            // Empty input hides the banner but keeps its layout space.
            setVisibility(urls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
            indicator.setViewPager(viewPager);
            if (urls.size() > 0) {
                indicator.setCurrentItem(0);
                viewPager.setCurrentItem(0);
                setupTitle(0);
            }
            // Together with getItemPosition returning POSITION_NONE, this rebuilds every page from
            // the new URLs.
            adapter.notifyDataSetChanged();
        }
    }
}
