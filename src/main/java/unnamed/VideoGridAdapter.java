/*
 * Lays out a paged video grid as list rows, each a horizontal LinearLayout with one cell per
 * column, plus an optional header at list position 0. The constructor derives cell and poster
 * sizes from the long screen side, the padding and the spacing. getView builds or reuses a row,
 * keeps its cell holders as a list under a keyed tag, and binds each cell to the data item at
 * columns times the data row plus the cell index. Posters come from the memory cache when a live
 * bitmap is there, otherwise through the ImageLoader; clicks go through VideoItemClickListener3.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public final class VideoGridAdapter extends PagedGridAdapter {

	private static final String TAG = VideoListAdapter.class
			.getSimpleName();

	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;

	private int horizontalSpacing;

	private int itemWidth;
	private int itemHeight;
	private int posterWidth;
	private int posterHeight;

	private int availableWidth;

	public VideoGridAdapter(Context context, List videos) {
		super(context, videos);

		Resources resource = context.getResources();
		this.paddingLeft = (int) resource
				.getDimension(R.dimen.videos_list_padding_left);
		this.paddingTop = (int) resource
				.getDimension(R.dimen.videos_list_padding_top);
		this.paddingRight = (int) resource
				.getDimension(R.dimen.videos_list_padding_right);
		this.paddingBottom = (int) resource
				.getDimension(R.dimen.videos_list_padding_bottom);
		this.horizontalSpacing = (int) resource
				.getDimension(R.dimen.videos_list_horizontal_spacing);
		// Cell width shares the space left after padding and the gaps between cells among the
		// columns, and height is 7/5 of width. For example, longSide 1920, padding 40+40, 4
		// columns and spacing 20 give (1840 − 60) / 4 = 445 wide by 623 high.
		this.availableWidth = longSide - this.paddingLeft - this.paddingRight;
		this.itemWidth = (availableWidth - ((this.columns - 1) * horizontalSpacing))
				/ this.columns;
		this.itemHeight = this.itemWidth * 7 / 5;
		// Posters are 8 dp narrower and shorter than their cell's image area.
		this.posterWidth = this.itemWidth - DensityUtil.dpToPx(context, 8.0F);
		this.posterHeight = this.itemHeight - DensityUtil.dpToPx(context, 8.0F);

		this.imageLoader = ImageLoader.getInstance();
		this.loader = imageLoader.getMemoryCache();
		
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.video_pic_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		this.displayOptions = builder.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		// 如果是头部局域，直接返回头部局域视图
		if (hasHeader() && position == 0) {
			// The header view is returned as it is, with no row padding, tag or binding.
			view = this.header;
		} else {
			ArrayList viewHolders = null;

			// A convertView is reused only if it carries an ArrayList of holders under this key;
			// otherwise a new row is built.
			if (null == convertView
					|| null == convertView.getTag(R.layout.channel_video_item)
					|| !(convertView.getTag(R.layout.channel_video_item) instanceof ArrayList)) {
				viewHolders = new ArrayList();
				LinearLayout rowLayout = new LinearLayout(context);
				view = rowLayout;
				rowLayout.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setGravity(Gravity.CENTER_VERTICAL);
				
				if(toDataPosition(position) == 0) {  // 第一行顶部间距减半
					rowLayout.setPadding(paddingLeft, paddingTop/ 2, paddingRight, paddingBottom);
				} else {
					rowLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
				}

				// Runs exactly columns times. index only tells the first cell, which gets no left
				// margin, apart from the others, which get horizontalSpacing.
				for (int index = this.columns * position; index < this.columns
						* position + this.columns; index++) {
					VideoViewHolder holder = new VideoViewHolder(this);
					View newView = inflater.inflate(R.layout.channel_video_item,
							null);
					holder.itemView = newView;

					holder.imageArea = (RelativeLayout) newView
							.findViewById(R.id.img_area);
					holder.posterImage = (ImageView) newView
							.findViewById(R.id.poster_image);
					holder.yingyinImage = (ImageView) newView
							.findViewById(R.id.yingyin_img);
					holder.titleView = (TextView) newView
							.findViewById(R.id.title);
					holder.rateView = (TextView) newView
							.findViewById(R.id.rate);

					// 设置UI各层布局参数
					LinearLayout.LayoutParams imageAreaLayout = new LinearLayout.LayoutParams(
							this.itemWidth, this.itemHeight);
					holder.imageArea.setLayoutParams(imageAreaLayout);
					RelativeLayout.LayoutParams posterLayout = new RelativeLayout.LayoutParams(
							this.posterWidth, this.posterHeight);
					holder.posterImage.setLayoutParams(posterLayout);
					holder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					holder.posterImage.setMinimumWidth(this.posterWidth);
					holder.posterImage.setMinimumHeight(this.posterHeight);
					holder.posterImage.setMaxWidth(this.posterWidth);
					holder.posterImage.setMaxHeight(this.posterHeight);
					// 海报图片大小固定，标题宽度不超过海报宽度
					holder.titleView.setMaxWidth(this.posterWidth);

					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					if (index != this.columns * position) {
						layoutParam.setMargins(this.horizontalSpacing, 0, 0, 0);
					}

					viewHolders.add(holder);
					rowLayout.addView(newView, layoutParam);
				}

				rowLayout.setTag(R.layout.channel_video_item, viewHolders);

				rowLayout.setClickable(true);
			} else {
				LinearLayout rowLayout = (LinearLayout) (view = convertView);
				viewHolders = (ArrayList) rowLayout
						.getTag(R.layout.channel_video_item);
				// Padding is reset on reuse because a recycled row may have been the first data
				// row with half top padding, or the other way round.
				rowLayout.setPadding(paddingLeft, toDataPosition(position) == 0 ? paddingTop / 2 : paddingTop, paddingRight, paddingBottom);
			}

			// 加载数据
			for (int holderIndex = 0; holderIndex < viewHolders.size(); holderIndex++) {
				VideoViewHolder holder = (VideoViewHolder) viewHolders
						.get(holderIndex);
				// For example, with 4 columns, data row 2 and cell 1, this is 9.
				int dataPosition = this.columns * toDataPosition(position)
						+ holderIndex;

				// Slots past the end of the data, as in a short last row, are hidden and their
				// poster is reset to the placeholder.
				if (dataPosition >= this.data.size()) {
					holder.posterImage.setImageResource(R.drawable.video_pic_default);
					
					holder.itemView.setVisibility(View.GONE);
				} else {
					if (holder.itemView.getVisibility() != View.VISIBLE) {
						holder.itemView.setVisibility(View.VISIBLE);
					}

					// A new listener on each bind captures this cell's current dataPosition, since
					// the cell may be reused for another position.
					holder.itemView
							.setOnClickListener(new VideoItemClickListener3(
									this, holder, dataPosition));

					VideoBrief item = (VideoBrief) this.data
							.get(dataPosition);
					holder.yingyinImage
							.setVisibility(item.restricted ? View.VISIBLE
									: View.GONE);
					
					holder.posterImage.setTag(item.url);
					holder.titleView.setText((CharSequence) item.title);
					String value = "";
					switch (item.category) {
					// 评分
					case 1:
						// A zero or negative rating shows the no_rate text instead.
						if (item.rating > 0) {
							value = String.format(
									this.context.getString(R.string.rating_format),
									item.rating);
						} else {
							value = this.context.getString(R.string.no_rate);
						}
						break;
					case 2:
					case 4:
						value = item.update;
						break;
					// 只保留“更新至”之后的部分
					case 3:
						value = item.update;
						// If the update_to text occurs, only what follows it is kept; with that
						// text written as P, "P12" becomes "12". Otherwise the whole update stays.
						String pattern = context
								.getString(R.string.update_to);
						int start = value.indexOf(pattern);
						if (start != -1)
							value = value.substring(start + pattern.length());
						break;
					default:
						break;
					}
					holder.rateView.setText(value);

					ImageView imgView = (ImageView) (holder.posterImage);
					String url = item.imgUrl;
					
					// A live cached bitmap is shown directly, after cancelling any queued load for
					// this view, so a late load cannot replace it.
					Bitmap bm = (Bitmap) loader.get(url);
					if(bm != null && !bm.isRecycled()) {
						imageLoader.cancelDisplayTask(imgView);
						imgView.setImageBitmap(bm);
					} else {
						imageLoader.displayImage(url, imgView, displayOptions);
					}
				}
			}
		}

		return view;
	}

}
