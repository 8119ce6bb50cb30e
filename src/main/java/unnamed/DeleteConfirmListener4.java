/*
 * Handles the answer to the report confirmation dialog. On OK it leaves edit mode, refreshes the
 * adapter and bottom bar, and shows a success toast. It then collects the selected rows and hands
 * them to a RadarReportTask; any other answer leaves everything unchanged.
 */
package unnamed;

import com.baidu.tvplay.R;
import com.baidu.video.ui.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

final class DeleteConfirmListener4 implements PopupResultListener {
    final NearbyVideoFragment fragment;

    DeleteConfirmListener4(NearbyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType returnType, boolean returnMsg) {
        // Only OK acts; cancel or dismiss keeps edit mode and the current selection.
        if (returnType == PopupDialog.ReturnType.OK) {
            this.fragment.editMode = false;
            NearbyVideoAdapter2 currentAdapter = this.fragment.adapter;
            NearbyVideoAdapter2.init();
            this.fragment.adapter.setEditMode(this.fragment.editMode);
            this.fragment.setBottomBarVisible(this.fragment.editMode);
            ToastUtils.showToast(this.fragment.context, this.fragment.context.getResources().getString(R.string.report_succeeded));
            // Selected wrappers are gathered in list order, and nothing is reported when the
            // adapter's selected count is zero.
            if (this.fragment.adapter.getSelectedCount() != 0) {
                ArrayList arrayList = new ArrayList();
                for (NearbyVideoWrapper nearbyVideoWrapper : (List<NearbyVideoWrapper>) this.fragment.adapter.getItems()) {
                    if (nearbyVideoWrapper.isSelected()) {
                        arrayList.add(nearbyVideoWrapper);
                    }
                }
                if (arrayList != null && arrayList.size() != 0) {
                    new RadarReportTask(fragment, arrayList).execute();
                }
            }
        }
    }
}
