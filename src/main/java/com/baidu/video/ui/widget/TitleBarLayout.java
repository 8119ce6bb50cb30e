package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

/**
 * What the app's title bars share: the layout they inflate, a title that is the tag set on the
 * bar, and buttons that carry their own ids as Integer tags and report to one click listener.
 */
public abstract class TitleBarLayout extends RelativeLayout {
    private TextView titleView;
    private View[] buttons;

    TitleBarLayout(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this, true);
        titleView = (TextView) findViewById(R.id.titlebar_title);
    }

    protected final void setButtons(View... buttons) {
        this.buttons = buttons;
        for (View button : buttons) {
            button.setTag(button.getId());
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        for (View button : buttons) {
            button.setOnClickListener(l);
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        titleView.setText(tag == null ? null : tag.toString());
    }
}
