/*
 * Backs the nearby video list: each NearbyVideoInfo is wrapped in a selectable NearbyVideoWrapper,
 * and each row shows a duration, a relative update label, and either play and download areas or a
 * check mark. setVideos fills the rows and caches the page under a key, which the fragment passes
 * as the hotspot's POI id. showCachedPage restores a page by that key, and clearHistory empties
 * the cache. The selection methods keep selectedCount in step with the wrappers' flags.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyVideoInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public final class NearbyVideoAdapter2 extends ListAdapterBase {
    ItemActionListener2 itemActionListener;

    // Most recently loaded pages, newest first
    private LinkedList<NearbyVideoList> pageHistory;

    public NearbyVideoAdapter2(Context context) {
        super(context);
        this.itemActionListener = null;
        this.pageHistory = new LinkedList<>();
    }

    /**
     * Replaces the rows with the given videos, then caches the page under totalCount unless that
     * key is already cached or the list is empty. At most 15 pages are kept. Finally the caller's
     * list is emptied.
     */
    public final void setVideos(int totalCount, ArrayList<NearbyVideoInfo> lists) {
        synchronized (this.items) {
            this.items.clear();
            Iterator<NearbyVideoInfo> it = lists.iterator();
            while (it.hasNext()) {
                this.items.add(new NearbyVideoWrapper(it.next()));
            }
        }
        notifyDataSetChanged();
        synchronized (this.pageHistory) {
            // The oldest entry is removed before the add is decided, so a full cache that already
            // holds this key shrinks to 14.
            if (this.pageHistory.size() >= 15) {
                this.pageHistory.removeLast();
            }
            NearbyVideoList nearbyVideoList = new NearbyVideoList(lists, totalCount);
            // Called with refresh false, showCachedPage only checks for the key, so a hotspot
            // loaded twice keeps its first cached page.
            if (!showCachedPage(totalCount, false) && lists.size() > 0) {
                this.pageHistory.addFirst(nearbyVideoList);
            }
            lists.clear();
        }
    }

    /**
     * Scans for the first cached page whose total equals the key and reports whether one exists.
     * With refresh true it also rebuilds the rows from that page and notifies the list.
     */
    public final boolean showCachedPage(int total, boolean refresh) {
        for (NearbyVideoList nearbyVideoList : this.pageHistory) {
            if (nearbyVideoList.total != total) {
                continue;
            }
            if (refresh) {
                ArrayList<NearbyVideoInfo> arrayList = nearbyVideoList.videos;
                this.items.clear();
                Iterator<NearbyVideoInfo> videoIterator = arrayList.iterator();
                while (videoIterator.hasNext()) {
                    this.items.add(new NearbyVideoWrapper(videoIterator.next()));
                }
                notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    public final void setItemActionListener(ItemActionListener2 itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public static void init() {
    }

    /**
     * Flips one row's flag and moves the count by one in the matching direction. For example, a
     * count of 2 with an unselected row becomes 3, and with a selected row becomes 1.
     */
    public final void toggleSelection(int position) {
        NearbyVideoWrapper nearbyVideoWrapper = (NearbyVideoWrapper) this.items.get(position);
        nearbyVideoWrapper.setSelected(!nearbyVideoWrapper.isSelected());
        notifyDataSetChanged();
        setSelectedCount(this.selectedCount + (!nearbyVideoWrapper.isSelected() ? -1 : 1));
    }

    public final void selectAll() {
        for (int i = 0; i < this.items.size(); i++) {
            ((NearbyVideoWrapper) this.items.get(i)).setSelected(true);
        }
        setSelectedCount(this.items.size());
        notifyDataSetChanged();
    }

    public final void deselectAll() {
        for (int i = 0; i < this.items.size(); i++) {
            ((NearbyVideoWrapper) this.items.get(i)).setSelected(false);
        }
        setSelectedCount(0);
        notifyDataSetChanged();
    }

    @Override
    // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder4 viewHolder;
        String updateLabel;
        ViewHolder4 createdHolder = new ViewHolder4(this, (byte) 0);
        NearbyVideoInfo nearbyVideoInfo = ((NearbyVideoWrapper) this.items.get(position)).video;
        if (view == null) {
            view = this.inflater.inflate(R.layout.user_video_list_item, (ViewGroup) null);
            createdHolder.nameView = (TextView) view.findViewById(R.id.video_name);
            createdHolder.durationView = (TextView) view.findViewById(R.id.video_duration);
            createdHolder.updateTimeView = (TextView) view.findViewById(R.id.video_update_time);
            createdHolder.separatorView = (ImageView) view.findViewById(R.id.seperate_line_img);
            createdHolder.playIcon = (ImageView) view.findViewById(R.id.play_ico);
            createdHolder.playArea = (ViewGroup) view.findViewById(R.id.play_area);
            createdHolder.downloadArea = (ViewGroup) view.findViewById(R.id.download_area);
            createdHolder.checkView = (ImageView) view.findViewById(R.id.edit);
            createdHolder.playIcon = (ImageView) view.findViewById(R.id.play_ico);
            createdHolder.dividerView = view.findViewById(R.id.divider_view);
            // The clickable parts are tagged with their own resource ids; VideoActionListener
            // switches on these tags to tell play from download.
            createdHolder.checkView.setTag(Integer.valueOf(R.id.edit));
            createdHolder.playArea.setTag(Integer.valueOf(R.id.play_area));
            createdHolder.downloadArea.setTag(Integer.valueOf(R.id.download_area));
            view.setTag(createdHolder);
            viewHolder = createdHolder;
        } else {
            viewHolder = (ViewHolder4) view.getTag();
        }
        int d = nearbyVideoInfo.d();
        // A zero value hides the duration and separator but keeps their space (INVISIBLE).
        // Otherwise integer division by 60 gives the minute figure, so 125 shows as 2 followed by
        // the minute suffix.
        if (d != 0) {
            String durationText = (d / 60) + this.context.getResources().getString(R.string.nearby_video_duration_minute);
            viewHolder.separatorView.setVisibility(View.VISIBLE);
            viewHolder.durationView.setVisibility(View.VISIBLE);
            viewHolder.durationView.setText(durationText);
        } else {
            viewHolder.separatorView.setVisibility(View.INVISIBLE);
            viewHolder.durationView.setVisibility(View.INVISIBLE);
        }
        if (TextUtils.isEmpty(nearbyVideoInfo.b())) {
            updateLabel = "";
        } else {
            // Expected form: year-month-day+hour:minute:second
            String updateTime = nearbyVideoInfo.b();
            // Each part is cut at the next separator and parsed. A missing separator makes indexOf
            // return -1 and substring throw, and a non-numeric part throws NumberFormatException.
            int year = Integer.parseInt(updateTime.substring(0, updateTime.indexOf("-")));
            String afterYear = updateTime.substring(updateTime.indexOf("-") + 1);
            int month = Integer.parseInt(afterYear.substring(0, afterYear.indexOf("-")));
            String afterMonth = afterYear.substring(afterYear.indexOf("-") + 1);
            int day = Integer.parseInt(afterMonth.substring(0, afterMonth.indexOf("+")));
            String timePart = afterMonth.substring(afterMonth.indexOf("+") + 1);
            int hour = Integer.parseInt(timePart.substring(0, timePart.indexOf(":")));
            String afterHour = timePart.substring(timePart.indexOf(":") + 1);
            int minute = Integer.parseInt(afterHour.substring(0, afterHour.indexOf(":")));
            String afterMinute = afterHour.substring(afterHour.indexOf(":") + 1);
            int second = Integer.parseInt(afterMinute.trim());
            // The deprecated Date constructor takes the year minus 1900 and a zero-based month,
            // and reads the fields in the device's local time zone.
            Date date = new Date(year - 1900, month - 1, day, hour, minute, second);
            Context context = this.context;
            long time = date.getTime();
            long elapsedSeconds = (System.currentTimeMillis() - time) / 1000;
            // Buckets by elapsed seconds: under 1 day, under 2, under 7, under 30, under 90, under
            // 365, else the one-year label. For example, 200000 seconds lands in the under-7-days
            // bucket (the three-days label). A future time gives a negative value and so the today
            // label.
            updateLabel = elapsedSeconds < 86400 ? context.getString(R.string.radar_video_today) : elapsedSeconds < 172800 ? context.getString(R.string.radar_video_yesterday) : elapsedSeconds < 604800 ? context.getString(R.string.radar_video_3days_ago) : elapsedSeconds < 2592000 ? context.getString(R.string.radar_video_1week_ago) : elapsedSeconds < 7776000 ? context.getString(R.string.radar_video_1month_ago) : elapsedSeconds < 31536000 ? context.getString(R.string.radar_video_3month_ago) : context.getString(R.string.radar_video_1year_ago);
        }
        viewHolder.updateTimeView.setText(updateLabel + this.context.getString(R.string.radar_video_update));
        viewHolder.nameView.setText(nearbyVideoInfo.c());
        // In edit mode the row shows only its check mark, and its areas stop taking clicks.
        // Otherwise new listeners are attached on every bind, because a recycled view may now show
        // a different position.
        if (this.editMode) {
            NearbyVideoWrapper nearbyVideoWrapper = (NearbyVideoWrapper) this.items.get(position);
            viewHolder.checkView.setVisibility(View.VISIBLE);
            viewHolder.checkView.setImageResource(nearbyVideoWrapper.isSelected() ? R.drawable.item_check_on_ico : R.drawable.item_check_off_ico);
            viewHolder.playIcon.setVisibility(View.GONE);
            viewHolder.downloadArea.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.playArea.setClickable(false);
            viewHolder.downloadArea.setClickable(false);
        } else {
            viewHolder.checkView.setVisibility(View.GONE);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.downloadArea.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.playArea.setOnClickListener(new PlayClickListener2(this, position));
            viewHolder.downloadArea.setOnClickListener(new DownloadClickListener(this, position));
        }
        return view;
    }

    /**
     * Empties the page cache; the fragment calls this when it is destroyed.
     */
    public final void clearHistory() {
        synchronized (this.pageHistory) {
            this.pageHistory.clear();
        }
    }
}
