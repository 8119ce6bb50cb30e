/*
 * Receives the edit-state callbacks registered on DownloadedFragment's adapter and mirrors them in
 * the fragment's flags, tips, select-all label and delete button.
 */
package unnamed;

import android.content.res.ColorStateList;

import com.baidu.tvplay.R;

final class DownloadedSelectionListener implements EditStateListener {

    @Override
    public final void onHasItemsChanged(boolean mode) {
        // With no items, edit mode is forced off; tips use 8 (View.GONE) when items exist and 0
        // (View.VISIBLE) when they do not.
        if (!mode) {
            fragment.mEditMode = false;
        }
        fragment.tips.setVisibility(mode ? 8 : 0);
        fragment.updateEditArea(fragment.mEditMode);
    }

    @Override
    public final void onSelectAllStateChanged(int count) {
        fragment.mSelectState = count;
        // Only the value 2 shows the reverse-selection label.
        if (fragment.mSelectState != 2) {
            fragment.selectAll.setText(R.string.select_all);
            return;
        } else {
            fragment.selectAll.setText(R.string.select_reverse);
            return;
        }
    }

    @Override
    public final void onEditEnabledChanged(boolean selected) {
        // Delete is enabled only in edit mode with a selection; its text colour follows the
        // selection alone.
        fragment.delete.setEnabled(fragment.mEditMode && selected);
        ColorStateList colorstatelist = fragment.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList colorstatelist1 = fragment.getResources().getColorStateList(R.drawable.button_normal_white_text);
        fragment.delete.setTextColor(!selected ? colorstatelist1 : colorstatelist);
        fragment.updateEditArea(fragment.mEditMode);
    }

    final DownloadedFragment fragment;

    DownloadedSelectionListener(DownloadedFragment fragment1) {
        fragment = fragment1;
    }
}
