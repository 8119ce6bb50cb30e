/*
 * Adapter for a list of video sites that shows at most the first nine entries, each as a name and
 * a logo loaded by the image loader. The list passed in is the one read, and each row takes its
 * SiteInfo2 by position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class VideoSiteAdapter extends BaseAdapter {

	private static final String TAG = VideoSiteAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private final int maxCount = 9;
	private ArrayList sites = new ArrayList();

	public VideoSiteAdapter(Context context, ArrayList sites) {
		this.context = context;
		this.sites = sites;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptions = builder.build();
	}

	/**
	 * Field initializers run before the constructor body wherever they sit in the source, so this
	 * null does not undo the constructor's assignment.
	 */
	private ImageLoader imageLoader = null;
	private DisplayImageOptions displayOptions;

	@Override
	public int getCount() {
		int sizeInt = this.sites.size();
		// The count is capped: 12 sites give 9 rows, while 5 sites give 5; getItem still reads the
		// full list.
		return sizeInt <= maxCount ? sizeInt : maxCount;
	}

	@Override
	public Object getItem(int position) {
		return this.sites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout layout = null;
		if (convertView == null) {
			layout = (LinearLayout) this.inflater.inflate(
					R.layout.video_site_item, null);
		} else {
			layout = (LinearLayout) convertView;
		}
		// Reused rows keep their layout, and the logo load is asynchronous, going through the
		// memory and disk caches set in displayOptions.
		ImageView imageview = (ImageView) layout.findViewById(R.id.icon);
		TextView textview = (TextView) layout
				.findViewById(com.baidu.tvplay.R.id.title);
		imageLoader.displayImage(
				((SiteInfo2) this.sites.get(position)).siteLogo, imageview,
				displayOptions);
		textview.setText(((SiteInfo2) this.sites.get(position)).siteName);
		return layout;
	}

}
