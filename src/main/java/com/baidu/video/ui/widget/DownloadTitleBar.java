package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.baidu.tvplay.R;

/**
 * The downloads' own title bar (on PersonalDownloadActivity): the personal title bar with a back
 * button in place of the navigation button, and no search.
 */
public class DownloadTitleBar extends PersonalTitleBar {
    public DownloadTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button back = (Button) findViewById(R.id.titlebar_navigation);
        back.setTag(R.id.titlebar_back);
        back.setText(R.string.titlebar_back);
        findViewById(R.id.titlebar_search).setVisibility(View.GONE);
    }
}
