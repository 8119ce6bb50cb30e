/*
 * Grid adapter for short videos that fills each list row with columns cells (the count inherited
 * from PagedGridAdapter), sized from the screen's long side. The constructor derives cell and
 * poster sizes from dimension resources and sets up the image loader. getView returns the header
 * at position 0, or reuses a row whose tag holds its holder list, or builds a new row. It then
 * binds each cell to data row toDataPosition(position). Cells past the end of the data are hidden,
 * and taps go through ShortVideoItemClickListener2 to the adapter's item listener.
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

public class ShortVideoAdapter extends PagedGridAdapter {
	private static final String TAG = ShortVideoAdapter.class.getSimpleName();
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private int horizontalSpacing;

	private int availableWidth;
	private int itemWidth;
	private int imageAreaHeight;
	private int imageWidth;
	private int imageHeight;

	public ShortVideoAdapter(Context context, String key, List infos) {
		super(context, key, infos, 2);
		Resources resources = this.context.getResources();
		paddingLeft = (int) resources
				.getDimension(R.dimen.videos_list_padding_left);
		paddingTop = (int) resources
				.getDimension(R.dimen.videos_list_padding_top);
		paddingRight = (int) resources
				.getDimension(R.dimen.videos_list_padding_right);
		paddingBottom = (int) resources
				.getDimension(R.dimen.videos_list_padding_bottom);
		horizontalSpacing = (int) resources
				.getDimension(R.dimen.videos_list_horizontal_spacing);

		// Suppose longSide is 1280, the side paddings are 40 each, there are 2 columns and the
		// spacing is 20. Then availableWidth is 1200, itemWidth is (1200 - 20) / 2 = 590 and
		// imageAreaHeight is 590 * 3 / 5 = 354. The poster is then 8 dp smaller than the area in
		// each dimension.
		availableWidth = longSide - paddingLeft - paddingRight;
		itemWidth = (availableWidth - (columns - 1) * horizontalSpacing)
				/ columns;
		imageAreaHeight = itemWidth * 3 / 5;
		imageWidth = itemWidth - DensityUtil.dpToPx(this.context, 8.0F);
		imageHeight = imageAreaHeight - DensityUtil.dpToPx(this.context, 8.0F);

		imageLoader = ImageLoader.getInstance();
		// loader is the image loader's memory cache, checked in getView before asking for a full
		// display.
		loader = imageLoader.getMemoryCache();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.banner_pic_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// Sets a placeholder while loading, decodes with integer subsampling and stores images in
		// both the memory and disk caches.
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);

		displayOptions = builder.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// When present, the header takes list position 0, so data rows are mapped through
		// toDataPosition below.
		if (hasHeader() && position == 0) {
			return header;
		}

		ViewGroup row;
		ArrayList holders;
		LinearLayout newRow;

		// A convertView is reused only when its keyed tag holds a holder list, which marks it as a
		// row built here; any other view is rebuilt.
		if (convertView != null
				&& convertView.getTag(R.layout.channel_short_video_item) != null
				&& convertView.getTag(R.layout.channel_short_video_item) instanceof ArrayList) {
			row = (LinearLayout) convertView;
			newRow = (LinearLayout) row;
			row.setClickable(true);
			holders = (ArrayList) row
					.getTag(R.layout.channel_short_video_item);
		} else {
			holders = new ArrayList();
			newRow = new LinearLayout(context);
			row = newRow;
			newRow.setLayoutParams(new AbsListView.LayoutParams(
					-1, -2));
			newRow.setOrientation(LinearLayout.HORIZONTAL);
			newRow.setGravity(Gravity.CENTER_VERTICAL);
			// Builds exactly columns cells. j only singles out the first cell, which gets no left
			// margin, so spacing falls only between cells.
			for (int j = position * columns; j < position * columns
					+ columns; ++j) {
				ShortVideoViewHolder viewHolder = new ShortVideoViewHolder(this,
						(byte) 0);
				View itemView = this.inflater.inflate(
						R.layout.channel_short_video_item, null);
				viewHolder.itemView = itemView;
				viewHolder.imageArea = (RelativeLayout) itemView
						.findViewById(R.id.channel_short_video_img_area);
				viewHolder.posterImage = ((ImageView) itemView
						.findViewById(R.id.channel_short_video_poster_image));
				viewHolder.titleText = ((TextView) itemView
						.findViewById(R.id.channel_short_video_title));
				viewHolder.durationText = ((TextView) itemView
						.findViewById(R.id.duration));
				viewHolder.hotText = ((TextView) itemView
						.findViewById(R.id.hot));

				viewHolder.imageArea.setLayoutParams(new LinearLayout.LayoutParams(
						itemWidth, imageAreaHeight));

				viewHolder.posterImage.setLayoutParams(new RelativeLayout.LayoutParams(
						imageWidth, imageHeight));
				viewHolder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				viewHolder.posterImage.setMinimumWidth(imageWidth);
				viewHolder.posterImage.setMinimumHeight(imageHeight);
				viewHolder.posterImage.setMaxWidth(imageWidth);
				viewHolder.posterImage.setMaxHeight(imageHeight);

				viewHolder.titleText.setMaxWidth(imageWidth);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						-2, -2);
				if (j != position * columns)
					layoutParams.setMargins(horizontalSpacing, 0, 0, 0);

				holders.add(viewHolder);
				row.addView(itemView, layoutParams);
			}
			// setTag with an int key needs a resource id, so the layout id serves as the key for
			// the holder list.
			row.setTag(R.layout.channel_short_video_item,
					holders);
		}
		// The first data row has no top padding.
		if (toDataPosition(position) == 0) {
			row.setPadding(paddingLeft, 0, paddingRight, paddingBottom);
		} else {
			row.setPadding(paddingLeft, paddingTop, paddingRight,
					paddingBottom);
		}

		for (int i = 0; i < holders.size(); ++i) {
			ShortVideoViewHolder viewHolder = (ShortVideoViewHolder) holders.get(i);
			// With 2 columns, data row 3 binds items 6 and 7; if there are only 7 items, the
			// second cell is hidden and its poster reset to the default.
			int pos = toDataPosition(position) * columns + i;
			if (pos >= data.size()) {
				viewHolder.posterImage
						.setImageResource(R.drawable.video_pic_default);
				viewHolder.itemView.setVisibility(View.GONE);
			} else {
				if (viewHolder.itemView.getVisibility() != View.VISIBLE) {
					viewHolder.itemView.setVisibility(View.VISIBLE);
				}
				final int finalPos = pos;
				// A new listener is made on each bind and carries this cell's data index, so a
				// reused view never reports an old item.
				viewHolder.itemView
						.setOnClickListener(new ShortVideoItemClickListener2(this,
								viewHolder, finalPos));
				VideoInfo info = (VideoInfo) data.get(pos);
				viewHolder.posterImage.setTag(info.getImageUrl());
				viewHolder.titleText.setText(info.getTitle());

				TextView hot = viewHolder.hotText;
				int hotNum = info.getHot();
				if (hotNum <= 0) {
					hot.setVisibility(View.GONE);
				} else {
					hot.setVisibility(View.VISIBLE);
					// Counts over 10000 are passed as ten-thousands: 25000 becomes 2.5 in
					// play_hot_ten_thousand. Counts from 1 to 10000 use play_hot with the raw
					// number, and zero or below hides the label.
					String hotCount = hotNum > 10000 ? String.format(
							context.getString(R.string.play_hot_ten_thousand),
							hotNum / 10000.0) : String.format(
							context.getString(R.string.play_hot), hotNum);
					hot.setText(hotCount);
				}

				TextView duration = viewHolder.durationText;
				String durationString = info.getDuration();
				if (DensityUtil.isBlank(durationString)) {
					duration.setVisibility(View.GONE);
				} else {
					duration.setVisibility(View.VISIBLE);
					duration.setText(durationString);
				}

				ImageView imageView = viewHolder.posterImage;
				String url = info.getImageUrl();
				// A live bitmap from the memory cache is shown directly, after cancelling any
				// pending load on this reused ImageView so an older request cannot overwrite it.
				// Otherwise the loader fetches and displays the URL.
				Bitmap bitmap = (Bitmap) loader.get(url);
				if (bitmap == null || bitmap.isRecycled()) {
					imageLoader.displayImage(url, imageView, displayOptions);
				} else {
					imageLoader.cancelDisplayTask(imageView);
					imageView.setImageBitmap(bitmap);
				}
			}
		}
		return newRow;

	}

}
