/*
 * Passes the history adapter's edit-state callbacks on to the fragment's views: the empty-list
 * tips, the select-all label, and the delete button's enabled state and colour. The item-count and
 * edit-enabled callbacks end by redrawing the bars through setEditMode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;

import com.baidu.tvplay.R;

final class HistoryAdapterCallback implements EditStateListener {
	final PersonalHistoryFragment fragment;

	HistoryAdapterCallback(PersonalHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onHasItemsChanged(boolean flag) {
		// Losing all items forces edit mode off before the bars are redrawn.
		if (!flag)
			fragment.editMode = false;
		fragment.noHistoryTips.setVisibility(flag ? View.GONE : View.VISIBLE);
		fragment.setEditMode(fragment. editMode);
	}

	@Override
	public final void onSelectAllStateChanged(int i) {
		fragment.selectState = i;
		// State 2 means all rows are selected, as in the fragment's onClick, so the button offers
		// the reverse.
		if (fragment.selectState != 2)
			fragment.selectAllButton.setText(R.string.select_all);
		else
			fragment.selectAllButton
					.setText(R.string.select_reverse);
	}

	@Override
	public final void onEditEnabledChanged(boolean flag) {
		fragment.deleteButton.setEnabled(fragment.editMode && flag);
		ColorStateList colorFalse= fragment.activity2.getResources().getColorStateList(R.drawable.button_delete_white_text);
		ColorStateList colorTrue= fragment.activity2.getResources().getColorStateList(R.drawable.button_normal_white_text);
		fragment.deleteButton.setTextColor(flag?colorFalse:colorTrue);
        fragment.setEditMode(fragment.editMode);
	}
}
