/*
 * Lists stored bookmarks so they can be selected and deleted. reloadData copies each record from
 * DatabaseManager.getBookmarks into a HistoryItem, and getView binds rows through a ViewHolder7
 * kept in each row's tag. toggleItem and setAllSelected keep the inherited selected count in step
 * with the item flags, and deleteSelected removes checked bookmarks through DatabaseWriter before
 * reloading. After a delete or deselectAll it sends selection, state and count codes to the
 * TaskListener given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.List;

public final class HistoryListAdapter2 extends TaskListAdapterBase {

    public HistoryListAdapter2(Context context, TaskListener listener) {
        super(context, listener);

        // editMode starts true, so rows show the bookmark icon and no check marks until it is set
        // to false.
        editMode = true;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder7 holder;

        // A new row is inflated and its views are looked up once. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder7(this, (byte) 0);
            convertView = inflater.inflate(R.layout.browser_history_item, null);
            holder.selectedIcon = (ImageView) convertView .findViewById(R.id.brow_hist_item_selected);
            holder.bookmarkIcon = (ImageView) convertView .findViewById(R.id.brow_hist_item_bookmark_icon);
            holder.siteView = (TextView) convertView .findViewById(R.id.brow_hist_item_site);
            holder.addrView = (TextView) convertView .findViewById(R.id.brow_hist_item_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder7) convertView.getTag();
        }
        // These two visibilities are set on every bind, for new and recycled rows alike.
        convertView.findViewById(R.id.brow_hist_item_bookmark_icon).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.brow_hist_item_history_icon).setVisibility(View.INVISIBLE);
        HistoryItem item = (HistoryItem) items.get(position);

        // When editMode is false, the check icon replaces the bookmark icon and shows the item's
        // selected state.
        if (editMode) {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.bookmarkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.bookmarkIcon.setVisibility(View.GONE);
            holder.selectedIcon.setImageResource(item.isSelected() ? R.drawable.ic_list_check_on
                    : R.drawable.ic_list_check_off);
        }

        holder.siteView.setText(item.title);
        holder.addrView.setText(item.url);

        return convertView;
    }
 
	// Rebuilds the item list from the stored bookmarks
	private void reloadData() {
		// Clearing the list and resetting totalCount first keeps the count equal to items.size().
		// With 4 stored bookmarks both end at 4; with none, both stay at 0.
		items.clear();
		totalCount = 0;
		List<LocalRecord> localRecords = DatabaseManager.getInstance().getBookmarks();
		for(int i =0; i < localRecords.size();i++){
			HistoryItem item = new HistoryItem();
			item.title = localRecords.get(i).title;
			item.url = localRecords.get(i).url;
			items.add(item);
           totalCount++;
		}
	}

	public final void toggleItem(View view, int position) {
        // Only the tapped row's check icon is updated, without a full rebind.
        HistoryItem item = (HistoryItem) items.get(position);
        item.setSelected(!item.isSelected());

        ImageView imageView = (ImageView) view.findViewById(R.id.brow_hist_item_selected);
        imageView.setImageResource(item.isSelected() ? R.drawable.ic_list_check_on
                : R.drawable.ic_list_check_off);

        // The count moves by one: with 2 selected, a tap on an unchecked item gives 3.
        setSelectedCount(getSelectedCount() + (item.isSelected() ? 1 : -1));
    }

	public final void setAllSelected(boolean value) {
        for (HistoryItem item : (List<HistoryItem>) items) {
            item.setSelected(value);
        }
        // For example, selecting all of 5 items sets the count to 5, and deselecting sets it to 0.
        setSelectedCount(value ? items.size() : 0);
        notifyDataSetChanged();
    }

	public final void deleteSelected() {
		for (HistoryItem item : (List<HistoryItem>) items) {
			// Each checked item's bookmark is removed by its URL, and selectedCount drops by one
			// per removal.
			if (item.isSelected()) {
				DatabaseWriter.getInstance().removeBookmark(item.url);
				selectedCount--;
			}
		}
		
		// totalCount becomes the number of bookmarks the reload returns. If it returns 1, codes 1,
		// 1 and 0 are sent. If it returns none, codes -1, 0 and 0 are sent.
		reloadData();
		notifyDataSetChanged();
		notifySelectionChanged(totalCount == 0 ? -1 : 1);
		notifyStateChanged(totalCount == 0 ? 0 : 1);
		notifyCountChanged(0);
	}

	public String getUrl(int position) {
		HistoryItem item = (HistoryItem) items.get(position);
		return (item != null ? item.url : null);
	}

	public final void deselectAll() {
		// Restores editMode to true with no selection, and the reload replaces the cleared items.
		// Then selection 0 (or -1 when empty), state 1 (or 0 when empty) and count 0 are sent.
		editMode = true;
		selectedCount = 0;
		for (HistoryItem item : (List<HistoryItem>) items) {
			item.setSelected(false);
		}
		reloadData();
		notifyDataSetChanged();
		notifySelectionChanged(totalCount == 0 ? -1 : 0);
		notifyStateChanged(totalCount == 0 ? 0 : 1);
		notifyCountChanged(0);
	}
}
