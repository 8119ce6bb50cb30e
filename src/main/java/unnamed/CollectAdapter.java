/*
 * Binds the user's collected videos to list rows and tracks which rows are checked in edit mode.
 * The fragment hands it wrappers through setItems, and getView fills a recycled row from each
 * wrapper's VideoItem, choosing the poster, right-hand icon, subtitle and status text by category.
 * The toggle, select-all and deselect methods change each wrapper's selected flag and keep the
 * inherited selected count in step, and the base class reports that count to its
 * EditStateListener. removeChecked drops selected rows from the adapter only; the store is updated
 * separately.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.LinkedList;
import java.util.List;

/**
 * List Collect Adapter
 */
public class CollectAdapter extends ListAdapterBase {

	private static final String TAG = CollectAdapter.class.getSimpleName();

	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	public CollectAdapter(Context ctx) {
		super(ctx);
		this.context = ctx;
		items.clear();

		// Options are built once here and reused for every row: a default poster while loading,
		// memory and disk caching, and decoding downsampled by an integer factor.
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.video_pic_default);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = builder.build();

		notifyDataSetChanged();
	}

	/**
	 * Copies the wrapper references into the adapter's own list, so later refills of the caller's
	 * list stay invisible until setItems runs again. The wrapper objects themselves are shared,
	 * and so are their selected flags.
	 */
	public final void setItems(List wrappers) {
		items.clear();
		items.addAll(wrappers);
		notifyDataSetChanged();
	}

	/**
	 * Selected wrappers are gathered first and removed in one call, so the list is not modified
	 * while it is being iterated. The selected count is not changed here.
	 */
	public final void removeChecked() {
		List removes = new LinkedList();
		for (VideoItemWrapper wrapper : (List<VideoItemWrapper>)items) {
			if (wrapper.isSelected()) {
				removes.add(wrapper);
			}
		}
		items.removeAll(removes);
		notifyDataSetChanged();
	}

	public final void toggleSelection(int position) {

		// toggle select state
		VideoItemWrapper wrapper = (VideoItemWrapper) items.get(position);
		wrapper.setSelected(!wrapper.isSelected());
		notifyDataSetChanged();
		// The count moves by one in the direction of the new state, so it relies on the count
		// matching the flags. Example: with 4 items and 3 selected, toggling the unchecked one
		// gives 4, equal to getCount, so the listener hears enabled and select-all state 2.
		setSelectedCount(selectedCount + (wrapper.isSelected() ? 1 : -1));

	}

	public final void selectAll() {

		for (int i = 0; i < items.size(); i++) {
			((VideoItemWrapper) items.get(i)).setSelected(true);
		}
		setSelectedCount(items.size());
		notifyDataSetChanged();
	}

	public final void deselectAll() {

		for (int i = 0; i < items.size(); i++) {
			((VideoItemWrapper) items.get(i)).setSelected(false);
		}
		setSelectedCount(0);
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		CollectViewHolder viewHolder = null;

		final VideoItemWrapper videoWrapper = (VideoItemWrapper) items
				.get(position);
		final VideoItem current = videoWrapper.videoItem;
		// The holder is created once per inflated row and kept in the row's tag, so recycled rows
		// skip the findViewById lookups.
		if (null == convertView) {

			// build ListViewItemHolder from personal_collect_item.xml
			viewHolder = new CollectViewHolder(this);

			convertView = inflater.inflate(R.layout.personal_collect_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.img);
			viewHolder.editView = (ImageView) convertView
					.findViewById(R.id.edit);
			viewHolder.arrowView = (ImageView) convertView
					.findViewById(R.id.arrow_ico);
			viewHolder.yingyinView = (ImageView) convertView
					.findViewById(R.id.yingyin_img);
			viewHolder.rankingView = (TextView) convertView
					.findViewById(R.id.ranking);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.type);
			viewHolder.actorView = (TextView) convertView
					.findViewById(R.id.actor);
			viewHolder.ratingView = (TextView) convertView
					.findViewById(R.id.rating);
			viewHolder.newView = (ImageView) convertView
					.findViewById(R.id.new_img);

			convertView.setTag(viewHolder);
		} else {

			// restore ListViewItemHolder
			viewHolder = (CollectViewHolder) convertView.getTag();
		}

		String imageInfo = "image = " + current.image;
		// && binds tighter than ||, so the null check guards only startsWith. Categories 5 and 3,
		// and listIds with the browser_yingyin_ prefix, get a bundled poster chosen from the
		// listId; all others load current.image.
		if (current.getCategory() == 5
				|| current.getCategory() == 3
				|| null != current.listId
				&& current.listId.startsWith("browser_yingyin_")) {
			viewHolder.imageView.setImageResource(DensityUtil
					.getDefaultPosterRes(current.listId));
		} else {
			imageLoader.displayImage(current.image, viewHolder.imageView,
					displayOptions);
		}

		// Both branches set the visibility of both editView and arrowView, so a recycled row never
		// keeps the icon state of the item it showed before.
		if (editMode) {
			viewHolder.arrowView.setVisibility(View.GONE);
			viewHolder.editView.setVisibility(View.VISIBLE);
			viewHolder.editView
					.setImageResource(videoWrapper.isSelected() ? R.drawable.item_check_on_ico
							: R.drawable.item_check_off_ico);
		} else {
			VideoItem album = videoWrapper.videoItem;
			// Outside edit mode, categories 1, 2 and 5 show a play icon in the edit slot, and
			// every other category shows the arrow leading to details.
			switch (album.getCategory()) {
			case 1:
			case 2:
			case 5:
				String siteInfo = "album.getSite=" + album.site;

				viewHolder.arrowView.setVisibility(View.GONE);
				viewHolder.editView.setVisibility(View.VISIBLE);
				viewHolder.editView.setImageResource(R.drawable.history_play);
				break;
			default:
				viewHolder.editView.setVisibility(View.GONE);
				viewHolder.arrowView.setVisibility(View.VISIBLE);
				viewHolder.arrowView
						.setImageResource(R.drawable.search_to_detail_ico);
				break;
			}
		}

		viewHolder.rankingView.setVisibility(View.GONE);

		viewHolder.titleView.setText(current.listName);

		String type = "";

		switch (current.category) {
		case 1:
		case 6:
			type = context.getString(R.string.movie);
			break;
		case 2:
			type = context.getString(R.string.tv_play);
			break;
		case 3:
			type = context.getString(R.string.tv_show);
			break;
		case 4:
			type = context.getString(R.string.comic);
			break;
		default:
			break;
		}
		viewHolder.typeView.setText(type);

		viewHolder.typeView.setVisibility(View.GONE);

		String actor = "";
		int category = current.getCategory();
		// Categories 1, 2, 3 and 5 from getCategory() get an empty actor line. Otherwise the
		// category field picks the format: actors for 1, 2 and 6, directors as presenter for 3,
		// and the type string for 4. Null fields become empty strings, and a failing format leaves
		// the line empty.
		if (category == 5
				|| category == 2
				|| category == 3
				|| category == 1) {
			actor = "";
		} else {
			try {
				switch (current.category) {
				case 1:
				case 2:
				case 6:
					String actors = "";
					if (null != current.actors)
						actors = current.actors;
					actor = String
							.format(context.getString(R.string.actor_format),
									actors);
					break;
				case 3:
					String dirs = "";
					if (null != current.directors)
						dirs = current.directors;
					actor = String.format(
							context.getString(R.string.presenter_format), dirs);
					break;
				case 4:
					String ts = "";
					if (null != current.type)
						ts = current.type;
					actor = String.format(
							context.getString(R.string.type_format), ts);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		viewHolder.actorView.setText(actor);

		viewHolder.yingyinView.setVisibility(View.GONE);

		// set rating
		String rating = " ";
		// Categories with playback history show progress in the default rating text colour and
		// return early. A negative position means the item was watched to the end. These categories
		// need a non-null `current`.
		switch (current.getCategory()) {
		case 1:
		case 2:
		case 3:
		case 5: {
			PlayData last = current.current;
			if (last.position < 0) {
				viewHolder.ratingView
						.setText(context.getString(R.string.watched_end));
			} else {
				String lastTime = StringUtils.formatDuration(last.position);
				rating = String.format(context.getString(R.string.watched),
						lastTime);
				viewHolder.ratingView.setText(rating);
			}
			viewHolder.ratingView.setTextColor(context.getResources().getColor(
					R.color.default_favourite_color));
			viewHolder.newView.setVisibility(current.haveNew ? View.VISIBLE : View.GONE);
			// The early return skips the colour choice below, so these rows keep the default
			// colour even when haveNew is set; only the badge shows it.
			return convertView;
		}
		default:
			break;
		}

		switch (current.category) {
		case 6:
		case 1:
			// Example: a rating of 7.5 is formatted into the detail text, while 0.8 shows the
			// no-rating text.
			if (current.rating > 1.0) {
				rating = String.format(
						context.getString(R.string.rating_format_detail),
						current.rating);
			} else {
				rating = context.getString(R.string.no_rate);
			}

			break;
		// Categories 2 and 4 put newest into both the finished and the updating format, while
		// category 3 uses a fixed text once finished.
		case 2:
			if (current.finished) {
				rating = String.format(
						context.getString(R.string.tvplay_finish_format),
						current.newest);
			} else {
				rating = String.format(
						context.getString(R.string.update_to_tvplay),
						current.newest);
			}
			break;
		case 3:
			if (current.finished) {
				rating = context.getString(R.string.is_finished);
			} else {
				rating = String.format(
						context.getString(R.string.update_to_tvshow),
						current.newest);
			}
			break;
		case 4:
			if (current.finished) {
				rating = String.format(
						context.getString(R.string.comic_finish_format),
						current.newest);
			} else {
				rating = String.format(
						context.getString(R.string.update_to_comic),
						current.newest);
			}
			break;
		default:
			break;
		}
		viewHolder.ratingView.setText(rating);
		if (current.haveNew) {
			viewHolder.ratingView.setTextColor(context.getResources().getColor(
					R.color.new_favourite_color));
		} else {
			viewHolder.ratingView.setTextColor(context.getResources().getColor(
					R.color.default_favourite_color));
		}

		viewHolder.newView.setVisibility(current.haveNew ? View.VISIBLE : View.GONE);

		return convertView;
	}

}
