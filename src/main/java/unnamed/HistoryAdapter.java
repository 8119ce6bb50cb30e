/*
 * List adapter that shows each local video file as a row with a title without its extension, an
 * upper-case format label taken from the path, and a formatted size. Rows are reused through the
 * ViewHolder stored in each view's tag, so getView inflates the layout only when the list passes
 * no view to recycle. Every item in the backing list must be a LocalFileItem, because getView
 * casts each one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.TextViewEllipseEnd;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List items;
    private static final String TAG = HistoryAdapter.class.getSimpleName();

    public HistoryAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list, not the
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocalFileItem localFile = (LocalFileItem) items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            // The row is inflated without a parent, so the layout root's own layout parameters are
            // not applied against the list view.
            convertView = inflater.inflate(R.layout.local_video_item, null);
            viewHolder.title = (TextViewEllipseEnd) convertView.findViewById(R.id.title);
            viewHolder.format = (TextView) convertView.findViewById(R.id.format);
            viewHolder.size = (TextView) convertView.findViewById(R.id.size);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String name = localFile.getName();
        int index = -1;
        String title = null;
        if (name != null) {
            index = name.lastIndexOf('.');
            // Title examples: "clip.mp4" gives "clip" and "notes" with no dot gives "notes", while
            // ".hidden" or "clip." leave the title null.
            if (index > 0 && index < name.length() - 1) {
                title = name.substring(0, index);
            } else if (index < 0) {
                title = name;
            }
        }
        viewHolder.title.setText(title);

        String extension = null;
        String path = localFile.getPath();
        if (path != null) {
            index = path.lastIndexOf('.');
            // Example: "/sd/a.MKV" yields "mkv" here and "MKV" in the label; a dot at index 0 or
            // as the last character gives no extension.
            if (index > 0 && index < path.length() - 1) {
                extension = path.substring(index + 1);
                extension = extension.toLowerCase();
            }
        }
        // When there is no extension the format text is cleared.
        if (!StringUtils.isEmpty(extension)) {
            String formatStr = String.format(context.getString(R.string.video_format),
                    extension.toUpperCase());
            viewHolder.format.setText(formatStr);
        } else {
            viewHolder.format.setText(null);
        }

        String sizeStr = String.format(context.getString(R.string.size_format),
                StringUtils.formatSize(localFile.getSize()));
        viewHolder.size.setText(sizeStr);
        return convertView;
    }

}
