/*
 * Adapts the plain search results to list rows, with one ErrorView placed at position 0 ahead of
 * the items. The header shows a no-data message while there are no items and is reset otherwise.
 * Other positions are shifted down by one to index the shared item list. Each item row is bound to
 * a recycled view through ResultViewHolder2. Its thumbnail and site logo come from the image
 * loader's memory cache or from an asynchronous load.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.ErrorView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

public class ResultListAdapter extends BaseAdapter {
    private static final String TAG = ResultListAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;
    private View headerView = null;
    private ImageLoader imageManager = null;
    private MemoryCache imageCache;
    private DisplayImageOptions displayOptions;

    /**
     * The constructor replaces this with the caller's list by reference. Changes the fragment
     * makes to that list show up after notifyDataSetChanged.
     */
    private List items = new LinkedList();

    public ResultListAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageManager = ImageLoader.getInstance();
        imageCache = imageManager.getMemoryCache();
        // While loading, images show a default picture. They are cached in memory and on disk and
        // decoded at a sampled integer scale.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.video_pic_default);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();
        // The header matches the parent in both directions, so with no items the error message
        // fills the list area.
        headerView = new ErrorView(this.context);
        ((ErrorView) headerView).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
    }

    private boolean hasHeaderView() {
        return headerView != null;
    }

    public final View getHeaderView() {
        return headerView;
    }

    /**
     * Maps a list row to an item index by skipping the header row, so position 4 becomes 3.
     * Position 0 stays 0, which is the header row itself.
     */
    public final int getDataPosition(int position) {
        if (hasHeaderView() && position > 0) {
            position -= 1;
        }
        return position;
    }

    @Override
    public int getCount() {
        // One more than the item count because of the header, so an empty item list still yields
        // one row.
        int count = items.size();
        if (hasHeaderView()) {
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(getDataPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (hasHeaderView() && position == 0) {
            // The header row shows the "no data" tip while the list is empty
            if (headerView instanceof ErrorView) {
                if (getCount() == 1) {
                    ((ErrorView) headerView).showError(ErrorView.ErrorType.OtherError, this.context.getString(R.string.no_data_tips));
                } else {
                    ((ErrorView) headerView).reset();
                }
            }

            // Row 0 always returns the one header instance, whatever convertView holds.
            convertView = headerView;
        } else {
            SearchItem item = (SearchItem) items.get(getDataPosition(position));
            ResultViewHolder2 holder;
            // A recycled view is reused only if its tag is a ResultViewHolder2. Any other view is
            // replaced by a freshly inflated item layout.
            if (convertView != null && convertView.getTag() instanceof ResultViewHolder2) {
                holder = (ResultViewHolder2) convertView.getTag();
            } else {
                holder = new ResultViewHolder2(this);
                convertView = inflater.inflate(R.layout.search_normal_item, null);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
                holder.yingyinImage = (ImageView) convertView.findViewById(R.id.yingyin_img);
                holder.durationText = (TextView) convertView.findViewById(R.id.duration);
                holder.titleText = (TextView) convertView.findViewById(R.id.title);
                holder.siteIcon = (ImageView) convertView.findViewById(R.id.site_icon);
                holder.siteUrlText = (TextView) convertView.findViewById(R.id.site_url);
                convertView.setTag(holder);
            }

            holder.titleText.setText(item.title);
            holder.siteUrlText.setText(item.shortUrl);
            TextView durationView = holder.durationText;
            String duration = item.duration;
            // Rows without a duration hide the text entirely. A recycled row may otherwise still
            // show the previous item's duration.
            if (!StringUtils.isEmpty(duration)) {
                durationView.setVisibility(View.VISIBLE);
                durationView.setText(duration);
            } else {
                durationView.setVisibility(View.GONE);
            }

            // Only siteType 2 shows the yingyin image. Visibility is set on every bind because
            // rows are recycled.
            boolean isYingyinVisible = (item.siteType == 2) ? true : false;
            holder.yingyinImage.setVisibility(isYingyinVisible ? View.VISIBLE : View.GONE);
            loadImage(holder.thumbnail, item.imgUrl);
            loadImage(holder.siteIcon, item.siteLogo);
        }

        return convertView;
    }

    /**
     * When a cached bitmap exists and is not recycled, any pending load for this view is cancelled
     * first, then the bitmap is shown. The cancel keeps a load started for the view's earlier row
     * from replacing the bitmap later. Otherwise an asynchronous load starts with the adapter's
     * display options.
     */
    private void loadImage(ImageView view, String url) {
        Bitmap bitmap = (Bitmap) this.imageCache.get(url);
        if (bitmap == null || bitmap.isRecycled()) {
            imageManager.displayImage(url, view, displayOptions);
        } else {
            imageManager.cancelDisplayTask(view);
            view.setImageBitmap(bitmap);
        }
    }
}
