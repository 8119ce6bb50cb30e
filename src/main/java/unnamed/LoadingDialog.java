/*
 * Modal spinner dialog. show inflates a custom layout once, on the first show, and starts an
 * endless rotation of its icon; dismiss closes the dialog and stops the rotation. Both animation
 * steps are posted 100 ms later on the icon view, and each call does nothing if the dialog is
 * already in that state.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ImageView;

import com.baidu.tvplay.R;

public final class LoadingDialog extends AlertDialog {
    ImageView iconView;
    private Context context;
    private boolean iconLoaded;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void dismiss() {
        if (isShowing()) {
            super.dismiss();
            iconView.postDelayed(new ClearAnimationRunnable(this), 100);
        }
    }

    @Override
    public final void show() {
        if (!isShowing()) {
            super.show();
            if (!iconLoaded) {
                setContentView(R.layout.custom_progress_dialog);
                iconView = (ImageView) findViewById(R.id.icon);
                setOnCancelListener(new DismissOnCancelListener(this));
                iconLoaded = true;
            }

            iconView.postDelayed(new StartRotateRunnable(this), 100);
        }
    }
}
