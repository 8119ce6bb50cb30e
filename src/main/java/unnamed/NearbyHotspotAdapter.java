/*
 * Binds a list of nearby hotspots to list rows, each showing an address, a distance from the
 * current location, a video count and an icon. setHotspots replaces the contents and resets the
 * per-row icon picks. setLocation supplies the reference point and must be called before rows are
 * drawn, because getView reads it for every row. getView reuses recycled rows through the
 * ViewHolder2 kept in each view's tag. An icon is picked at random once per position and
 * remembered, so a row keeps its icon as it scrolls away and back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.tvplay.R;
import com.baidu.video.model.NearbyHotspotCollection;

import java.util.ArrayList;
import java.util.Random;

public final class NearbyHotspotAdapter extends BaseAdapter {
    /**
     * This is the pool of drawable ids that row icons are drawn from at random.
     */
    private int []computerIcons = new int[]{
            R.drawable.nearby_icon_computer1,
            R.drawable.nearby_icon_computer2,
            R.drawable.nearby_icon_computer3,
            R.drawable.nearby_icon_computer4,
            R.drawable.nearby_icon_computer5,
            R.drawable.nearby_icon_computer6,
            R.drawable.nearby_icon_computer7,
        };
    /**
     * Holds the chosen drawable id per position, where 0 means none has been picked yet. It is
     * sized by setHotspots, so it only matches the list after that call.
     */
    private int []iconIndexes;
    private Context   context   = null;
    private LayoutInflater inflater = null;
    private BDLocation     location = null;
    private Random random;
    /**
     * Holds NearbyHotspotCollection.HotspotInfo items, which getView casts back.
     */
    private ArrayList      hotspots = new ArrayList();
    
    public NearbyHotspotAdapter(Context ctx) {
        this.context  = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        random = new Random();
    }
    
    public final void setHotspots(ArrayList hotspots) {
        this.hotspots.clear();
        // The adapter keeps its own list, so later changes to the caller's list do not alter the
        // rows until setHotspots is called again.
        this.hotspots.addAll(hotspots);
        // A fresh array of zeros drops the earlier icon picks, so replaced data gets new random
        // icons.
        iconIndexes = new int[hotspots.size()];
        this.notifyDataSetChanged();
    }
    
    public final void setLocation(BDLocation location) {
        this.location = location;
    }
    
	@Override
	public final int getCount() {
	    return hotspots.size();
	}
    
    @Override
    public final Object getItem(int position) {
        return hotspots.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder2 holder = new ViewHolder2(this, (byte) 0);
        
        if (convertView == null) {
            v = inflater.inflate(R.layout.nearby_user_list_item, null);
            
            holder.titleView = (TextView)  v.findViewById(R.id.title);
            holder.locationView = (TextView)  v.findViewById(R.id.location);
            holder.iconView = (ImageView) v.findViewById(R.id.icon);
            holder.fileCountView = (TextView)  v.findViewById(R.id.file_num);
            holder.detailIcon = (ImageView) v.findViewById(R.id.go_detail);
            holder.descriptionView = (TextView) v.findViewById(R.id.description);
            v.setTag(holder);
        } else {
            v = convertView;
            // On reuse, the holder created above is discarded in favour of the one stored when the
            // row was inflated.
            holder = (ViewHolder2) v.getTag();
        }
        
        NearbyHotspotCollection.HotspotInfo info = (NearbyHotspotCollection.HotspotInfo) hotspots.get(position);
        
        String hotspotName = info.mAddress;
        // The result is treated as metres, as the kilometre branch below shows.
        double distance = GeoUtils.haversineDistance(info.mLatitude, info.mLongitude, location.getLatitude(), location.getLongitude());
        // Distances of 3000 or more switch to kilometres. For example, 4500 is passed as 4.5 to
        // distance_kilometer, while 2999 goes unchanged to distance_meter.
        String content = distance >= 3 * 1000 
                                        ?String.format(context.getString(R.string.distance_kilometer), distance / (double)1000)
                                        :String.format(context.getString(R.string.distance_meter), distance);
        holder.descriptionView.setText(content);
        
        // icon
        if (iconIndexes[position] == 0) {
            // nextInt(7) yields 0 to 6, so the pick is always one of the seven drawables. Its
            // nonzero id then marks the slot as filled.
            iconIndexes[position] = computerIcons[random.nextInt(computerIcons.length)];
        }
        
        holder.iconView.setImageResource(iconIndexes[position]);
        holder.locationView.setText(hotspotName);
        holder.detailIcon.setImageResource(R.drawable.into_icon);
        // The video count is cast to int before it is handed to the format.
        holder.fileCountView.setText(String.format(context.getString(R.string.nearby_video_count), (int)info.mVideoNumber));
        
        return v;        
    }
    
    /**
     * Empties the rows but leaves iconIndexes untouched, and the next setHotspots replaces it.
     */
    public final void clear() {
        this.hotspots.clear();
        this.notifyDataSetChanged();
    }
}
