package com.baidu.video.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CheckBox;

import unnamed.PopupButtonLabel;
import unnamed.PopupCancelClickListener;
import unnamed.PopupCancelListener;
import unnamed.PopupCheckedChangeListener;
import unnamed.PopupOkClickListener;
import unnamed.PopupResultListener;

/**
 * 提示对话框: title, message, an optional checkbox and OK/cancel buttons; the choice and the
 * checkbox state go to the PopupResultListener.
 */
public class PopupDialog {

    public enum ReturnType {
        OK, Cancel
    }

    public PopupResultListener resultListener;
    public boolean checkboxChecked;

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence checkBoxText;

    public PopupDialog(Context context, PopupResultListener listener) {
        this.context = context;
        this.resultListener = listener;
    }

    public final String getString(int resId) {
        return new PopupButtonLabel(this, resId, context).getText();
    }

    public final PopupDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public final PopupDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public final PopupDialog setPositiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    public final PopupDialog setNegativeText(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    /**
     * Shows a checkbox with the given text and initial state; its state is reported with the
     * button.
     */
    public final PopupDialog setCheckBox(CharSequence text, boolean checked) {
        this.checkBoxText = text;
        this.checkboxChecked = checked;
        return this;
    }

    public final AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (checkBoxText != null) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(checkBoxText);
            checkBox.setChecked(checkboxChecked);
            checkBox.setOnCheckedChangeListener(new PopupCheckedChangeListener(this));
            builder.setView(checkBox);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new PopupOkClickListener(this));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, new PopupCancelClickListener(this));
        }
        builder.setOnCancelListener(new PopupCancelListener(this));
        return builder.show();
    }
}
