/*
 * Acts on the answer to DownloadedFragment's delete dialog; only an OK answer deletes anything.
 */
package unnamed;

import android.view.View;
import com.baidu.video.ui.widget.PopupDialog;

final class DeleteConfirmListener2 implements PopupResultListener {

    @Override
    public final void onResult(PopupDialog.ReturnType type, boolean checked) {
        if (type == PopupDialog.ReturnType.OK) {
            // Rows leave the adapter first, and resetSelection then clears flags only on the rows
            // that remain, so the removed wrappers stay selected in the shared list that
            // DeleteSelectedTask scans.
            fragment.adapter.removeSelected();
            (new DeleteSelectedTask(fragment.mLoader)).startTask();
            fragment.resetSelection();
            fragment.updateEditArea(fragment.mEditMode);
            if (fragment.adapter.getCount() == 0) {
                fragment.mEditMode = false;
                fragment.adapter.setEditMode(fragment.mEditMode);
                fragment.tips.setVisibility(View.VISIBLE);
            }
        }
    }

    final DownloadedFragment fragment;

    DeleteConfirmListener2(DownloadedFragment fragment1) {
        fragment = fragment1;
    }
}
