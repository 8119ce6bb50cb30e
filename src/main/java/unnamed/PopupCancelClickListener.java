/*
 * Handles the dialog's cancel button: it dismisses the dialog, then reports Cancel with the
 * checkbox state kept on the PopupDialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;

/**
 * 取消对话框监听
 */
public final class PopupCancelClickListener implements DialogInterface.OnClickListener {
    final PopupDialog dialog;

    public PopupCancelClickListener(PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The parameter named dialog is the DialogInterface; this.dialog is the PopupDialog that
        // holds the result listener.
        dialog.dismiss();
        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.onResult(ReturnType.Cancel, this.dialog.checkboxChecked);
        }
    }
}
