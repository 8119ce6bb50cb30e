package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tvplay.R;

/**
 * Title bar of the channel pages: menu, title, the companion player and search. Each button carries
 * its own id as an Integer tag; the tag set on the bar is its title.
 */
public class ChannelTitleBar extends TitleBarLayout {
    private final View yingyinButton;

    public ChannelTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.titlebar_channel);
        yingyinButton = findViewById(R.id.titlebar_yingyin);
        setButtons(findViewById(R.id.titlebar_navigation), yingyinButton, findViewById(R.id.titlebar_search));
    }

    public final void setYingyinVisibility(int visibility) {
        yingyinButton.setVisibility(visibility);
    }
}
