package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.CategoryBarBackwardListener;
import unnamed.CategoryBarForwardListener;
import unnamed.CategoryBarScrollListener;
import unnamed.CategoryBarTouchListener;
import unnamed.CategoryItemClickListener;
import unnamed.ItemSelectListener;
import unnamed.ScrollCallback;

/**
 * A row of choices that scrolls sideways, with backward and forward arrows that show while there is
 * more to scroll to. A tap selects one item and reports its index.
 */
public class CategoryBar extends LinearLayout {
    public ItemSelectListener itemSelectListener;
    public ActionCallback actionCallback;
    private final int edgeFlags = 1 | 16;
    private final ScrollView scrollView;
    private final LinearLayout contentView;
    private final TextView backwardView;
    private final TextView forwardView;
    private int selection = -1;

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backwardView = arrow(context, "\u2039");
        backwardView.setOnClickListener(new CategoryBarBackwardListener(this));
        scrollView = new ScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.callback = new CategoryBarScrollListener(this);
        scrollView.setOnTouchListener(new CategoryBarTouchListener(this));
        contentView = new LinearLayout(context);
        scrollView.addView(contentView);
        forwardView = arrow(context, "\u203a");
        forwardView.setOnClickListener(new CategoryBarForwardListener(this));
        addView(backwardView);
        addView(scrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(forwardView);
    }

    private TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setPadding(12, 0, 12, 0);
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

    public void setItems(List items) {
        contentView.removeAllViews();
        selection = -1;
        for (int i = 0; i < items.size(); i++) {
            String label = String.valueOf(items.get(i));
            TextView item = new TextView(getContext());
            item.setText(label);
            item.setTextColor(getResources().getColorStateList(R.color.category_item_text));
            item.setBackgroundResource(R.drawable.category_item_bg);
            item.setPadding(24, 12, 24, 12);
            item.setOnClickListener(new CategoryItemClickListener(this, i, label));
            contentView.addView(item);
        }
        setSelection(0);
        post(new Runnable() {
            @Override
            public void run() {
                scrollView.callback.onScroll(scrollView.getScrollX());
            }
        });
    }

    public void setSelection(int index) {
        if (index < 0 || index >= contentView.getChildCount()) {
            return;
        }
        if (selection >= 0 && selection < contentView.getChildCount()) {
            contentView.getChildAt(selection).setSelected(false);
        }
        selection = index;
        contentView.getChildAt(index).setSelected(true);
    }

    public int getSelection() {
        return selection;
    }

    public static HorizontalScrollView getScrollView(CategoryBar bar) {
        return bar.scrollView;
    }

    public static View getContentView(CategoryBar bar) {
        return bar.contentView;
    }

    public static int getEdgeFlags(CategoryBar bar) {
        return bar.edgeFlags;
    }

    public static void setScrolledFromStart(CategoryBar bar, boolean scrolled) {
        bar.backwardView.setVisibility(scrolled ? View.VISIBLE : View.INVISIBLE);
    }

    public static void setScrolledToEnd(CategoryBar bar, boolean atEnd) {
        bar.forwardView.setVisibility(atEnd ? View.INVISIBLE : View.VISIBLE);
    }

    /** Reports each horizontal scroll position to the bar. */
    static final class ScrollView extends HorizontalScrollView {
        ScrollCallback callback;

        ScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            callback.onScroll(l);
        }
    }
}
