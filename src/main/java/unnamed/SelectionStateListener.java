package unnamed;

import android.content.res.ColorStateList;

import com.baidu.tvplay.R;

/**
 * Edit-mode listener that mirrors adapter edit and selection changes onto the fragment's tips,
 * select-all button and delete button.
 */
final class SelectionStateListener implements EditStateListener {

    final EditableListFragment fragment;

    SelectionStateListener(EditableListFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onEditModeChanged(boolean isEdit) {
        // Only clears the fragment's flag; entering edit mode is left to the fragment, so a true
        // value never sets mEditMode here.
        if (!isEdit) {
            fragment.mEditMode = false;
        }
        // Visibility constants: 8 is GONE and 0 is VISIBLE, so tips show only outside edit mode.
        fragment.tips.setVisibility(isEdit ? 8 : 0);
        fragment.updateEditArea(fragment.mEditMode);
    }

    @Override
    public final void onSelectedCountChanged(int count) {
        fragment.mSelectState = count;
        // Only a value of exactly 2 switches the button to the reverse label; every other count
        // shows the select-all label.
        if (fragment.mSelectState != 2) {
            fragment.selectAll.setText(R.string.select_all);
            return;
        } else {
            fragment.selectAll.setText(R.string.select_reverse);
            return;
        }
    }

    @Override
    public final void onSelectionChanged(boolean selected) {
        fragment.delete.setEnabled(fragment.mEditMode && selected);
        // Both colour lists are loaded on every call even though only one is applied.
        ColorStateList colorstatelist = fragment.mContext.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList colorstatelist1 = fragment.mContext.getResources().getColorStateList(R.drawable.button_normal_white_text);
        fragment.delete.setTextColor(!selected ? colorstatelist1 : colorstatelist);
        fragment.updateEditArea(fragment.mEditMode);
    }

}
