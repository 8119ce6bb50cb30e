package com.baidu.video.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.baidu.tvplay.R;

/**
 * Title bar of the personal pages: navigation, title, search, and an edit button that turns into
 * cancel while editing. Each button carries its own id as an Integer tag; the tag set on the bar
 * is its title.
 */
public class PersonalTitleBar extends TitleBarLayout {
    private Button editButton;
    private Button cancelButton;
    private View editProgress;

    public PersonalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.titlebar_personal);
        if (getBackground() == null) {
            setBackgroundResource(R.color.titlebar_background);
        }
        editButton = (Button) findViewById(R.id.titlebar_edit);
        cancelButton = (Button) findViewById(R.id.titlebar_cancel);
        editProgress = findViewById(R.id.titlebar_edit_progress);
        setButtons(findViewById(R.id.titlebar_navigation), findViewById(R.id.titlebar_search), editButton, cancelButton);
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
