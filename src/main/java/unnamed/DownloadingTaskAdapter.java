/*
 * List adapter whose rows are DownloadTaskWrapper entries. Selection handling matches
 * DownloadedTaskAdapter. getView looks each row's task up again in the download manager by key and
 * draws size and percent text, progress bars, and a state-dependent status line, image and label.
 * It also attaches a ControlClickListener to the control area.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DownloadingTaskAdapter extends ListAdapterBase {

    private static final String TAG = DownloadingTaskAdapter.class.getSimpleName();
    private DownloadManager downloadManager;

    public DownloadingTaskAdapter(Context context) {
        super(context);
        downloadManager = null;
        context = context;
        items.clear();
        notifyDataSetChanged();
        // Used only by getView, to fetch each task's current object by key.
        downloadManager = VideoApplication.getInstance().getDownloadManager();
    }

    public final void setItems(List tasks) {
        // Clearing first makes each call a full replacement of the rows.
        items.clear();
        // If addAll throws ArrayIndexOutOfBoundsException, the stack trace is printed and
        // notifyDataSetChanged still runs.
        try {
            items.addAll(tasks);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Collect first, then remove, to avoid changing items during iteration.
     */
    public final void removeSelected() {
        List selectedItems = new LinkedList();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            DownloadTaskWrapper item = (DownloadTaskWrapper) iterator.next();
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }

        items.removeAll(selectedItems);
        notifyDataSetChanged();
    }

    /**
     * Example: with selectedCount 4 and the row at pos unselected, the flip selects it and 5 is
     * passed on.
     */
    public final void toggleItem(int pos) {
        DownloadTaskWrapper wrapper = (DownloadTaskWrapper) items.get(pos);
        wrapper.setSelected(!wrapper.isSelected());
        notifyDataSetChanged();
        // Relies on selectedCount being accurate before the flip.
        setSelectedCount(selectedCount + (wrapper.isSelected() ? 1 : -1));
    }

    public final void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((DownloadTaskWrapper) items.get(i)).setSelected(true);
        }

        // The count becomes the row count, e.g. 3 rows give 3.
        setSelectedCount(items.size());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((DownloadTaskWrapper) items.get(i)).setSelected(false);
        }

        setSelectedCount(0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows draw from what the manager's find returns for the wrapper's key rather than from
        // the wrapper's own task reference.
        VideoTask task = downloadManager.find(((DownloadTaskWrapper) items.get(position)).task.getKey());

        DownloadTaskWrapper wrapper = (DownloadTaskWrapper) items.get(position);
        DownloadingViewHolder convertViewHolder = null;
        // The first use of a row view inflates it and stores the holder as its tag; later binds
        // reuse that holder.
        if (convertView == null) {
            convertViewHolder = new DownloadingViewHolder(this);

            convertView = inflater.inflate(R.layout.downloading_item, null);
            convertViewHolder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            convertViewHolder.title = (TextView) convertView.findViewById(R.id.title);
            convertViewHolder.progressStart = (ProgressBar) convertView.findViewById(R.id.task_progressbar_start);
            convertViewHolder.progressPause = (ProgressBar) convertView.findViewById(R.id.task_progressbar_pause);
            convertViewHolder.rightInfo = (TextView) convertView.findViewById(R.id.task_submit_right_info);
            convertViewHolder.leftInfo = (TextView) convertView.findViewById(R.id.task_submit_left_info);

            convertViewHolder.ctrlArea = (ViewGroup) convertView.findViewById(R.id.task_ctrl_area);
            convertViewHolder.taskImage = (ImageView) convertView.findViewById(R.id.task_img);
            convertViewHolder.status = (TextView) convertView.findViewById(R.id.task_status);
            // This tag travels with the control area view that ControlClickListener passes to the
            // item click listener.
            convertViewHolder.ctrlArea.setTag(Integer.valueOf(R.id.task_ctrl_area));

            convertView.setTag(convertViewHolder);
        } else {
            convertViewHolder = (DownloadingViewHolder) convertView.getTag();
        }

        // The checkbox is set in both modes, since the row view may be recycled from the other
        // mode.
        if (editMode) {
            convertViewHolder.checkBox.setVisibility(View.VISIBLE);
            if (wrapper.isSelected()) {
                convertViewHolder.checkBox.setImageResource(R.drawable.item_check_on_ico);
            } else {
                convertViewHolder.checkBox.setImageResource(R.drawable.item_check_off_ico);
            }
        } else {
            convertViewHolder.checkBox.setVisibility(View.GONE);
        }
        // If find yields null, only the checkbox and the click listener are updated for this row.
        if (task != null) {
            String title = task.getName();
            if (StringUtils.isEmpty(title)) {
                title = task.getFileName();
            }
            convertViewHolder.title.setText(title);

            long totalSize = task.getTotalSize();
            long downloadSize = task.getDownloadedSize();
            // For state 3 the right-hand text is hidden; otherwise it reads downloaded/total with
            // a percentage.
            if (task.getState() != 3) {
                convertViewHolder.rightInfo.setVisibility(View.VISIBLE);
                StringBuilder infoBuilder = new StringBuilder();
                infoBuilder.append(String.format("%s/%s", StringUtils.formatSize(downloadSize), StringUtils.formatSize(totalSize)));
                // startIndex marks where the size text ends, so the gray span covers the sizes and
                // the blue span covers the percentage.
                int startIndex = infoBuilder.length();

                String percentStr = null;
                // With totalSize 0 no percentage is built, so only the gray span is set. Example:
                // 512 of 2048 gives 512*100/2048 = 25.0, shown as (25.00%).
                if (totalSize != 0L) {
                    // The product is computed in long before the conversion to double.
                    percentStr = String.format("%.2f%%", Double.valueOf(
                                                 (double) (downloadSize * 100L)
                                                 / (double) totalSize));
                }
                if (percentStr != null) {
                    infoBuilder.append(String.format("(%s)", percentStr));
                }

                SpannableString infoSpan = new SpannableString(infoBuilder);
                infoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_textcolor_gray)),
                                 0,
                                 startIndex,
                                 Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // True only when a percentage was appended.
                if (infoBuilder.length() > startIndex) {
                    infoSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_textcolor_blue)),
                                     startIndex,
                                     infoBuilder.length(),
                                     Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                convertViewHolder.rightInfo.setText(infoSpan);
            } else {
                convertViewHolder.rightInfo.setVisibility(View.GONE);
            }

            // Both bars get the same progress; only the visibility set below decides which one is
            // seen.
            convertViewHolder.progressStart.setProgress(task.getProgress());
            convertViewHolder.progressPause.setProgress(task.getProgress());
            // Defaults apply when a state case leaves them unchanged: pause bar shown,
            // local_downlaod_start image, to_pause label, gray text.
            int visibleType = 0;
            int pImgId = R.drawable.local_downlaod_start;
            int resId = R.string.to_pause;
            ColorStateList csiGray = context.getResources().getColorStateList(R.color.normal_textcolor_gray);
            ColorStateList csiRed = context.getResources().getColorStateList(R.color.normal_textcolor_red);
            convertViewHolder.leftInfo.setTextColor(csiGray);
            // Other states keep the defaults above and set no leftInfo text.
            switch (task.getState()) {
            case 1: // '\001'
                convertViewHolder.leftInfo.setText(StringUtils.formatSpeed(task.getSpeed()));
                resId = R.string.to_pause;
                pImgId = R.drawable.local_download_pause;
                visibleType = 1;
                break;
            case 2: // '\002'
                convertViewHolder.leftInfo.setText(R.string.task_stop);
                resId = R.string.to_download;
                break;
            case 4: // '\004'
                convertViewHolder.leftInfo.setTextColor(csiRed);
                // Any error code other than 9, 2, 3 or 12 falls back to task_error.
                if (task.getErrorCode() == 9) {
                    convertViewHolder.leftInfo.setText(R.string.task_sniffer_error);
                } else if (task.getErrorCode() == 2 || task.getErrorCode() == 3) {
                    convertViewHolder.leftInfo.setText(R.string.task_sdcard_full_error);
                } else if (task.getErrorCode() == 12) {
                    convertViewHolder.leftInfo.setText(R.string.task_old_path_invalid);
                } else {
                    convertViewHolder.leftInfo.setText(R.string.task_error);
                }
                resId = R.string.to_retry;
                break;
            case 5: // '\005'
                convertViewHolder.leftInfo.setText(R.string.task_queue);
                pImgId = R.drawable.local_download_pause;
                break;
            default:
                break;
            }
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. Only state 1 makes visibleType
            // nonzero and shows the start bar; every other state shows the pause bar, so exactly
            // one bar is visible.
            convertViewHolder.progressStart.setVisibility(visibleType != 0 ? 0 : 8);
            convertViewHolder.progressPause.setVisibility(visibleType != 0 ? 8 : 0);
            convertViewHolder.taskImage.setImageResource(pImgId);
            convertViewHolder.status.setTextColor(-10724260);
            convertViewHolder.status.setText(context.getString(resId));
        }
        // A fresh listener per bind captures this position, so a recycled control area reports the
        // row it now shows.
        convertViewHolder.ctrlArea.setOnClickListener(new ControlClickListener(this, position));
        return convertView;
    }
}
