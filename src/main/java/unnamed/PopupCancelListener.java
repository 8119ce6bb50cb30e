/*
 * Reports Cancel to the PopupDialog's result listener when the dialog is cancelled, for example by
 * the back key. Unlike the cancel button, it always reports the checkbox as false.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.video.ui.widget.PopupDialog;
import com.baidu.video.ui.widget.PopupDialog.ReturnType;

/**
 * 取消Dialog监听
 */
public final class PopupCancelListener implements DialogInterface.OnCancelListener {
    final PopupDialog dialog;

    public PopupCancelListener(PopupDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.dialog.resultListener != null) {
            this.dialog.resultListener.onResult(ReturnType.Cancel, false);
        }
    }
}
