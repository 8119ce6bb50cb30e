/*
 * Copies each checkbox change into the PopupDialog's checkboxChecked field, which the OK and
 * cancel button listeners read when they report a result.
 */
package unnamed;

import android.widget.CompoundButton;

import com.baidu.video.ui.widget.PopupDialog;

/**
 * CheckBox选择变换监听
 */
public final class PopupCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PopupDialog dialog;

    public PopupCheckedChangeListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * CheckBox选择状态变化
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.checkboxChecked = isChecked;
    }
}
