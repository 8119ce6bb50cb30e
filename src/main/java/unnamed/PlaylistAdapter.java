/*
 * List adapter for an album's episodes. setPlaylist points it at the album's sub-item list and
 * setPlayingState names the item being played. getView shows the playing icon and the first text
 * colour on rows whose refer matches that item, and hides the icon with the second colour on all
 * others. Inflated rows are reused through ViewHolder6 tags.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *        视频播放器 播放列表  分集 | 分页适配器
 */

public final class PlaylistAdapter extends BaseAdapter {

    private LayoutInflater inflater = null; // 将xml中定义的view实例化的类
    /**
     * Replaced by reference in setPlaylist, not copied.
     */
    private List items = new ArrayList();
    /**
     * Must be set before rows are drawn, since getView reads its refer for every row.
     */
    private MediaItem playingState = null;

    public PlaylistAdapter(Context contexts) {
        inflater = LayoutInflater.from(contexts);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Parses the entry's id as a number; a non-numeric id falls back to the position, e.g. id
     * "abc" at position 3 gives 3.
     */
    public final long getItemId(int position) {
        long id;
        try {
            id = Long.parseLong(((PlayData) items.get(position)).id);
        }
        catch ( NumberFormatException numberformatexception ) {
            numberformatexception.printStackTrace();
            id = position;
        }
        return id;
    }


    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder6 viewholder;
        // A new row inflates the layout and caches its two views in a ViewHolder6 tag; a recycled
        // row reuses that tag.
        if ( convertView == null ) {
            viewholder = new ViewHolder6(this, (byte) 0);
            convertView = inflater.inflate(R.layout.player_playlist_item, null);
            viewholder.title = (TextView) convertView.findViewById(R.id.video_name);
            viewholder.playingIcon = (ImageView) convertView.findViewById(R.id.player_playlist_play_image);
            convertView.setTag(viewholder);
        }
        else
            viewholder = (ViewHolder6) convertView.getTag();
        PlayData data = (PlayData) items.get(position);
        viewholder.title.setText(data.getDisplayTitle());
        // Rows match by refer string, so every entry sharing the playing item's refer is
        // highlighted.
        if ( data.refer.equals(playingState.asPlayData().refer) ) {
            viewholder.playingIcon.setVisibility(View.VISIBLE);
            viewholder.title.setTextColor(0xff058bfc);
        }
        else {
            viewholder.playingIcon.setVisibility(View.INVISIBLE);
            viewholder.title.setTextColor(0xff929292);
        }
        return convertView;
    }

    public final void setPlaylist(VideoItem videoItem) {
        items = videoItem.subItems;
    }

    public final void setPlayingState(MediaItem mediaItem) {
        playingState = mediaItem;
    }
}
