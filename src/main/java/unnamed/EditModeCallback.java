/*
 * Receives edit-state events from the adapter and mirrors them onto the fragment. It forces edit
 * mode off when the list empties, keeps the select-all label in step with selectState, and enables
 * and recolours the delete button.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.widget.Button;

import com.baidu.tvplay.R;

final class EditModeCallback implements EditStateListener {
    final NearbyVideoFragment fragment;

    EditModeCallback(NearbyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHasItemsChanged(boolean changed) {
        // When the list no longer has items, edit mode is dropped, so the following call hides the
        // bottom bar.
        if (!changed) {
            this.fragment.editMode = false;
        }
        this.fragment.setBottomBarVisible(this.fragment.editMode);
    }

    @Override
    public final void onSelectAllStateChanged(int pos) {
        this.fragment.selectState = pos;
        // State 2 means every row is selected, so the button offers to reverse; any other state
        // offers select all.
        if (this.fragment.selectState != 2) {
            this.fragment.selectAllButton.setText(R.string.select_all);
        } else {
            this.fragment.selectAllButton.setText(R.string.select_reverse);
        }
    }

    @Override
    public final void onEditEnabledChanged(boolean deleteEnabled) {
        this.fragment.deleteButton.setEnabled(this.fragment.editMode && deleteEnabled);
        ColorStateList deleteColors = this.fragment.activity.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList normalColors = this.fragment.activity.getResources().getColorStateList(R.drawable.button_normal_white_text);
        Button button = this.fragment.deleteButton;
        // Without anything to act on, the text falls back to the normal colours, so a disabled
        // button does not look like a delete action.
        if (!deleteEnabled) {
            deleteColors = normalColors;
        }
        button.setTextColor(deleteColors);
        this.fragment.setBottomBarVisible(this.fragment.editMode);
    }
}
