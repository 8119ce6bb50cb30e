/*
 * Backs the watch-history list: each row shows a SortableItem's title, how far it was watched and,
 * in edit mode, a check icon. The owner replaces the items with setItems and changes selection
 * with toggleSelection, selectAll and deselectAll, which repaint the list and report the new count
 * through the inherited setSelectedCount. Rows reuse their views through a HistoryViewHolder kept
 * in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.LinkedList;
import java.util.List;

public class HistoryListAdapter extends ListAdapterBase {
    private static final String TAG = HistoryListAdapter.class.getSimpleName();

    public HistoryListAdapter(Context context) {
        super(context);
        this.context = context;
        items.clear();
        notifyDataSetChanged();
    }

    public final void setItems(List l) {
        items.clear();
        items.addAll(l);
        notifyDataSetChanged();
    }

    public final void removeSelected() {
        // Selected items are collected first and removed afterwards, since removing from a list
        // while iterating it with a for-each loop throws ConcurrentModificationException.
        List temp = new LinkedList();
        for (SortableItem item : (List<SortableItem>) items) {
            if (item.isSelected()) {
                temp.add(item);
            }
        }
        items.removeAll(temp);
        notifyDataSetChanged();
    }

    public final void toggleSelection(int position) {
        SortableItem item = (SortableItem) items.get(position);
        item.setSelected(!item.isSelected());
        notifyDataSetChanged();
        // The count moves by one toward the new state: with 2 selected, selecting a third gives 3,
        // while unselecting one gives 1.
        setSelectedCount(selectedCount + (!item.isSelected() ? -1 : 1));
    }

    public final void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((SortableItem) items.get(i)).setSelected(true);
        }
        // The count equals the list size, so an empty list reports 0 selected.
        setSelectedCount(items.size());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((SortableItem) items.get(i)).setSelected(false);
        }
        setSelectedCount(0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        HistoryViewHolder holder;
        // New rows inflate the layout and store their holder in the tag; recycled rows take the
        // holder back from the tag.
        if (view == null) {
            holder = new HistoryViewHolder(this);
            view = inflater.inflate(R.layout.personal_history_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.edit);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.watchedTick = (TextView) view.findViewById(R.id.watched_tick);
            view.setTag(holder);
        } else {
            holder = (HistoryViewHolder) view.getTag();
        }

        SortableItem si = (SortableItem) items.get(position);
        String title = null;
        // Local files are titled by their file name; remote items use the list name.
        if (si.isLocal()) {
            title = si.getLocalFile().getName();
        } else {
            VideoItem video = si.getVideo();
            title = video.listName;
            int category = video.category;
            PlayData currentData = video.current;
            // Falls back to the current episode's name when the list name is empty.
            if (StringUtils.isEmpty(title) && currentData != null) {
                title = currentData.getName();
            }
            // currentData is checked for null here, as in the fallback above.
            if (currentData != null && !StringUtils.isEmpty(currentData.episode)) {
                // Categories 2 and 4 add the episode through the episode_text format, category 3
                // appends it as is, so "Show" and "12" give "Show12"; other categories keep the
                // bare title.
                switch (category) {
                    case 2:
                    case 4:
                        title = title + String.format(context.getString(R.string.episode_text),
                                currentData.episode);
                        break;
                    case 3:
                        title = title + currentData.episode;
                        break;
                }
            }
        }
        holder.title.setText(title);

        // Stays null for a remote item without current data, so the row shows empty watched text.
        String tick = null;
        if (si.isLocal()) {
            int position1 = si.getLocalFile().position;
            // A negative saved position shows the watched_end text; otherwise
            // StringUtils.formatDuration turns the position into the watched_tick text.
            if (position1 < 0) {
                tick = context.getString(R.string.watched_end);
            } else {
                String lastTime = StringUtils.formatDuration(position1);
                String duration = lastTime;

                tick = String.format(context.getString(R.string.watched_tick), duration);
            }
        } else if (si.getVideo().current != null) {
            MediaItem mi = si.getVideo().current;
            if (mi.position < 0) {
                tick = context.getString(R.string.watched_end);
            } else {
                String lastTime = StringUtils.formatDuration(mi.position);
                String duration = lastTime;
                tick = String.format(context.getString(R.string.watched_tick), duration);
            }
        }

        holder.watchedTick.setText(tick);

        // Edit mode shows a check icon matching the selection; otherwise the play icon.
        if (editMode) {
            holder.icon.setImageResource(
                    si.isSelected() ? R.drawable.item_check_on_ico : R.drawable.item_check_off_ico);
        } else {
            holder.icon.setImageResource(R.drawable.history_play);
        }

        return view;
    }
}
