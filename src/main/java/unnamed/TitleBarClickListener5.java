/*
 * Click handler for the download fragment's title bars, choosing an action by the clicked view's
 * Integer tag. Navigation, search and back clicks are forwarded to the fragment's listeners when
 * those are set. Edit and cancel send the visible bar's edit label to the current tab and report a
 * usage event when that label is the edit string.
 */
package unnamed;

import android.view.View;

import com.baidu.tvplay.R;

final class TitleBarClickListener5 implements View.OnClickListener {
    final PersonalDownloadFragment fragment;
    
    TitleBarClickListener5(PersonalDownloadFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each clicked view needs an Integer tag. Tags outside the listed ids reach the default
        // branch and do nothing.
        switch (((Integer)view.getTag()).intValue()) {
            case R.id.titlebar_navigation:
                if (this.fragment.navigationListener != null) {
                    this.fragment.navigationListener.onClick(view);
                }
                break;
            case R.id.titlebar_search:
                if (this.fragment.searchListener != null) {
                    this.fragment.searchListener.onClick(view);
                }
                break;
            case R.id.titlebar_back:
                if (this.fragment.backListener != null) {
                    this.fragment.backListener.onClick(view);
                }
                break;
            case R.id.titlebar_edit:
            case R.id.titlebar_cancel:
                // A type 0 message that carries the visible bar's current edit-button label under
                // "text".
                BundleBuilder bundle = new BundleBuilder(0);
                if (fragment.isPersonalTitleBar) {
                    bundle.putString("text", fragment.personalTitleBar.getEditText());
                } else {
                    bundle.putString("text", fragment.downloadTitleBar.getEditText());
                }
                // currentFragment must already be set by selectTab. The message is delivered only
                // while that tab is attached.
                if (fragment.currentFragment.isAdded()) {
                    fragment.currentFragment.onMessage(bundle);
                }
                if (fragment.isPersonalTitleBar) {
                    // The label is read again after the message, and the event is counted only
                    // when it equals the edit string.
                    if (fragment.personalTitleBar.getEditText().equals(fragment.context.getString(R.string.edit))) {
                        StatsHelper.getInstance();
                        StatsHelper.reportStringEvent(fragment.context, "离线列表_编辑按钮点击");
                    }
                } else {
                    if (fragment.downloadTitleBar.getEditText().equals(fragment.context.getString(R.string.edit))) {
                        StatsHelper.getInstance();
                        StatsHelper.reportStringEvent(fragment.context, "离线列表_编辑按钮点击");
                    }
                }
                break;
            default:
                break;
        }
    }
}
