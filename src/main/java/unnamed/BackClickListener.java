/*
 * Click handler that turns a click into a back press on the owning fragment's activity, and does
 * nothing while that activity is null.
 */
package unnamed;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final PersonalDownloadFragment fragment;
    
    BackClickListener(PersonalDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity != null) {
            fragment.activity.onBackPressed();
        }
    }
}
