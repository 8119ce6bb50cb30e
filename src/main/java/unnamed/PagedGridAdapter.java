/*
 * Base for grid-like lists in which each row holds up to columns data items, with an optional
 * header row when a key is given. The constructor keeps the caller's data list by reference and
 * reads screen size and orientation into longSide and shortSide; subclasses supply getView.
 */
package unnamed;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.List;

/**
 * Paged grid adapter for grid view
 */
public abstract class PagedGridAdapter extends BaseAdapter
{

	protected MemoryCache loader;
	protected DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = null;

	protected ItemActionListener itemListener;
	private static final String TAG = PagedGridAdapter.class
			.getSimpleName();
	int longSide;
	private int shortSide;
	int columns;
	List data;
	LayoutInflater inflater;
	ViewGroup header;
	String key;
	private TextView titleView;
	private TextView actionView;
	private ImageView iconView;
	Context context;

	public PagedGridAdapter(Context ctx, String key, List data, int col)
	{
		context = ctx;
		columns = col;
		this.data = data;
		this.key = key;
		initLayout();
	}

	public PagedGridAdapter(Context ctx, List data)
	{
		context = ctx;
		// Without a key there is no header, and rows default to three columns.
		columns = 3;
		this.data = data;
		this.key = null;
		initLayout();
	}
	private void initLayout()
	{
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		String heightInfo = "screen height = " + DeviceInfo.getScreenHeight(context);
		String widthInfo = "screen width = " + DeviceInfo.getScreenWidth(context);
		String orientationInfo = "orientation = " + context.getResources().getConfiguration().orientation;
		
		// In landscape, longSide comes from getScreenHeight and shortSide from getScreenWidth; in
		// portrait it is the other way round.
		if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE)
		{
			longSide = DeviceInfo.getScreenHeight(context);
			shortSide = DeviceInfo.getScreenWidth(context);
		}
		else
		{
			longSide = DeviceInfo.getScreenWidth(context);
			shortSide = DeviceInfo.getScreenHeight(context);
		}
		
		// a section with a key gets a header row: icon, title and "more", each tagged with its
		// id, under a view tagged with the key
		if (key != null) {
			header = (ViewGroup) inflater.inflate(R.layout.channel_hot_header, null);
			header.setTag(key);
			iconView = (ImageView) header.findViewById(R.id.hot_ico);
			titleView = (TextView) header.findViewById(R.id.hot_title);
			actionView = (TextView) header.findViewById(R.id.hot_more);
			iconView.setTag(R.id.hot_ico);
			titleView.setTag(R.id.hot_title);
			actionView.setTag(R.id.hot_more);
			titleView.setText(key);
		}

	}

	public final void setItemListener(ItemActionListener listener)
	{
		itemListener = listener;
	}
	
	/**
	 * One listener serves all three header views, and each view's tag is its own id, so the
	 * listener can tell them apart. Without a header nothing is bound.
	 */
	public final void setOnViewClickListener(View.OnClickListener listener)
	{
		if(null != iconView)
			iconView.setOnClickListener(listener);
		if(null != titleView)
			titleView.setOnClickListener(listener);
		if(null != actionView)
			actionView.setOnClickListener(listener);
	}

	public final boolean hasHeader()
	{
		return header != null;
	}

	public final int toDataPosition(int position)
	{
		// With a header, position 0 is the header and stays 0, and later positions shift down by
		// one. Example: position 3 maps to 2.
		return hasHeader() && position > 0 ? position - 1 : position;
	}

	public int getCount()
	{
		
		// Rows are the item count divided by columns, rounded up, plus one header row only when
		// there is at least one data row. Example: 7 items in 3 columns give 3 rows, or 4 with a
		// header, while no data gives 0 and hides the header.
		int count = data.size() / columns;
		count = count + (data.size() % columns != 0 ? 1 : 0);
		
		if(count > 0 )
		{
			count = count + (hasHeader() ? 1 : 0);
		}

		return count;
	}

	public Object getItem(int position)
	{
		return data.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public final String getKey()
	{
		return key;
	}
}
