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
 * Adapter for finished downloads; each item is a TaskItem wrapping a VideoTask plus its selection
 * flag.
 */
public class DownloadedTaskAdapter extends ListAdapterBase {

    private static final String TAG = DownloadedTaskAdapter.class.getSimpleName();

    public DownloadedTaskAdapter(Context context) {
        super(context);
        mContext = context;
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the list's contents, so later changes to tasks do not reach the adapter until
     * setItems is called again.
     */
    public final void setItems(List tasks) {
        mItems.clear();
        mItems.addAll(tasks);
        notifyDataSetChanged();
    }

    /**
     * Matches are gathered first and removed afterwards, so mItems is never changed while it is
     * being iterated.
     */
    public final void removeSelected() {
        List selectedItems = new LinkedList();
        for (Iterator iterator = mItems.iterator(); iterator.hasNext();) {
            TaskItem item = (TaskItem) iterator.next();
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        mItems.removeAll(selectedItems);
        notifyDataSetChanged();
    }

    /**
     * Count is adjusted by one after the flip, so it stays right only if mSelectedCount matched
     * the selected items before the call.
     */
    public final void toggleItem(int pos) {
        TaskItem wrapper = (TaskItem) mItems.get(pos);
        wrapper.setSelected(!wrapper.isSelected());
        notifyDataSetChanged();
        setSelectedCount(mSelectedCount + (wrapper.isSelected() ? 1 : -1));
    }

    public final void selectAll() {
        for (int i = 0; i < mItems.size(); i++) {
            ((TaskItem) mItems.get(i)).setSelected(true);
        }

        // Select all sets the count to the full size, which is what lets the listener see the "all
        // selected" state.
        setSelectedCount(mItems.size());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (int i = 0; i < mItems.size(); i++) {
            ((TaskItem) mItems.get(i)).setSelected(false);
        }

        setSelectedCount(0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        // A null task still returns the row with its old contents, since nothing below is updated.
        Object obj = ((TaskItem) mItems.get(position)).task;
        TaskItem wrapper = (TaskItem) mItems.get(position);
        Object viewHolder = null;
        if (convertView == null) {
            viewHolder = new DownloadedViewHolder(this);
            convertView = mInflater.inflate(R.layout.downloaded_item, null);
            ((DownloadedViewHolder) viewHolder).checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            ((DownloadedViewHolder) viewHolder).play = (ImageView) convertView.findViewById(R.id.play);
            ((DownloadedViewHolder) viewHolder).title = (TextView) convertView.findViewById(R.id.title);
            ((DownloadedViewHolder) viewHolder).size = (TextView) convertView.findViewById(R.id.size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DownloadedViewHolder) convertView.getTag();
        }
        // Edit mode shows the checkbox in place of the play icon; the two are never visible
        // together.
        if (obj != null) {
            if (mIsEditMode) {
                ((DownloadedViewHolder) viewHolder).checkBox.setVisibility(0);
                ((DownloadedViewHolder) viewHolder).play.setVisibility(8);
                if (wrapper.isSelected()) {
                    ((DownloadedViewHolder) viewHolder).checkBox.setImageResource(R.drawable.item_check_on_ico);
                } else {
                    ((DownloadedViewHolder) viewHolder).checkBox.setImageResource(R.drawable.item_check_off_ico);
                }
            } else {
                ((DownloadedViewHolder) viewHolder).checkBox.setVisibility(8);
                ((DownloadedViewHolder) viewHolder).play.setVisibility(0);
            }
            String title = ((VideoTask) (obj)).getName();
            // Falls back to the file name when the task has no display name.
            if (StringUtils.isEmpty(title)) {
                title = ((VideoTask) (obj)).getFileName();
            }
            ((DownloadedViewHolder) viewHolder).title.setText(title);
            ((DownloadedViewHolder) viewHolder).size.setText(StringUtils.formatSize(((VideoTask) (obj)).getTotalSize()));
        }
        return convertView;
    }

}
