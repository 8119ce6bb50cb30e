/*
 * Binds a list of SearchVideoInfo items to result rows, reusing a recycled row's views through its
 * ResultViewHolder tag. Each bind attaches four click listeners carrying the row's position, which
 * report play, series-label and more taps through the OnItemActionListener set by
 * setOnItemClickListener. Posters come from the image loader's memory cache when present and are
 * loaded with a placeholder otherwise. The title suffix, rating line, cast line and the choice
 * between play area and series area all follow the item's type code, and the last row hides its
 * divider.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter{
    private static final String TAG = SearchResultAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    private Context context;
    private View emptyView = null;
    private ImageLoader imageLoader = null;
    private MemoryCache memoryCache;
    private DisplayImageOptions displayOptions;
    OnItemActionListener itemClickListener = null;

    /**
     * The constructor replaces this with the caller's list, held by reference, so changes to that
     * list show after notifyDataSetChanged.
     */
    private List items = new LinkedList();

    public SearchResultAdapter(Context context, List items) {
        this.context = context;
        this.inflater = (LayoutInflater)this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;

        this.imageLoader = ImageLoader.getInstance();
        this.memoryCache = imageLoader.getMemoryCache();
        // A placeholder while loading, memory and disk caching, and subsampling by a whole-number
        // factor when decoding.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.video_pic_default);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        this.displayOptions = builder.build();
    }

    public final View getEmptyView() {
        return this.emptyView;
    }

    /**
     * Positions map one to one to list indexes.
     */
    public static int toIndex(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(final int position,
                        View convertView,
                        ViewGroup parent) {
        SearchVideoInfo resultItem = (SearchVideoInfo)this.items.get(position);
        ResultViewHolder holder= null;

        // A recycled row is reused only when its tag is a holder; any other row is replaced by a
        // freshly inflated one.
        if (convertView != null && convertView.getTag() instanceof ResultViewHolder) {
            holder= (ResultViewHolder)convertView.getTag();
        } else {
            holder = new ResultViewHolder(this);
            convertView = this.inflater.inflate(R.layout.search_fixed_item, null);
            holder.coverImage = (ImageView)convertView.findViewById(R.id.img);
            holder.badgeImage = (ImageView)convertView.findViewById(R.id.yingyin_img);
            holder.durationText = (TextView)convertView.findViewById(R.id.duration);
            holder.titleText = (TextView)convertView.findViewById(R.id.title);
            holder.actorText = (TextView)convertView.findViewById(R.id.actor);
            holder.ratingText = (TextView)convertView.findViewById(R.id.rate);
            holder.playArea = (LinearLayout)convertView.findViewById(R.id.play);
            holder.seriesArea = (RelativeLayout)convertView.findViewById(R.id.series_area);
            holder.series1Text = (TextView)convertView.findViewById(R.id.series_1);
            holder.series2Text = (TextView)convertView.findViewById(R.id.series_2);
            holder.seriesMoreIcon = (ImageView)convertView.findViewById(R.id.series_more);
            holder.newIcon = (ImageView)convertView.findViewById(R.id.new_ico);

            // Each control carries its own id as its tag, so code given the tapped view can tell
            // which control it was.
            holder.playArea.setTag(R.id.play);
            holder.series1Text.setTag(R.id.series_1);
            holder.series2Text.setTag(R.id.series_2);
            holder.seriesMoreIcon.setTag(R.id.series_more);
            holder.dividerView = convertView.findViewById(R.id.fixed_item_divider);
            convertView.setTag(holder);
        }

        // Listeners are replaced on every bind because a recycled row now shows another position;
        // one kept from before would report the old position.
        holder.playArea.setOnClickListener(new PlayClickListener(this, holder, position));
        holder.series1Text.setOnClickListener(new Series1ClickListener(this, holder, position));
        holder.series2Text.setOnClickListener(new Series2ClickListener(this, holder, position));
        holder.seriesMoreIcon.setOnClickListener(new SeriesMoreClickListener(this, holder, position));

        ImageView ImageView = holder.coverImage;
        String poster = resultItem.getPoster();

        //调用ImageLoader缓存功能
        Bitmap b = (Bitmap) this.memoryCache.get(poster);
        // A cached, unrecycled bitmap is set at once and any pending load for this view is
        // cancelled, so a load for the row's earlier poster can't overwrite it.
        if (null != b && !b.isRecycled()) {
            imageLoader.cancelDisplayTask(ImageView);
            ImageView.setImageBitmap(b);
        }
        else {
            imageLoader.displayImage(poster, ImageView, displayOptions);
        }

        String title = resultItem.getTitle();
        // A season suffix is added only for a season above 0: type 2 uses the comic format when
        // seasonType is 2 and the TV format otherwise, and every other type uses the comic format;
        // type 2, seasonType 2, season 3 gives the comic format with 3.
        if (resultItem.getSeason() > 0) {
            switch (resultItem.getType()) {
                case 2:
                    if (resultItem.getSeasonType() == 1) {
                        title += String.format(context.getString(R.string.tv_season_format),
                                resultItem.getSeason());
                    } else if (resultItem.getSeasonType() == 2) {
                        title += String.format(context.getString(R.string.comic_season_format),
                                resultItem.getSeason());
                    } else {
                        title += String.format(context.getString(R.string.tv_season_format),
                                resultItem.getSeason());
                    }
                    break;
                default:
                    title += String.format(context.getString(R.string.comic_season_format),
                            resultItem.getSeason());
            }
        }

        holder.titleText.setText(title);

        String rating = "";

        // Type 1 shows the rating when above 0, else rating_pre; type 3 shows the latest episode;
        // types 2 and 4 show the latest episode, or finish_format when finished; other types show
        // finish_format when finished and stay empty otherwise.
        switch (resultItem.getType()) {
            case 1:
                if (resultItem.getRating() > 0) {
                    rating = String.format(context.getString(R.string.rating_format_detail),
                            resultItem.getRating());
                } else {
                    rating = context.getString(R.string.rating_pre);
                }

                holder.ratingText.setText(rating);
                break;
            case 3:
                rating = String.format(context.getString(R.string.update_to_tvshow),
                        resultItem.getEpisode());

                holder.ratingText.setText(rating);
                break;
            case 2:
                rating = String.format(context.getString(R.string.update_to_tvplay),
                        resultItem.getEpisode());

                if (resultItem.isFinished()) {
                    rating = String.format(context.getString(R.string.finish_format),
                            resultItem.getEpisode());
                }

                holder.ratingText.setText(rating);
                break;
            case 4:
                rating = String.format(context.getString(R.string.update_to_comic),
                        resultItem.getEpisode());

                if (resultItem.isFinished()) {
                    rating = String.format(context.getString(R.string.finish_format),
                            resultItem.getEpisode());
                }

                holder.ratingText.setText(rating);
                break;
            default:
                if (resultItem.isFinished()) {
                    rating = String.format(context.getString(R.string.finish_format),
                            resultItem.getEpisode());
                }

                holder.ratingText.setText(rating);
                break;
        }

        String actor = "";
        // Types 1 and 2 list actors, type 3 hosts and type 4 genres; other types leave the line
        // empty.
        switch (resultItem.getType()) {
            case 1:
                actor = String.format(context.getString(R.string.actor_format),
                        resultItem.getActorsText());
                break;
            case 3:
                actor = String.format(context.getString(R.string.presenter_format),
                        resultItem.getHostsText());
                break;
            case 2:
                actor = String.format(context.getString(R.string.actor_format),
                        resultItem.getActorsText());
                break;
            case 4:
                actor = String.format(context.getString(R.string.type_format),
                        resultItem.getTypesText());
                break;
            default:
                break;
        }

        holder.actorText.setText(actor);

        String duration = resultItem.getDuration();
        // The duration view takes no space when there is no duration.
        if (!StringUtils.isEmpty(duration)) {
            holder.durationText.setVisibility(View.VISIBLE);
            holder.durationText.setText(duration);
        } else {
            holder.durationText.setVisibility(View.GONE);
        }

        // The badge shows only for items whose isYingyin is true.
        holder.badgeImage.setVisibility(resultItem.isYingyin()? View.VISIBLE : View.GONE);

        //switch show mode to programs
        switch (resultItem.getType()) {
            case 1:
            case 3:
                holder.playArea.setVisibility(View.VISIBLE);
                holder.seriesArea.setVisibility(View.GONE);
                break;
            case 2:
            case 4:
                // With episode count n, the first label shows when n > 0 and the second when n >=
                // 2; finished items read 1 and 2, running ones the latest two, so n = 12 shows 12
                // and 11.
                int matchCount = resultItem.getEpisode();
                holder.playArea.setVisibility(View.GONE);
                holder.seriesArea.setVisibility(View.VISIBLE);
                holder.series1Text.setVisibility(matchCount > 0 ? View.VISIBLE : View.GONE);
                holder.series2Text.setVisibility(matchCount >= 2 ? View.VISIBLE : View.GONE);
                if (resultItem.isFinished()) {
                    holder.series1Text.setText("1");
                    holder.series2Text.setText("2");
                } else {
                    holder.series1Text.setText("" + matchCount);
                    holder.series2Text.setText("" + (matchCount - 1));
                }
                break;
            // Other types hide the series area and leave the play area as the recycled row had it.
            default:
                holder.seriesArea.setVisibility(View.GONE);
                break;
        }

        // The new icon shows for every item not finished.
        holder.newIcon.setVisibility(resultItem.isFinished()?  View.GONE : View.VISIBLE);

        // Only the last row hides its divider; INVISIBLE keeps the divider's space in that row.
        if (position == this.items.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Read at click time by the row listeners; with null set, taps on row controls do nothing.
     */
    public final void setOnItemClickListener(OnItemActionListener l) {
        this.itemClickListener = l;
    }
}
