/*
 * Grid adapter that packs its data into rows of a fixed column count, each row a horizontal
 * LinearLayout of inflated video cards. Sizes are worked out once in the constructor from the
 * inherited long side, column count and padding dimensions. getView reuses a row only when it
 * carries the holder-list tag, then binds each cell to the data index for its column and hides
 * cells past the end of the data. Posters come from the memory cache when present and load
 * asynchronously otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public final class NearbyVideoAdapter extends PagedGridAdapter
{
	private static final String TAG = VideoListAdapter.class.getSimpleName();
	private int cardHeight;
	private int cardWidth;
	private int collectHeight;
	private int downloadHeight;
	private int horizontalSpacing;
	private int itemWidth;
	private int paddingBottom;
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int posterHeight;
	private int titleHeight;
	public NearbyVideoAdapter(Context paramContext, List paramList)
	{
		super(paramContext, paramList);
		Resources localResources = context.getResources();
		paddingLeft = (int)localResources.getDimension(R.dimen.videos_list_padding_left);
		paddingTop = (int)localResources.getDimension(R.dimen.videos_list_padding_top);
		paddingRight = (int)localResources.getDimension(R.dimen.videos_list_padding_right);
		paddingBottom = (int)localResources.getDimension(R.dimen.videos_list_padding_bottom);
		horizontalSpacing = (int)localResources.getDimension(R.dimen.videos_list_horizontal_spacing);
		// Width left after side padding and gaps is split evenly: long side 1280, paddings 40
		// each, 4 columns and spacing 20 give (1280-80-60)/4 = 285.
		itemWidth = (longSide - paddingLeft - paddingRight - (columns - 1) * horizontalSpacing) / columns;
		cardWidth = itemWidth;
		// Card height keeps a 5:7 ratio, so a 285-wide card is 399 tall.
		cardHeight = (7 * cardWidth / 5);
		// The poster takes 7/16 of the item width and the title the rest: 285 gives 124 and 161
		// with integer division.
		posterHeight = (7 * itemWidth / 16);
		titleHeight = (itemWidth - posterHeight);
		collectHeight = context.getResources().getDimensionPixelOffset(R.dimen.radar_city_collect_height);
		downloadHeight = context.getResources().getDimensionPixelOffset(R.dimen.radar_city_download_height);
		imageLoader = ImageLoader.getInstance();
		// The memory cache is kept so getView can show an already-decoded bitmap at once.
		loader = imageLoader.getMemoryCache();
		// Options show a default poster while loading, cache in memory and on disk, and subsample
		// on decode.
		DisplayImageOptions.Builder localDisplayOptionsBuilder = new DisplayImageOptions.Builder();
		localDisplayOptionsBuilder.showImageOnLoading(R.drawable.video_pic_default);
		localDisplayOptionsBuilder.cacheInMemory(true);
		localDisplayOptionsBuilder.cacheOnDisk(true);
		localDisplayOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = localDisplayOptionsBuilder.build();
	}
	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
	{
		Object localObject;
		// With a header, position 0 is the header view and data rows start after it.
		if ((hasHeader()) && (paramInt == 0))
		{
			localObject = header;
		}
		else
		{
			ArrayList localArrayList;
			// A recycled view is reused only if tagged with the holder list under the item layout
			// key; any other view gets a new row.
			if ((paramView != null) && (paramView.getTag(R.layout.nearby_whole_city_video_item) != null) && ((paramView.getTag(R.layout.nearby_whole_city_video_item) instanceof ArrayList)))
			{
				localObject = (LinearLayout)paramView;
				localArrayList = (ArrayList)((LinearLayout)localObject).getTag(R.layout.nearby_whole_city_video_item);
			}
			else
			{
				localArrayList = new ArrayList();
				LinearLayout localLinearLayout = new LinearLayout(context);
				localObject = localLinearLayout;
				localLinearLayout.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
				// Orientation 0 is horizontal and gravity 16 centers the cells vertically.
				localLinearLayout.setOrientation(0);
				localLinearLayout.setGravity(16);
				int i = paramInt * columns;
				// Builds exactly columns cells; i only tells the first cell, which gets no left
				// margin, from the others.
				while (i < paramInt * columns + columns)
				{
					ViewHolder3 localViewHolder3 = new ViewHolder3(this, (byte) 0);
					View localView = inflater.inflate(R.layout.nearby_whole_city_video_item, null);
					localViewHolder3.itemView = localView;
					localViewHolder3.titleArea = ((ViewGroup)localView.findViewById(R.id.img_title_area));
					localViewHolder3.imageArea = ((ViewGroup)localView.findViewById(R.id.img_area));
					localViewHolder3.posterImage = ((ImageView)localView.findViewById(R.id.poster_image));
					localViewHolder3.titleView = ((TextView)localView.findViewById(R.id.title));
					localViewHolder3.hotView = ((TextView)localView.findViewById(R.id.hot));
					localViewHolder3.durationView = ((TextView)localView.findViewById(R.id.duration));
					localViewHolder3.imageArea.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardHeight));
					localViewHolder3.titleArea.setTag(Integer.valueOf(R.id.img_area));
					LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(itemWidth, -2);
					if (i != paramInt * columns)
						localLayoutParams.setMargins(horizontalSpacing, 0, 0, 0);
					localLinearLayout.addView(localView, localLayoutParams);
					localArrayList.add(localViewHolder3);
					i++;
				}
				// The holder list is stored on the row so a recycled row can be rebound without
				// new lookups.
				localLinearLayout.setTag(R.layout.nearby_whole_city_video_item, localArrayList);
				localLinearLayout.setClickable(true);
			}
			// The first data row gets half the top padding.
			if (toDataPosition(paramInt) == 0)
				((LinearLayout)localObject).setPadding(paddingLeft, paddingTop / 2, paddingRight, paddingBottom);
			else
				((LinearLayout)localObject).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			int j = 0;
			while (j < localArrayList.size())
			{
				ViewHolder3 localViewHolder31 = (ViewHolder3)localArrayList.get(j);
				// Data index of this cell: with 4 columns, data row 2 and column 1 it is 1+4*2 =
				// 9.
				int k = j + columns * toDataPosition(paramInt);
				// Cells past the end of the data, in a short last row, are hidden and reset to the
				// default poster so a recycled row shows no stale image.
				if (k >= data.size())
				{
					localViewHolder31.posterImage.setImageResource(R.drawable.video_pic_default);
					localViewHolder31.itemView.setVisibility(View.GONE);
				}
				else
				{
					VideoListItem localVideoListItem = (VideoListItem)data.get(k);
					// Visibility 0 is VISIBLE; a cell hidden on an earlier bind is shown again.
					if (localViewHolder31.itemView.getVisibility() != 0)
						localViewHolder31.itemView.setVisibility(View.VISIBLE);
					// A new listener per bind ties the click to the current data index, not the
					// one the row held before recycling.
					localViewHolder31.titleArea.setOnClickListener(new VideoItemClickListener2(this, k));
					localViewHolder31.titleView.setText(localVideoListItem.title);
					ImageView localImageView = localViewHolder31.posterImage;
					Bitmap localBitmap = (Bitmap)loader.get(localVideoListItem.imgUrl);
					// A cached bitmap that is not recycled is shown directly, and any pending load
					// for this view is cancelled so it cannot overwrite the image later.
					if ((localBitmap != null) && (!localBitmap.isRecycled())) {
						imageLoader.cancelDisplayTask(localImageView);
						localImageView.setImageBitmap(localBitmap);
					} else
						imageLoader.displayImage(localVideoListItem.imgUrl, localImageView, displayOptions);
					TextView localTextView = localViewHolder31.hotView;
					int m = localVideoListItem.hot;
					Object[] arrayOfObject = new Object[1];
					// Hot counts are scaled by the largest bound they exceed, with integer
					// division: 2,500,000 shows 2 millions, 35,000 shows 3 ten-thousands, and
					// exactly 10,000 falls to the thousand branch as 10.
					if (m > 1000000)
					{
						String str2 = String.format(context.getResources().getString(R.string.hot_million), new Object[] { Integer.valueOf(m / 1000000) });
						localTextView.setText(str2);
					}
					else if (m > 10000)
					{
						String str1 = String.format(context.getResources().getString(R.string.hot_ten_thousand), new Object[] { Integer.valueOf(m / 10000) });
						localTextView.setText(str1);
					}
					else if (m > 1000)
					{
						arrayOfObject[0] = Integer.valueOf(m / 1000);
						localTextView.setText(String.format(context.getResources().getString(R.string.hot_thousand), arrayOfObject));
					}
					else if (m > 100)
					{
						arrayOfObject[0] = Integer.valueOf(m / 100);
						localTextView.setText(String.format(context.getResources().getString(R.string.hot_hundred), arrayOfObject));
					}
					else
					{
						// Counts of 100 or less are shown unscaled.
						arrayOfObject[0] = Integer.valueOf(m);
						localTextView.setText(String.format(context.getResources().getString(R.string.hot), arrayOfObject));
					}
					localViewHolder31.durationView.setText(localVideoListItem.duration);
				}
				j++;
			}
		}
		return (View)localObject;
	}

}
