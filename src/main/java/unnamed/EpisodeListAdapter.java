/*
 * Shows a video's play items as a single-column list, with one full-width button per item labeled
 * with the episode and subtitle. As in the grid adapter, mSelectList holds one flag per item at
 * the same index as in mItems, and clicks reach clickListener through EpisodeListClickListener.
 * The overridden notifyDataSetChanged reloads the items and clears all selections, while
 * selectItem and markSelected redraw through the base method and keep their flags.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 选集以列表形式显示适配器
 */
public class EpisodeListAdapter extends BaseAdapter {

    private static final String TAG = EpisodeListAdapter.class.getSimpleName();

    // 上下文
    private Context context;

    // 视频总体详细数据
    private VideoDetail source;

	// 单视频源
	private List<MediaItem> mItems = new ArrayList<MediaItem>();
	private Vector<Boolean> mSelectList = new Vector<Boolean>();

	// 左内边距
	private int mPaddingLeft;
	// 右内边距
	private int mPaddingRight;
	// 长度
	private int mItemWidth;
	// 间隔
	private int mHorizontalSpacing;
    /**
     * Package-visible so EpisodeListClickListener reads it on each click; when it is null, clicks
     * do nothing.
     */
    SelectionCallback clickListener = null;

    /**
     * 构造函数
     * 
     * @param context
     *            上下文
     */
    public EpisodeListAdapter(Context context, VideoDetail vd) {
        this.context = context;
        source = vd;

        // 从 source 装入 mItems
        loadItems();

        // 内边距
        Resources resources = this.context.getResources();
        // Each button spans the screen width minus both paddings, and its text inset is fixed at
        // 10dp.
        mPaddingLeft = (int) resources
                .getDimension(R.dimen.detail_padding_left);
        mPaddingRight = (int) resources
                .getDimension(R.dimen.detail_padding_right);
    	// 宽度
    	mItemWidth = DeviceInfo.getScreenWidth(this.context) - mPaddingLeft - mPaddingRight;
    	// 间隔
        mHorizontalSpacing = DensityUtil.dpToPx(this.context, 10);
    }

	/*
	 * 视频source => list of Mediaitems.
	 */
	private void loadItems() {
		// list of MediaItems
		mItems.clear();
		mSelectList.clear();
        // Every sub-item is cast to PlayData, which getView needs for episode and isPlaying.
        for (final Iterator itr = source.getPlayerParams().subItems.iterator(); itr.hasNext();) {
            final PlayData d = (PlayData)itr.next();
            mItems.add(d);
            mSelectList.add(false);
        }
	}

    /*
     * 设置点击事件
     */
    public final void setClickListener(SelectionCallback listener) {
        clickListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        loadItems();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Unlike in the grid, one adapter position is one item, so getItem and getItemId use the
        // position directly; getItem throws for an index outside mItems.
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        EpisodeListHolder item = null;

        // A new button is built once and kept in an EpisodeListHolder tag; a recycled view only
        // has its text, listener and style rebound.
        if (view == null) {
            item = new EpisodeListHolder(this, (byte) 0);

            // 显示
            Button button = new Button(context);
            button.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            button.setSingleLine();
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setBackgroundResource(R.drawable.series_item_normal);
            button.setWidth(mItemWidth);
            button.setHeight(DensityUtil.dpToPx(context, 40));

            item.button = button;
            view = button;
            view.setTag(item);
        } else {
            item = (EpisodeListHolder) view.getTag();
        }

        // 设置显示名称
        MediaItem media = mItems.get(pos);
        // Episode 3 with subtitle "Pilot", for example, shows as "3 : Pilot".
        item.button.setText(((PlayData) mItems.get(pos)).episode +" : "+ media.subtitle);

        // Set on every bind, because a recycled button may now stand for another position.
        item.button.setOnClickListener(new EpisodeListClickListener(this, pos));

        if (mSelectList.size() < mItems.size()) {
        }

		if (!((PlayData) mItems.get(pos)).isPlaying) {
			// 未播放
			item.button.setBackgroundResource(R.drawable.transparent);
			// 字体色
			item.button.setTextColor(0x554f4f4f);
		} else {
			// An item that is not playing gets a transparent background and grey text; a playing
			// item gets the pressed style when selected and the selector otherwise. The padding is
			// set after the background, since a new background drawable can replace the view's
			// padding.
			if (pos < mSelectList.size() && mSelectList.get(pos)) {
				item.button.setBackgroundResource(R.drawable.series_item_pressd);
				item.button.setTextColor(0xffffffff);
			} else {
				item.button.setBackgroundResource(R.drawable.series_tvplay_item_selector);
				item.button.setTextColor(0xff4f4f4f);
			}
		}

		//设置内边距
		item.button.setPadding(mHorizontalSpacing, 0, mHorizontalSpacing, 0);
        return view;
    }

    /*
     * 选择元素
     * @param  位置
     */
    public final void selectItem(int position) {
        // Sets only this flag, leaves the others as they are, and skips positions out of range.
        if (position >= 0 && position < mItems.size()) {
            mSelectList.setElementAt(true, position);
            super.notifyDataSetChanged();
        }
    }

    /*
     * 指定选择元素
     * @param  位置列表
     */
    public final void markSelected(List mList) {
        // 取消所有
        for (int i = 0; i < mSelectList.size(); i++) {
            mSelectList.setElementAt(false, i);
        }
        // 选择指定元素
        for (int i = 0; i < mList.size(); i++) {
            // Elements must be Integers; positions outside mSelectList are ignored.
            int position = (Integer) mList.get(i);
            if (position >= 0 && position < mSelectList.size()) {
                mSelectList.setElementAt(true, position);
            }
        }
        super.notifyDataSetChanged();
    }

    /*
     * 是否被选择状态
     * @param  位置
     * @return 是否被选择
     */
    public final boolean isSelected(int position) {
        // Any position outside the flag list reads as not selected.
        if (position >= 0 && position < mSelectList.size()) {
            return mSelectList.get(position);
        } else {
            return false;
        }
    }
}
