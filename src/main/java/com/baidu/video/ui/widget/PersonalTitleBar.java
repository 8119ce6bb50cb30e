package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

/**
 * Title bar of the personal pages: navigation, title, search, and an edit button that turns into
 * cancel while editing. Each button carries its own id as an Integer tag; the tag set on the bar
 * is its title.
 */
public class PersonalTitleBar extends RelativeLayout {
    private TextView titleView;
    private Button editButton;
    private Button cancelButton;
    private View editProgress;
    private final View[] buttons;

    public PersonalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundResource(R.color.titlebar_background);
        }
        LayoutInflater.from(context).inflate(R.layout.titlebar_personal, this, true);
        titleView = (TextView) findViewById(R.id.titlebar_title);
        editButton = (Button) findViewById(R.id.titlebar_edit);
        cancelButton = (Button) findViewById(R.id.titlebar_cancel);
        editProgress = findViewById(R.id.titlebar_edit_progress);
        buttons = new View[] { findViewById(R.id.titlebar_navigation), findViewById(R.id.titlebar_search), editButton, cancelButton };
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

    /**
     * Back to the normal mode with no edit button.
     */
    public final void reset() {
        editButton.setText(R.string.edit);
        editButton.setBackgroundResource(R.drawable.collect_titlebar_edit_selector);
        editProgress.setVisibility(View.GONE);
        setEditable(false);
    }

    /**
     * Leaves the edit mode; the edit button shows only when editable.
     */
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

    /**
     * setEditable with the edit button's text, when one is given.
     */
    public final void setEditButtonState(boolean editable, String text) {
        if (text != null) {
            editButton.setText(text);
        }
        setEditable(editable);
    }

    /**
     * setEditing with the cancel button's text, when one is given.
     */
    public final void setActionButtonState(boolean editing, String text) {
        if (text != null) {
            cancelButton.setText(text);
        }
        setEditing(editing);
    }

    public final void setEditButton(String text, int backgroundRes) {
        editButton.setText(text);
        editButton.setBackgroundResource(backgroundRes);
        editProgress.setVisibility(View.GONE);
        setEditable(true);
    }

    /**
     * Shows a progress spinner beside the edit button while the work it started runs.
     */
    public final void setEditButtonProgress(boolean running, String text) {
        editButton.setText(text);
        editProgress.setVisibility(running ? View.VISIBLE : View.GONE);
        setEditable(true);
    }

    public final String getEditText() {
        return editButton.getText().toString();
    }
}
