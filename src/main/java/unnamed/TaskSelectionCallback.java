/*
 * Updates DownloadingFragment's empty tips, select-all label and delete button when the task
 * adapter reports edit-state changes.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.baidu.tvplay.R;

final class TaskSelectionCallback implements EditStateListener {
   final DownloadingFragment fragment;

    TaskSelectionCallback(DownloadingFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public final void onHasItemsChanged(boolean edit) {
	// Losing all rows forces edit mode off before the bottom bar is redrawn.
	if (!edit) {
            fragment.editMode = false;
	}
        fragment.emptyTips.setVisibility(edit ? View.GONE : View.VISIBLE);
        fragment.updateBottomBar(fragment.editMode);
    }

    @Override
    public final void onSelectAllStateChanged(int state) {
        // Keeps the fragment's selectState in step, so the next select-all tap toggles correctly.
        fragment.selectState = state;
        if (fragment.selectState != 2) {
            fragment.selectAllButton.setText(R.string.select_all);
        } else {
            fragment.selectAllButton.setText(R.string.select_reverse);
        }
    }

    @Override
    public final void onEditEnabledChanged(boolean selected) {
        // Delete works only in edit mode with something selected; the text colour follows the
        // selection alone.
        fragment.deleteButton.setEnabled(fragment.editMode && selected);
        ColorStateList csl = fragment.getResources().getColorStateList(R.drawable.button_delete_white_text);
        ColorStateList csln = fragment.getResources().getColorStateList(R.drawable.button_normal_white_text);
	fragment.deleteButton.setTextColor(!selected ? csln : csl);
	fragment.updateBottomBar(fragment.editMode);
    }
    
}
