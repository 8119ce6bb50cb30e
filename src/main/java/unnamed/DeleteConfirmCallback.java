/*
 * Handles the answer to the delete confirmation dialog that DownloadingFragment opens from its
 * delete button; any result other than OK leaves the list untouched.
 */
package unnamed;

import android.view.View;

import com.baidu.video.ui.widget.PopupDialog;

final class DeleteConfirmCallback implements PopupResultListener {
    final DownloadingFragment fragment;

    DeleteConfirmCallback(DownloadingFragment fragment) {
	this.fragment = fragment;
    }
    
    @Override
    public final void onResult(PopupDialog.ReturnType result, boolean close) {
        if (result == PopupDialog.ReturnType.OK) {
            fragment.taskListAdapter.removeSelected();
            // Runs in the background over the loader's shared task list and removes each task
            // still flagged as selected from the download manager.
            new RemoveFinishedTask(fragment.downloadAdapter).startTask();                        
            fragment.resetSelection();            
            fragment.updateBottomBar(fragment.editMode);
            // With no rows left there is nothing to select, so edit mode ends and the empty tips
            // appear.
            if (fragment.taskListAdapter.getCount() == 0) {
        	fragment.editMode = false;
        	fragment.taskListAdapter.setEditMode(fragment.editMode);
        	fragment.emptyTips.setVisibility(View.VISIBLE);
            }
        }
    }
}
