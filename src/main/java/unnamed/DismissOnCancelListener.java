/*
 * Turns a cancel of the loading dialog, such as the back key, into its own dismiss, which also
 * stops the icon animation.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog dialog;

    DismissOnCancelListener(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
