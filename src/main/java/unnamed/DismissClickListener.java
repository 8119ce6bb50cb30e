/*
 * A dialog button listener that only dismisses the dialog it belongs to and leaves the fragment
 * untouched.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissClickListener   implements android.content.DialogInterface.OnClickListener{

    final RecommendFragment activity;

    DismissClickListener(RecommendFragment localMainActivity)
    {
        activity = localMainActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
    }
}
