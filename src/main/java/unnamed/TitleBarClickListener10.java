/*
 * Dispatches title bar taps by the tapped view's Integer tag. The actions are opening the download
 * manager screen with a slide animation, going back, or entering and leaving edit mode.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.baidu.tvplay.R;
import com.baidu.video.ui.PersonalDownloadActivity;

final class TitleBarClickListener10 implements View.OnClickListener {
    final NearbyVideoFragment fragment;

    TitleBarClickListener10(NearbyVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch ((Integer) view.getTag()) {
            case R.id.titlebar_action:
                this.fragment.startActivity(new Intent(this.fragment.getHostActivity(), PersonalDownloadActivity.class));
                this.fragment.getHostActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                // Records the downloader click in usage stats.
                StatsHelper.getInstance();
                StatsHelper.reportDownloaderClick(this.fragment.getHostActivity());
                return;
            case R.id.titlebar_back:
                this.fragment.getHostActivity().onBackPressed();
                return;
            // Cancel and edit both call toggleEditMode, so each relies on editMode currently being
            // in the opposite state. The bar changes made here are then settled by
            // toggleEditMode's own setBottomBarVisible call.
            case R.id.titlebar_cancel:
                // Restores the report label before edit mode is left.
                this.fragment.titleBar.setEditText(this.fragment.getString(R.string.report));
                this.fragment.bottomBar.setVisibility(View.GONE);
                this.fragment.bottomShadow.setVisibility(View.GONE);
                this.fragment.toggleEditMode();
                return;
            case R.id.titlebar_edit:
                this.fragment.titleBar.setEditing(true);
                this.fragment.bottomBar.setVisibility(View.VISIBLE);
                this.fragment.bottomShadow.setVisibility(View.VISIBLE);
                this.fragment.toggleEditMode();
                StatsHelper.getInstance();
                StatsHelper.reportEditClick(this.fragment.context, 10042);
                return;
            default:
                return;
        }
    }
}
