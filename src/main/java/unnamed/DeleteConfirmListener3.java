/*
 * Handles the answer of the delete confirmation dialog; on OK it drops the selected rows from the
 * fragment's adapter, reloads the fragment's shared list through its controller and resets the
 * selection.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DeleteConfirmListener3 implements PopupResultListener {
    final PersonalHistoryFragment fragment;

    DeleteConfirmListener3(PersonalHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(final PopupDialog.ReturnType type, boolean remember) {
        if (type == PopupDialog.ReturnType.OK) {
            fragment.adapter.removeSelected();
            fragment.controller.loadFavorites(fragment.items);

            fragment.resetSelection();
            // setEditMode gets the unchanged flag only so the bars and title bar are redrawn for
            // the new item count.
            fragment.setEditMode(fragment.editMode);

            if (fragment.adapter.getCount() == 0) {
                fragment.noHistoryTips.setVisibility(View.VISIBLE);
            }
        }
    }
}
