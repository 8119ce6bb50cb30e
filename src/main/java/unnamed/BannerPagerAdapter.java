/*
 * Supplies the banner pager with one ImageView per page and loads each page's image from its URL
 * through the image loader. With two or more URLs, the pager is told there are Integer.MAX_VALUE
 * pages, and getRealPosition folds each page index back onto the URL list, so the banner can
 * scroll on without end. A single URL yields one page and an empty list yields none. Each image
 * carries a click listener bound to its real position.
 */
package unnamed;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {
    final BannerView banner;
    private final int alpha;
    Context context;
    /**
     * After BannerView.setBannerModels runs, this is the same list object that BannerView holds,
     * not a copy.
     */
    public ArrayList<String> urls = new ArrayList<String>();
    private ImageLoader imageLoader = null;

    public BannerPagerAdapter(BannerView bannerView, Context context, ArrayList<String> urls) {
        super();
        banner = bannerView;
        alpha = 255;
        this.urls = new ArrayList<String>();
        imageLoader = null;
        this.context = context;
        this.urls = urls;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final void destroyItem(View containerView, int position, Object object) {
        ((ViewPager)containerView).removeView((View)object);
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt after notifyDataSetChanged.
        return -2;
    }

    @Override
    public final int getCount() {
        if (urls.size() == 1) {
            return 1;
        }
        else if (urls.size() > 0) {
            return 0x7fffffff;
        }
        else {
            return 0;
        }
    }

    public final int getRealPosition(int nPosition) {
        int count = urls.size();
        if (count > 0) {
            // For example, with 3 URLs page 7 maps to 7 % 3 = 1; an empty list leaves the index
            // unchanged.
            nPosition %= count;
        }
        return nPosition;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        ImageView imageView = new ImageView(banner.context);
        int realPos = getRealPosition(position);
        String url = (String) urls.get(realPos);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(banner.width, banner.height));
        imageView.setTag(url);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setMinimumWidth(banner.width);
        imageView.setMinimumHeight(banner.height);
        imageView.setMaxWidth(banner.width);
        imageView.setMaxHeight(banner.height);
        imageView.setClickable(true);
        imageView.setFocusable(true);
        // The listener gets the real position, so clicks report 0 to size-1 rather than the huge
        // page index.
        imageView.setOnClickListener(new BannerItemClickListener(this, realPos));
        imageView.setAlpha(alpha);
        imageLoader.displayImage(url, imageView, banner.imageOptions);
        ((ViewPager)view).addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
