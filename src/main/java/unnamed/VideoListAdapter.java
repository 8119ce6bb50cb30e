/*
 * Builds rows of a paged grid for a list view. Each row is a horizontal LinearLayout of columns
 * video cards, sized from the base class's longSide. getView reuses a row whose tag holds a holder
 * list; otherwise it inflates one card per column. It then fills each card from that row's slice
 * of data and hides cards past the end. The text under each title depends on the video type, and
 * each poster comes from the image loader's memory cache or is loaded asynchronously.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.model.VideoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends PagedGridAdapter {

    private static final String TAG = VideoListAdapter.class.getSimpleName();

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    private int itemSpacing;

    private int availableWidth;

    private int itemWidth;
    private int itemHeight;

    private int posterWidth;
    private int posterHeight;

    public VideoListAdapter(Context context, List data) {
        super(context, data);

        // Both constructors must run initLayout, because getView uses the sizes and image options
        // it sets.
        initLayout();
    }

    public VideoListAdapter(Context context, String key, List data) {
        super(context, key, data, 3);

        initLayout();
    }

    private void initLayout() {
        Resources resources = context.getResources();
        paddingLeft = (int) resources.getDimension(R.dimen.videos_list_padding_left);
        paddingTop = (int) resources.getDimension(R.dimen.videos_list_padding_top);
        paddingRight = (int) resources.getDimension(R.dimen.videos_list_padding_right);
        paddingBottom = (int) resources.getDimension(R.dimen.videos_list_padding_bottom);

        itemSpacing = (int) resources.getDimension(R.dimen.videos_list_horizontal_spacing);

        // Width left for cards once the row's left and right padding is taken off the long side.
        availableWidth = longSide - paddingLeft - paddingRight;

        // Splits the width into equal cards with columns-1 gaps, and integer division drops any
        // remainder. Example: 1280 available, spacing 20 and 4 columns gives (1280-60)/4 = 305.
        itemWidth = (availableWidth - itemSpacing * (columns - 1)) / columns;
        // Cards are 5:7 portrait, so a width of 305 gives a height of 305*7/5 = 427.
        itemHeight = itemWidth * 7 / 5;

        // The poster is 8dp smaller than the card in each direction, leaving a frame inside the
        // image area.
        posterWidth = itemWidth - DensityUtil.dpToPx(context, 8.0F);
        posterHeight = itemHeight - DensityUtil.dpToPx(context, 8.0F);

        imageLoader = ImageLoader.getInstance();
        // The memory cache is kept so setPoster can show an already decoded bitmap at once.
        loader = imageLoader.getMemoryCache();
        // A placeholder shows while loading, and images are cached in memory and on disk and
        // decoded with integer subsampling.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.video_pic_default);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        displayOptions = builder.build();

    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        // With a header, list row 0 is the header view itself, and toDataPosition below maps the
        // other list rows to data rows.
        if (hasHeader() && position == 0) {
            return header;
        }

        View rowView = null;
        ArrayList<VideoCardHolder> holders;

        // A row is reused only when it carries a holder list under the card layout id. Any other
        // view is not reused, and a new row is built instead.
        if (reuseView != null && reuseView.getTag(R.layout.channel_video_item) != null
                && reuseView.getTag(R.layout.channel_video_item) instanceof ArrayList) {
            rowView = reuseView;
            holders = (ArrayList<VideoCardHolder>) rowView.getTag(R.layout.channel_video_item);
        } else {
            holders = new ArrayList<VideoCardHolder>();
            rowView = new LinearLayout(context);
            rowView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout) rowView).setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout) rowView).setGravity(Gravity.CENTER_VERTICAL);

            // The loop runs columns times. Here id only decides which cards get a left margin, not
            // which data they show.
            for (int id = columns * position; id < columns * position + columns; id++) {
                VideoCardHolder holder = new VideoCardHolder(this);
                holder.itemView = inflater.inflate(R.layout.channel_video_item, null);
                holder.imageArea = (RelativeLayout) holder.itemView.findViewById(R.id.img_area);
                holder.posterImage = (ImageView) holder.itemView.findViewById(R.id.poster_image);
                holder.filmImage = (ImageView) holder.itemView.findViewById(R.id.yingyin_img);
                holder.titleView = (TextView) holder.itemView.findViewById(R.id.title);
                holder.rateView = (TextView) holder.itemView.findViewById(R.id.rate);

                holder.imageArea.setLayoutParams(new LinearLayout.LayoutParams(itemWidth,
                        itemHeight));
                holder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(posterWidth,
                        posterHeight));

                holder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.posterImage.setMinimumWidth(posterWidth);
                holder.posterImage.setMinimumHeight(posterHeight);
                holder.posterImage.setMaxWidth(posterWidth);
                holder.posterImage.setMaxHeight(posterHeight);

                holder.titleView.setMaxWidth(posterWidth);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every card but the first gets itemSpacing as its left margin, giving the
                // columns-1 gaps that initLayout assumed.
                if (id != columns * position) {
                    params.setMargins(itemSpacing, 0, 0, 0);
                }

                holders.add(holder);
                ((LinearLayout) rowView).addView(holder.itemView, params);
            }

            // The stored holders let the next getView on this recycled row skip inflation.
            rowView.setTag(R.layout.channel_video_item, holders);
            rowView.setClickable(true);
        }

        // The first data row gets only half the top padding.
        if (toDataPosition(position) == 0) {
            rowView.setPadding(paddingLeft, paddingTop / 2, paddingRight, paddingBottom);
        } else {
            rowView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        // 数据填充
        for (int j = 0; j < holders.size(); j++) {
            VideoCardHolder holder = holders.get(j);
            // Data index of this card: with 3 columns, data row 2 and column 1 give 3*2+1 = 7.
            int index = columns * toDataPosition(position) + j;
            // Cards past the end of data in the last row are hidden and reset to the placeholder,
            // so a recycled row shows no stale poster.
            if (index >= data.size()) {
                holder.posterImage.setImageResource(R.drawable.video_pic_default);
                holder.itemView.setVisibility(View.GONE);
                continue;
            } else if (holder.itemView.getVisibility() != View.VISIBLE) {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            // A new listener is set on every bind, because the index changes when the row is
            // recycled.
            holder.itemView.setOnClickListener(new VideoCardClickListener(this, holder, index));

            VideoInfo video = (VideoInfo) data.get(index);
            holder.filmImage.setVisibility(video.isYingyin() ? View.VISIBLE : View.GONE);
            holder.posterImage.setTag(video.getId());
            holder.titleView.setText(video.getTitle());
            holder.rateView.setText(buildRate(video));
            setPoster(holder.posterImage, video.getImageUrl());
        }

        return rowView;
    }

    /**
     * Picks the text under the title by video type. Type 1 shows the formatted rating, or the
     * no-rating string when the rating is not positive. Types 2 and 4 show the update info, and
     * type 3 shows only the part after the update_to string. Any other type gives an empty string.
     */
    private String buildRate(VideoInfo video) {
        String rate = "";
        switch (video.getType()) {
        case 1:
            if (video.getRating() > 0) {
                rate = String
                        .format(context.getString(R.string.rating_format), video.getRating());
            } else {
                rate = context.getString(R.string.no_rate);
            }
            break;
        case 2:
            rate = video.getUpdateInfo();
            break;
        case 3:
            rate = video.getUpdateInfo();
            String updateTo = context.getString(R.string.update_to);
            // For type 3, the text after the first occurrence of the update_to string is kept.
            // Without that string, the whole update info stays.
            int idx = rate.indexOf(updateTo);
            if (idx != -1) {
                rate = rate.substring(idx + updateTo.length());
            }
            break;
        case 4:
            rate = video.getUpdateInfo();
            break;
        default:
            break;
        }
        return rate;
    }

    // Uses the cached bitmap when available, otherwise loads the image asynchronously.
    private void setPoster(ImageView posterImage, String imageUrl) {
        // Looks up the URL in the memory cache. A recycled bitmap cannot be drawn, so it counts as
        // a miss.
        Bitmap bitmap = (Bitmap) loader.get(imageUrl);
        if (bitmap != null && !bitmap.isRecycled()) {
            // Cancels any pending asynchronous load on this reused view, so an older request
            // cannot overwrite the cached poster.
            imageLoader.cancelDisplayTask(posterImage);
            posterImage.setImageBitmap(bitmap);
        } else {
            imageLoader.displayImage(imageUrl, posterImage, displayOptions);
        }
    }
}
