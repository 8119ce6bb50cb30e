/*
 * A footer that shows either a loading row or a text tip below a list. Each show method first
 * makes the whole footer visible, then shows exactly one of its two children and hides the other.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.tvplay.R;

/**
 * 列表底部加载提示
 */
public final class LoadMoreView extends RelativeLayout {
    private ViewGroup container;
    private LinearLayout loadMoreLayout;
    private TextView tipView;

    public LoadMoreView(Context context) {
        super(context);

        // Inflating with attachToRoot set to true returns this view itself, so container is this
        // footer and the lookups search its inflated children.
        container = (ViewGroup) ( (LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(R.layout.load_more_layout, this, true);
        loadMoreLayout = (LinearLayout) container.findViewById(R.id.load_more);
        tipView = (TextView) container.findViewById(R.id.load_tip);
    }

    /*
     * 显示加载状态.
     * @param  adater item计数
     * @param  是否翻页数据
     */
    public final void showLoadState(int count, boolean paging) {
        this.setVisibility(View.VISIBLE);
        // With paging, the loading row is shown. Otherwise the tip shows the load-done text when
        // count is above zero and the no-data text when it is zero or below.
        if (paging) {   // 分页加载
            loadMoreLayout.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
        } else {        // 无分页
            loadMoreLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
            if (count > 0) {        // 有项目（已加载完成）
                tipView.setText(R.string.load_done);
            } else { // 全空（无数据）
                tipView.setText(R.string.no_data_tips);
            }
        }
    }

    /*
     * 显示加载中.
     */
    public final void showLoading() {
        this.setVisibility(View.VISIBLE);
        loadMoreLayout.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.GONE);
    }

    /*
     * 显示文本.
     * @param  提示语资源ID
     */
    public final void showTip(int resId) {
        // resId must name a string resource.
        this.setVisibility(View.VISIBLE);
        loadMoreLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.VISIBLE);
        tipView.setText(resId);
    }
}
