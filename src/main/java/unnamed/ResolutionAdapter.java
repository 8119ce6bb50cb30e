/*
 * Supplies one list row per entry in a PlayData's formats. Each row shows a label picked by format
 * type and marks the row whose type equals resolutionType. Rows are recycled through a
 * ResolutionViewHolder kept as the view tag.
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

/**
 * 分辨率适配器
 */
public final class ResolutionAdapter extends BaseAdapter {

    /**
     * Built once from the constructor's Context and reused for every new row.
     */
    private LayoutInflater inflater = null;

    /**
     * 分辨率
     */
    private PlayData resolutions = null;

    /**
     * 构造函数
     * @param context
     */
    public ResolutionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置分辨率
     * @param resolutions
     */
    public final void setResolutions(PlayData resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public final int getCount() {
        // setResolutions must be called before the adapter is attached, because resolutions starts
        // null and is read without a check.
        return resolutions.formats.size();
    }

    @Override
    public final Object getItem(int position) {
        return resolutions.formats.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ResolutionViewHolder holder;
        // A new row inflates the layout and stores a ResolutionViewHolder as its tag; a recycled
        // row reuses the views held in its tag.
        if (convertView == null) {
            holder = new ResolutionViewHolder(this, (byte) 0);
            convertView = inflater.inflate(R.layout.resolution_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.resolution_type);
            holder.playingIcon = (ImageView) convertView.findViewById(
                    R.id.resolution_playing_image);
            convertView.setTag(holder);
        } else {
            holder = (ResolutionViewHolder) convertView.getTag();
        }
        StreamFormat format = (StreamFormat) resolutions.formats.get(position);
        // Only types 96, 1 and 2 set a label; any other type leaves the title as it was, so a
        // recycled row keeps its old text.
        switch (format.type) {
            case 96:
                holder.title.setText(R.string.resolution_fast);
                break;
            case 1:
                holder.title.setText(R.string.resolution_standard);
                break;
            case 2:
                holder.title.setText(R.string.resolution_high);
                break;
        }
        // The row whose type equals resolutionType gets a visible icon and the first color; other
        // rows hide the icon but keep its space (INVISIBLE) and use the second color.
        if (resolutions.resolutionType == format.type) {
            holder.playingIcon.setVisibility(View.VISIBLE);
            holder.title.setTextColor(0xff058bfc);
        } else {
            holder.playingIcon.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(0xff929292);
        }
        return convertView;
    }
}
