package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionCallback;
import unnamed.ConditionValue;
import unnamed.FilterCondition;
import unnamed.FilterDismissListener;
import unnamed.FilterSelectListener;
import unnamed.PairSelectListener;
import unnamed.ViewTouchListener;

/**
 * The channel's filter panel: one CategoryBar row per filter condition. A choice is reported as
 * the pair (row, value index); any touch on the panel is reported too.
 */
public class FilterView extends LinearLayout {
    private PairSelectListener pairSelectListener;
    private ActionCallback actionCallback;
    private ViewTouchListener viewTouchListener;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setFiltes(List filters) {
        removeAllViews();
        for (int i = 0; i < filters.size(); i++) {
            FilterCondition condition = (FilterCondition) filters.get(i);
            List titles = new ArrayList();
            if (condition.values != null) {
                for (ConditionValue value : condition.values) {
                    titles.add(value.title);
                }
            }
            CategoryBar row = new CategoryBar(getContext(), null);
            row.setItems(titles);
            row.setOnItemClickListener(new FilterSelectListener(this, i));
            row.actionCallback = new FilterDismissListener(this);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClickListener(PairSelectListener listener) {
        pairSelectListener = listener;
    }

    public void setOnViewTouchListener(ViewTouchListener listener) {
        viewTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && viewTouchListener != null) {
            viewTouchListener.onViewTouch();
        }
        return false;
    }

    public static PairSelectListener getPairSelectListener(FilterView view) {
        return view.pairSelectListener;
    }

    public static ActionCallback getActionCallback(FilterView view) {
        return view.actionCallback;
    }
}
