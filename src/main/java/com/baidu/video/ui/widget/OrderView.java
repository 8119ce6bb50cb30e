package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterCondition;
import unnamed.OnExpandStateChangeListener;
import unnamed.OnPositionSelectedListener;
import unnamed.OrderViewListener;

/**
 * The channel's sort bar: a CategoryBar of sort orders, and a control that opens or closes the
 * filter panel.
 */
public class OrderView extends LinearLayout implements View.OnClickListener {
    private final CategoryBar ordersBar;
    private final TextView ctrlView;
    private OnPositionSelectedListener selectListener;
    private OnExpandStateChangeListener expandListener;
    private boolean expanded;
    private int selectedPosition;

    public OrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        ordersBar = new CategoryBar(context, null);
        ordersBar.setOnItemClickListener(new OrderViewListener(this));
        ctrlView = new TextView(context);
        ctrlView.setId(R.id.order_ctrl);
        ctrlView.setText(R.string.filter);
        ctrlView.setTextColor(getResources().getColorStateList(R.color.category_item_text));
        ctrlView.setBackgroundResource(R.drawable.category_item_bg);
        ctrlView.setPadding(24, 12, 24, 12);
        ctrlView.setOnClickListener(this);
        addView(ordersBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(ctrlView);
    }

    public void setOrders(List orders) {
        List names = new ArrayList();
        for (Object order : orders) {
            names.add(((FilterCondition) order).name);
        }
        ordersBar.setItems(names);
    }

    public void setCtrlViewVisibity(int visibility) {
        ctrlView.setVisibility(visibility);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        ctrlView.setSelected(expanded);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        expandListener = listener;
    }

    public void setOnItemClickListener(OnPositionSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public void onClick(View v) {
        setExpanded(!expanded);
        if (expandListener != null) {
            expandListener.onExpandStateChange(expanded);
        }
    }

    public static OnPositionSelectedListener getSelectListener(OrderView view) {
        return view.selectListener;
    }

    public static void setSelectedPosition(OrderView view, int position) {
        view.selectedPosition = position;
    }
}
