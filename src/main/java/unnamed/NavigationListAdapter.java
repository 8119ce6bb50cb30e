/*
 * Renders the menu with two row kinds: NavItems of type 0 as section titles, and all others as
 * item rows with a loaded icon, a selection background and an optional new badge. The constructor
 * copies the given items into its own list and builds a parallel list of
 * DisplayImageOptions.Builder objects, one per item. The selected state lives on the NavItem
 * objects themselves; setSelectedPosition and setSelectedItem clear every other item, then redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

final class NavigationListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Only the list is copied; the NavItem objects are shared, so setSelected here also changes
	 * the items held in MenuFragment.menuItems.
	 */
	private List items;
	/**
	 * Index-aligned with items, so getView takes the options builder at the same position as the
	 * item.
	 */
	private List itemStates;
    private boolean showNewIcons;

	public NavigationListAdapter(Context context, List items) {
		this.items = new LinkedList();
		this.itemStates = new LinkedList();
        this.showNewIcons = false;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		setItems(items);
	}

	private void setItems(List items) {
		this.items.clear();
		this.items.addAll(items);
		itemStates.clear();

		// Each builder starts with memory and disk caching on and in-sample-int scaling; the
		// per-item icon fallbacks are added later, in getView.
		for (int i = 0; i < this.items.size(); i++) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
			itemStates.add(builder);
		}

		notifyDataSetChanged();
	}

	public final int getItemViewType(int i) {
		// Type 0 gives view type 0 (title); any other type gives 1 (item).
		return getItemAt(i).getType() != 0 ? 1 : 0;
	}

	public final int getViewTypeCount() {
		// This must cover both values returned by getItemViewType, so ListView recycles a row only
		// into a row of the same kind.
		return 2;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return getItemAt(i);
	}

	private NavItem getItemAt(int i) {
		return (NavItem) items.get(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		NavItem item;
		item = getItemAt(i);
		if (getItemViewType(i) == 0) {
			TitleViewHolder holder = null;
			// A recycled view is reused only if its tag is a TitleViewHolder; otherwise a fresh
			// title row is inflated.
			if ((view == null) || (view.getTag() == null)
					|| !(view.getTag() instanceof TitleViewHolder)) {
				holder = new TitleViewHolder(this);
				view = View.inflate(context, R.layout.navigation_list_title,
						null);
				holder.titleView = (TextView) view
						.findViewById(R.id.navigation_title);
				view.setTag(holder);
			} else {
				holder = (TitleViewHolder) view.getTag();
			}
			holder.titleView.setText(item.getTitle());
		} else {
			ItemViewHolder itemViewHolder = null;
			if ((view == null) || (view.getTag() == null)
					|| !(view.getTag() instanceof ItemViewHolder)) {
				// Inflating with the parent but without attaching gives the row the parent's
				// layout params.
				view = inflater.inflate(R.layout.navigation_list_item,
						viewgroup, false);
				itemViewHolder = new ItemViewHolder(this);
				itemViewHolder.itemLayout = (ViewGroup) view;
				itemViewHolder.frontImage = (ImageView) view
						.findViewById(R.id.front);
				itemViewHolder.iconImage = (ImageView) view
						.findViewById(R.id.icon);
				itemViewHolder.topicText = (TextView) view
						.findViewById(R.id.topic);
                itemViewHolder.newIcon = (ImageView) view
                        .findViewById(R.id.newicon);
				view.setTag(itemViewHolder);
			} else {
				itemViewHolder = (ItemViewHolder) view.getTag();
			}

			DisplayImageOptions.Builder optionsBuilder = (DisplayImageOptions.Builder) itemStates
					.get(i);
			// Both fallbacks are reset to this item's icon resource on every bind, so while
			// loading, or when navIcon is empty, the row shows the local icon.
			optionsBuilder.showImageOnLoading(item.getIconRes());
			optionsBuilder.showImageForEmptyUri(item.getIconRes());
			DisplayImageOptions imageOptions = optionsBuilder.build();
			String navIcon = item.getNavIcon();
			ImageLoader.getInstance().displayImage(navIcon, itemViewHolder.iconImage, imageOptions);
            // the new badge is only shown on items of type 4099
            if (item.getType() == 4099 && showNewIcons) {
                itemViewHolder.newIcon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.newIcon.setVisibility(View.GONE);
            }
			// Both backgrounds are set on every bind, so a recycled row never keeps the highlight
			// of the item it showed before.
			if (item.isSelected()) {
				itemViewHolder.itemLayout
						.setBackgroundResource(R.drawable.navigation_list_pressed_color);
				itemViewHolder.frontImage
						.setBackgroundResource(R.drawable.navigation_list_front);
			} else {
				itemViewHolder.itemLayout
						.setBackgroundResource(R.drawable.navigation_list_item_bg_selector);
				itemViewHolder.frontImage
						.setBackgroundResource(R.drawable.navigation_list_front_selector);
			}
			itemViewHolder.topicText.setText(item.getTitle());
		}
		return view;
	}

	public final void setSelectedPosition(int position) {
		// Out-of-range positions change nothing. Example: position 2 of 5 items selects item 2 and
		// clears items 0, 1, 3 and 4.
		if ((position >= 0) && (position < items.size())) {
			for (int i = 0; i < items.size(); i++) {
				if (i == position) {
					((NavItem) items.get(i)).setSelected(true);
				} else {
					((NavItem) items.get(i)).setSelected(false);
				}
			}

			notifyDataSetChanged();
		}

	}

	public final void setSelectedItem(NavItem item) {
		// A null item or an empty title is ignored. Items are matched on both type and title, so
		// several identical entries would all be selected.
		if (item != null && !StringUtils.isEmpty(item.getTitle())) {

			NavItem navItem;
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				navItem = (NavItem) iterator.next();
				if ((item.getType() == navItem.getType())
						&& (item.getTitle().equals(navItem.getTitle()))) {
					navItem.setSelected(true);
				} else {
					navItem.setSelected(false);
				}
			}

			notifyDataSetChanged();
		}
	}

    public final void setShowNewIcons(boolean showNew) {
        // The flag only takes effect in getView, so the list is redrawn.
        this.showNewIcons = showNew;
        notifyDataSetChanged();
    }
}
