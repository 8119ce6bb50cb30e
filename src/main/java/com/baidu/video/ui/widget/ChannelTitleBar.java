package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

/**
 * Title bar of the channel pages: menu, title, the companion player and search. Each button carries
 * its own id as an Integer tag; the tag set on the bar is its title.
 */
public class ChannelTitleBar extends RelativeLayout {
    private final TextView titleView;
    private final View yingyinButton;
    private final View[] buttons;

    public ChannelTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.titlebar_channel, this, true);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        yingyinButton = findViewById(R.id.titlebar_yingyin);
        buttons = new View[] { findViewById(R.id.titlebar_navigation), yingyinButton, findViewById(R.id.titlebar_search) };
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

    public final void setYingyinVisibility(int visibility) {
        yingyinButton.setVisibility(visibility);
    }
}
