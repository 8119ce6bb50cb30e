/*
 * Handles the OK button: it dismisses the dialog first, then, if a result listener is set, reports
 * OK with the checkbox state that PopupCheckedChangeListener saved on the PopupDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;

/**
 * 确定按钮点击监听
 */
public final class PopupOkClickListener implements DialogInterface.OnClickListener {

    final PopupDialog dialog;

    public PopupOkClickListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        if (dialog.resultListener != null) {
            dialog.resultListener.onResult(ReturnType.OK, dialog.checkboxChecked);
        }
    }
}
