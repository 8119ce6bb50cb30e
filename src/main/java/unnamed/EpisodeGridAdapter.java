/*
 * Shows a video's play items as a grid of buttons with mColumns per row, and each adapter row is
 * one horizontal LinearLayout. loadItems copies the items from the VideoDetail into mItems and
 * adds one false flag per item to mSelectList, so the two lists stay index-aligned. Clicks reach
 * clickListener through EpisodeGridClickListener, carrying the flat item index. The overridden
 * notifyDataSetChanged reloads the items and so clears every selection, while selectItem and
 * markSelected redraw through the base method and keep their flags.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 选集以网格形式显示
 */
public class EpisodeGridAdapter extends BaseAdapter {

    private static final String TAG = EpisodeGridAdapter.class.getSimpleName();

    // 上下文
    private Context context;

    // 视频总体详细数据
    private VideoDetail source;

    // 单视频源
    private List<MediaItem> mItems = new ArrayList<MediaItem>();
    /**
     * Holds one selection flag per item, at the same index as in mItems.
     */
    private Vector<Boolean> mSelectList = new Vector<Boolean>();

    // 一行的列数
    private int mColumns;

    // 左内边距
    private int mPaddingLeft;
    // 右内边距
    private int mPaddingRight;
    // 宽度
    private int mItemWidth;
    // 间隔
    private int mSpacing;
    /**
     * Package-visible so EpisodeGridClickListener can read it at click time; when it is null,
     * clicks are ignored.
     */
    SelectionCallback clickListener = null;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public EpisodeGridAdapter(Context context, VideoDetail videoDetail) {
        this.context = context;
        source = videoDetail;

        // 默认三列
        mColumns = 3;

        // 从 source 装入 mItems
        loadItems();

        // 内边距
        Resources resources = this.context.getResources();
        mPaddingLeft = (int) resources.getDimension(R.dimen.detail_padding_left);
        mPaddingRight = (int) resources.getDimension(R.dimen.detail_padding_right);
        mSpacing = (int) resources.getDimension(R.dimen.detail_list_padding_spacing);

        // 视频Item宽度
        int mScreenWidth = DeviceInfo.getScreenWidth(this.context);
        // Splits the width left after both paddings and the gaps between columns. With a 720px
        // screen, 20px paddings and 10px spacing: (720 - 40 - 20) / 3 = 220px per button, rounded
        // down.
        mItemWidth = (mScreenWidth - mPaddingLeft - mPaddingRight - (mColumns - 1) * mSpacing) / mColumns;
    }

    /*
     * 视频source => list of MediaItems.
     */
    private void loadItems() {
        // list of MediaItems
        mItems.clear();
        mSelectList.clear();

        // Holds the VideoDetail's lock while its sub-items are iterated. Each sub-item is cast to
        // PlayData, and getView relies on that cast to read isPlaying.
        synchronized (source) {
            for (final Iterator itr = source.getPlayerParams().subItems.iterator(); itr.hasNext();) {
                final PlayData d = (PlayData)itr.next();
                mItems.add(d);
                mSelectList.add(false);
            }
        }
    }

    /*
     * 设置点击事件
     */
    public final void setClickListener(SelectionCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Counts rows, not items, and rounds up: 7 items over 3 columns give 2 + 1 = 3 rows.
     */
    @Override
    public int getCount() {
        // 计算行数
        int count = mItems.size() / mColumns;

        // 若小于一行也让其占一行
        if (mItems.size() % mColumns != 0) {
            count += 1;
        }

        return count;
    }

    /**
     * A row does not map to a single item, so getItem and getItemId return fixed values.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Reloads from the source before redrawing, which sets every selection flag back to false.
     */
    @Override
    public void notifyDataSetChanged() {
        // source => list of MediaItems.
        loadItems();
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        LinearLayout layout = null;
        GridRowHolder item = null;
        ArrayList<GridRowHolder> mListItems = null;

        // A new row gets exactly mColumns buttons. Its GridRowHolder list is stored as the row's
        // tag, so a recycled row is rebound without being rebuilt.
        if (view == null) {
            mListItems = new ArrayList<GridRowHolder>();
            // 显示线性布局
            layout = new LinearLayout(context);
            AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(lParams);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setPadding(mPaddingLeft, DensityUtil.dpToPx(context, 5), mPaddingRight, DensityUtil.dpToPx(context, 5));
            layout.setGravity(Gravity.LEFT | Gravity.CENTER);

            // Item基本项目
            for (int i = mColumns * pos; i < mColumns * pos
                    + mColumns; i++) {
                item = new GridRowHolder(this, (byte) 0);

                Button button = new Button(context);
                button.setGravity(Gravity.CENTER);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                button.setBackgroundResource(R.drawable.series_item_normal);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth, DensityUtil.dpToPx(context, 40));
                if (i != mColumns * pos) {
                    params.setMargins(mSpacing, 0, 0, 0);
                }

                item.button = button;
                mListItems.add(item);

                // 添加视图
                layout.addView(button, params);
            }
            layout.setTag(mListItems);
        } else {
            layout = (LinearLayout) view;
            mListItems = (ArrayList<GridRowHolder>) layout.getTag();
        }

        // 循环处理表示内容
        for (int index = 0; index < mListItems.size(); index++) {

            // Each bind sets a new click listener and new text, because a reused button may stand
            // for a different item index.
            item = mListItems.get(index);
            // 计算MediaItems列表位置
            int p = pos * mColumns + index;

            // Slots past the last item are hidden. On row 2 with 7 items, p runs 6, 7, 8: index 6
            // is shown, and 7 and 8 are hidden.
            if (p >= mItems.size()) {
                item.button.setVisibility(View.GONE);
            } else {
                // A recycled row may still have buttons hidden from a shorter last row, so they
                // are made visible again.
                if (item.button.getVisibility() != View.VISIBLE) {
                    item.button.setVisibility(View.VISIBLE);
                }

                // 内容设置
                MediaItem media = mItems.get(p);
                // 添加点击事件
                item.button.setOnClickListener(new EpisodeGridClickListener(this, p));
                // 显示
                item.button.setText(String.format(context
                        .getString(R.string.episode_text), media.subtitle));

                if (mSelectList.size() < mItems.size()) {
                }

                // 设置边框
				if (!((PlayData) mItems.get(p)).isPlaying) {
					// 未播放.
					item.button.setBackgroundResource(R.drawable.series_item_normal);
					// 字体色
					item.button.setTextColor(0x554f4f4f);
				} else {
					// An item that is not playing always gets the greyed style; a playing item
					// gets the pressed style when selected and the selector otherwise.
					if (p < mSelectList.size() && mSelectList.get(p)) {
						item.button.setBackgroundResource(R.drawable.series_item_pressd);
						item.button.setTextColor(0xffffffff);
					} else {
						item.button.setBackgroundResource(R.drawable.series_tvplay_item_selector);
						item.button.setTextColor(0xff4f4f4f);
					}
				}

            }
        }
        return layout;
    }

    /*
     * 选择元素
     * @param  位置
     */
    public final void selectItem(int position) {
        // Bounds are checked against mItems, and flags already set stay set.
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
            // Each element must be an Integer; positions out of range are skipped.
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
