/*
 * Holds the state of a resolution selector popup anchored to a view, with its adapter built from
 * the anchor's Context; the listener classes close it through dismiss.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 分辨率选择器
 */
public final class ResolutionSelector {

    /**
     * 初始化为 null
     */
    public ResolutionAdapter adapter = null;

    /**
     * 初始化为 null
     */
    public LinearLayout container = null;

    /**
     * 初始化为 null
     */
    public TopBarCallback listener = null;

    public View anchor = null;

    /**
     * popup
     */
    public PopupWindow popup = null;
    
    /**
     * 构造函数
     * @param anchor
     */
    public ResolutionSelector(View anchor) {
        this.anchor = anchor;
        adapter = new ResolutionAdapter(this.anchor.getContext());
    }

    /**
     * 隐藏悬浮窗
     */
    final void dismiss() {
        // popup is nulled in either case, so dismiss can be called any number of times.
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }
    
}
