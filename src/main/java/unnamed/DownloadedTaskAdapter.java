/*
 * List adapter for the downloaded screen. setItems copies wrapper references from the fragment's
 * list, so flags changed here live on the same objects the loader's tasks read. The selection
 * methods keep selectedCount in step through setSelectedCount. getView draws a checkbox in edit
 * mode or a play icon otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.download.task.VideoTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Adapter for finished downloads; each item is a DownloadTaskWrapper wrapping a VideoTask plus its selection
 * flag.
 */
public class DownloadedTaskAdapter extends ListAdapterBase {

    private static final String TAG = DownloadedTaskAdapter.class.getSimpleName();

    public DownloadedTaskAdapter(Context context) {
        super(context);
        context = context;
        // The adapter has no rows until setItems is called.
        items.clear();
        notifyDataSetChanged();
    }

    public final void setItems(List tasks) {
        // Clearing first means a refreshed list replaces the rows rather than appending
        // duplicates.
        items.clear();
        items.addAll(tasks);
        notifyDataSetChanged();
    }

    /**
     * Matches are gathered first and removed afterwards, so items is never changed while it is
     * being iterated.
     */
    public final void removeSelected() {
        List selectedItems = new LinkedList();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            DownloadTaskWrapper item = (DownloadTaskWrapper) iterator.next();
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        // selectedCount is not changed here; DeleteConfirmListener2 follows with resetSelection,
        // which sets it to 0.
        items.removeAll(selectedItems);
        notifyDataSetChanged();
    }

    /**
     * Count is adjusted by one after the flip, so it stays right only if selectedCount matched
     * the selected items before the call.
     */
    public final void toggleItem(int pos) {
        DownloadTaskWrapper wrapper = (DownloadTaskWrapper) items.get(pos);
        wrapper.setSelected(!wrapper.isSelected());
        notifyDataSetChanged();
        // Example: with selectedCount 2, selecting a third row passes 3, and unselecting one
        // instead passes 1.
        setSelectedCount(selectedCount + (wrapper.isSelected() ? 1 : -1));
    }

    public final void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((DownloadTaskWrapper) items.get(i)).setSelected(true);
        }

        // Example: five rows give a count of 5; an empty list gives 0.
        setSelectedCount(items.size());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((DownloadTaskWrapper) items.get(i)).setSelected(false);
        }

        setSelectedCount(0);
        // Redrawing after the flags change updates the checkboxes of the visible rows.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // This is the row's VideoTask; when it is null, the holder's widgets are left as they
        // were.
        Object obj = ((DownloadTaskWrapper) items.get(position)).task;
        DownloadTaskWrapper wrapper = (DownloadTaskWrapper) items.get(position);
        Object viewHolder = null;
        // A new row inflates the layout and stores its holder in the view tag; a recycled row
        // takes the holder back from the tag.
        if (convertView == null) {
            viewHolder = new DownloadedViewHolder(this);
            convertView = inflater.inflate(R.layout.downloaded_item, null);
            ((DownloadedViewHolder) viewHolder).checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            ((DownloadedViewHolder) viewHolder).play = (ImageView) convertView.findViewById(R.id.play);
            ((DownloadedViewHolder) viewHolder).title = (TextView) convertView.findViewById(R.id.title);
            ((DownloadedViewHolder) viewHolder).size = (TextView) convertView.findViewById(R.id.size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadedViewHolder) convertView.getTag();
        }
        if (obj != null) {
            // Each branch sets both the checkbox and the play icon, since a recycled row may still
            // show the other mode.
            if (editMode) {
                ((DownloadedViewHolder) viewHolder).checkBox.setVisibility(View.VISIBLE);
                ((DownloadedViewHolder) viewHolder).play.setVisibility(View.GONE);
                if (wrapper.isSelected()) {
                    ((DownloadedViewHolder) viewHolder).checkBox.setImageResource(R.drawable.item_check_on_ico);
                } else {
                    ((DownloadedViewHolder) viewHolder).checkBox.setImageResource(R.drawable.item_check_off_ico);
                }
            } else {
                ((DownloadedViewHolder) viewHolder).checkBox.setVisibility(View.GONE);
                ((DownloadedViewHolder) viewHolder).play.setVisibility(View.VISIBLE);
            }
            String title = ((VideoTask) (obj)).getName();
            // A task without a name, as StringUtils.isEmpty judges it, shows its file name
            // instead.
            if (StringUtils.isEmpty(title)) {
                title = ((VideoTask) (obj)).getFileName();
            }
            ((DownloadedViewHolder) viewHolder).title.setText(title);
            ((DownloadedViewHolder) viewHolder).size.setText(StringUtils.formatSize(((VideoTask) (obj)).getTotalSize()));
        }
        return convertView;
    }

}
