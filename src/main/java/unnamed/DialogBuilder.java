/*
 * Mutable set of settings for a StyledDialog: texts, listeners, an optional content view, and the
 * dialog built from them. The button click listeners read the dialog and listeners from here.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogBuilder {
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public String neutralText;
    public boolean cancelable;
    public View contentView;
    public StyledDialog dialog;
    public Context context;

    public DialogBuilder(Context context) {
        // Dialogs are cancelable unless this is changed.
        this.cancelable = true;
        this.context = context;
    }
}
