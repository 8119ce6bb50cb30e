/*
 * Keeps CollectFragment's edit controls in step with edit-state callbacks, the same way
 * DownloadedSelectionListener does for DownloadedFragment, except that resources come from
 * fragment.context.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.baidu.tvplay.R;

final class SelectionStateListener implements EditStateListener {

    final CollectFragment fragment;

    SelectionStateListener(CollectFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onHasItemsChanged(boolean isEdit) {
        // A false argument forces editMode off and shows emptyTips; true hides them.
        if (!isEdit) {
            fragment.editMode = false;
        }
        // Tips show only outside edit mode.
        fragment.emptyTips.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        fragment.updateEditViews(fragment.editMode);
    }

    @Override
    public final void onSelectAllStateChanged(int count) {
        fragment.selectAllState = count;
        // Any value but 2 restores the select-all label.
        if (fragment.selectAllState != 2) {
            fragment.selectAllButton.setText(R.string.select_all);
            return;
        } else {
            fragment.selectAllButton.setText(R.string.select_reverse);
            return;
        }
    }

    @Override
    public final void onEditEnabledChanged(boolean selected) {
        // Delete is enabled only in edit mode with a selection; its text colour depends on the
        // selection alone, and updateEditViews then refreshes the edit views.
        fragment.deleteButton.setEnabled(fragment.editMode && selected);
        ColorStateList colorstatelist = fragment.context.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList colorstatelist1 = fragment.context.getResources().getColorStateList(R.drawable.button_normal_white_text);
        fragment.deleteButton.setTextColor(!selected ? colorstatelist1 : colorstatelist);
        fragment.updateEditViews(fragment.editMode);
    }

}
