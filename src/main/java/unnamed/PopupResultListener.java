package unnamed;

import com.baidu.video.ui.widget.PopupDialog.ReturnType;

/**
 * 提示对话框返回结果监听
 */
public abstract interface PopupResultListener {
    /**
     * 确定提示对话框
     * @param type 确定按钮或取消按钮
     * @param result CheckBox 结果
     */
    public abstract void onResult(ReturnType type, boolean result);
}
