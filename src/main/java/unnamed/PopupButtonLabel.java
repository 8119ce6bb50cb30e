/*
 * Resolves a PopupDialog button's label from a string resource. text is never set to anything but
 * null here, so getText always reads resId from the context, and resId must be a valid string id.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.ui.widget.PopupDialog;

/**
 * Button文字取得
 */
public final class PopupButtonLabel {

    final PopupDialog dialog;

    private Context context;
    private String text;
    private int resId;

    public PopupButtonLabel(PopupDialog dialog, int resId, Context context) {
        this.dialog = dialog;
        this.context = null;
        this.text = null;
        this.resId = -1;
        this.resId = resId;
        this.context = context;
    }

    /**
     * 获取Button显示文字
     */
    public final String getText() {
        return this.text == null ? this.context.getString(this.resId).toString() : this.text;
    }
}
