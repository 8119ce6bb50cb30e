/*
 * Runs the deletion after the user confirms the dialog; any result other than OK leaves everything
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DeleteConfirmListener implements PopupResultListener {
  final CollectFragment fragment;

  DeleteConfirmListener(CollectFragment cls0) {
      fragment = cls0;
  }

  public void onResult(PopupDialog.ReturnType returnType, boolean isDontRemind){
	if (returnType == PopupDialog.ReturnType.OK)
        {
            fragment.adapter.removeChecked();
            // Order matters: removeChecked does not clear the selected flags, and collectItems
            // holds the same wrapper objects the adapter copied, so the store still sees which
            // items were checked before resetSelection clears them.
            fragment.collectManager.deleteChecked(fragment.collectItems);
            fragment.resetSelection();
            fragment.updateEditViews(fragment.editMode);
            if(fragment.adapter.getCount() == 0)
            {
              fragment.emptyTips.setVisibility(View.VISIBLE);
            }
        }
  }
}
