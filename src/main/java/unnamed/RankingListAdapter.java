/*
 * Binds a list of RankingItem entries to ranking rows that show a poster, an optional works-type
 * label, a title, an actor or type line, rating or update text, the rank number and a yingyin
 * badge. Each row is inflated once, and its views are cached in a RankingViewHolder stored as the
 * view tag. Posters come from the shared ImageLoader memory cache when a live bitmap is there;
 * otherwise they go through displayImage with a placeholder. setItems replaces the list contents
 * and refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class RankingListAdapter extends BaseAdapter {
	
	private static final String TAG = RankingListAdapter.class.getSimpleName();
	private Context context; // 上下文对象，用于获取应用中的资源
	private LayoutInflater inflater; // XML布局服务
	private String category; // 当前榜单的子分类名称
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions; // 显示参数，用于配置ImageLoader
	private MemoryCache memoryCache;  // 图片缓存对象

	private ArrayList items = new ArrayList(); // 项目集合

	/**
	 * 构造方法
	 * @param context 上下文对象
	 * @param key 当前榜单的子分类名称
	 * @param items 项目集合
	 */
	public RankingListAdapter(Context context, String key, ArrayList items) {
		
		this.context = context;
		this.category = key;
		
		// Copies the caller's elements into this adapter's own list, so later changes to the
		// passed list do not show until setItems is called; a null list throws.
		this.items.clear();
        this.items.addAll(items); // 项目集合
        
        inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
        memoryCache = imageLoader.getMemoryCache();
        
        // 配置显示参数
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		// Shows a placeholder while loading, keeps decoded images in memory and on disk, and
		// scales them on decode by an integer sample size.
		builder.showImageOnLoading(R.drawable.video_pic_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		this.displayOptions = builder.build();
	}

	/**
	 * 替换项目集合中的数据，然后通知刷新视图
	 * @param items 项目集合
	 */
	public final void setItems(ArrayList items) {
		this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return this.items.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView; // 返回当前位置的视图
		RankingViewHolder holder; // 需返回视图的视图管理对象

		// 创建视图
		if (view == null) {
			holder = new RankingViewHolder(this);
			view = inflater.inflate(R.layout.ranking_list_item, null);
			holder.poster = (ImageView) view.findViewById(R.id.img);
			holder.yingyinImage = (ImageView) view.findViewById(R.id.yingyin_img);
			
			holder.rankView = (TextView) view.findViewById(R.id.ranking);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.typeView = (TextView) view.findViewById(R.id.type);
			holder.actorView = (TextView) view.findViewById(R.id.actor);
			holder.ratingView = (TextView) view.findViewById(R.id.rating);
			
			// The holder is stored as the tag, so a recycled row skips inflation and the view
			// lookups.
			view.setTag(holder);
		} else {
			holder = (RankingViewHolder) view.getTag();
		}
		
		// 填充数据
		RankingItem video = (RankingItem) this.items.get(position);
		// 海报
		ImageView poster = holder.poster;
		String url = video.imgUrl;
		Bitmap bm = (Bitmap) memoryCache.get(url);
		if(bm != null && !bm.isRecycled()) {
			// Cancels any load still queued for this recycled ImageView, so it cannot later
			// overwrite the cached bitmap with an earlier row's image.
			imageLoader.cancelDisplayTask(poster);
			poster.setImageBitmap(bm);
		} else {
			imageLoader.displayImage(url, poster, displayOptions);
		}
		// 类型
		TextView typeView = holder.typeView;
		String type = video.worksType;
		// The label appears only in the "all" category and only with a non-empty type; an unknown
		// type string gives an empty label.
		if (StringUtils.isEmpty(type) || !this.category.equals("all")) {
			typeView.setText("");
		} else {
			String worksType = "";
			
			if (type.equals("movie")) {
				worksType = this.context.getString(R.string.movie);
			} else if (type.equals("tvplay")) {
				worksType = this.context.getString(R.string.tv_play);
			} else if (type.equals("tvshow")) {
				worksType = this.context.getString(R.string.tv_show);
			} else if (type.equals("comic")) {
				worksType = this.context.getString(R.string.comic);
			}
			
			typeView.setText(worksType);
		}
		// 标题
		TextView titleView = holder.titleView;
		String title = video.title;
		// 屏幕宽度减去固定占用宽度和类型文本宽度
		int value = DeviceInfo.getScreenWidth(this.context) - DensityUtil.dpToPx(this.context, 175) - DeviceInfo.measureWidth(holder.typeView);
		titleView.setMaxWidth(value);
		titleView.setText(title);
		// 主演
		TextView actorView = holder.actorView;
		// Ids 1 and 2 use the actor format, 3 the presenter format, and 4 the type list with
		// commas turned into spaces ("a,b" becomes "a b"). Any other id leaves the text as it was,
		// which on a recycled row is the earlier row's text.
		switch (video.getWorksTypeId()) {
		case 1:
		case 2:
			actorView.setText(String.format(this.context.getString(R.string.actor_format), video.getActors()));
			break;
		case 3:
			actorView.setText(String.format(this.context.getString(R.string.presenter_format), video.getActors()));
			break;
		case 4:
			actorView.setText(String.format(this.context.getString(R.string.type_format), video.type.replace(",", " ")));
			break;
		default:
			break;
		}
		// 评分或更新信息
		TextView ratingView = holder.ratingView;
		String update = "";
		// Id 1 shows the formatted rating, ids 2 to 4 the update text, and any other id an empty
		// string.
		switch (video.getWorksTypeId()) {
		case 1:
			update = String.format(this.context.getString(R.string.rating_format_detail), video.rating);
			break;
		case 2:
		case 3:
		case 4:
			update = video.update;
			break;
		default:
			break;
		}
		ratingView.setText(update);
		
		// 序号
		TextView rankView = holder.rankView;
		int ranking = position + 1;
		rankView.setText(String.valueOf(ranking));
		// Every case sets a background, so a recycled row never keeps the previous rank's style;
		// position 0 is rank 1.
		switch (ranking) {
		case 1:
			rankView.setBackgroundResource(R.drawable.video_icon_ranking_1_bg);
			break;
		case 2:
		case 3:
			rankView.setBackgroundResource(R.drawable.video_icon_ranking_2_3_bg);
			break;
		default:
			rankView.setBackgroundResource(R.drawable.video_icon_ranking_bg);
			break;
		}
		
		// yingyin图标
		holder.yingyinImage.setVisibility(video.isYingyin ? View.VISIBLE : View.GONE);

		return view;
	}
	
}
