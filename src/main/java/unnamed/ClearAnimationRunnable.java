/*
 * Stops the loading dialog's icon animation; posted shortly after the dialog is dismissed.
 */
package unnamed;

final class ClearAnimationRunnable implements Runnable {
    final LoadingDialog dialog;

    ClearAnimationRunnable(LoadingDialog loadingDialog) {
        dialog = loadingDialog;
    }
    
    public final void run() {
        dialog.iconView.clearAnimation();
    }
}
