package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.baidu.tvplay.R;

/**
 * Title bar of the inner pages: back, title, an action button and an edit button that turns into
 * cancel while editing. Each button carries its own id as an Integer tag; the tag set on the bar
 * is its title.
 */
public class ThirdaryTitleBar extends TitleBarLayout {
    private Button actionButton;
    private Button editButton;
    private Button cancelButton;

    public ThirdaryTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.titlebar_thirdary);
        if (getBackground() == null) {
            setBackgroundResource(R.color.titlebar_background);
        }
        actionButton = (Button) findViewById(R.id.titlebar_action);
        editButton = (Button) findViewById(R.id.titlebar_edit);
        cancelButton = (Button) findViewById(R.id.titlebar_cancel);
        setButtons(findViewById(R.id.titlebar_back), actionButton, editButton, cancelButton);
    }

    public final void setActionText(String text) {
        actionButton.setText(text);
        actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the edit mode with the edit button showing the given text.
     */
    public final void setEditText(String text) {
        editButton.setText(text);
        setEditable(true);
    }

    public final void setEditable(boolean editable) {
        cancelButton.setVisibility(View.GONE);
        editButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * While editing, cancel replaces the edit button.
     */
    public final void setEditing(boolean editing) {
        cancelButton.setVisibility(editing ? View.VISIBLE : View.GONE);
        editButton.setVisibility(editing ? View.GONE : View.VISIBLE);
    }
}
