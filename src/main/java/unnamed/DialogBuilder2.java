/*
 * Holds the title, texts, check box state, listeners and dialog used to assemble a dialog. The
 * helper listener classes keep a reference to this object and read its fields only when an event
 * arrives, so those fields can be filled in any order, as long as it happens before the dialog is
 * used.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

public final class DialogBuilder2 {
	// 标题
	public String title;

	// 获得的字符串提供接口
	public final StringProvider strings;

	// 自定义视图
	public View view;

	// 上下文环境
	public final Context context;

	// 正按钮
	public String positiveText;

	// 负按钮
	public String negativeText;

	// 消息
	public String message;

	// 是否选中复选框
	public boolean checked;

	// 响应正按钮的响应器
	public DialogInterface.OnClickListener positiveListener;

	// 响应负按钮的响应器
	public DialogInterface.OnClickListener negativeListener;

	// 响应复选框改变的响应器
	public CompoundButton.OnCheckedChangeListener checkChangeListener;

	// 复选框提示文本
	public String checkBoxText;

	// 响应确认按钮的响应器
	public final DialogInterface.OnClickListener confirmListener;

	// 响应取消按钮的响应器
	public final DialogInterface.OnClickListener cancelListener;

	// 对话框
	public RenameDialog dialog;

	// 当前选中的单选按钮位置
	public int selectedIndex;
	/**
	 * Dialog passed in at construction, kept apart from the public dialog field, which starts null
	 * and is the one the dismiss listeners close.
	 */
	final RenameDialog baseDialog;

	public DialogBuilder2(final RenameDialog renameDialog,
			final Context context, final StringProvider stringProvider) {
		baseDialog = renameDialog;
		// -1 means that no radio choice has been selected yet.
		selectedIndex = -1;

		// Both dismiss listeners are bound to this builder, so each click closes whatever dialog
		// holds at that moment.
		confirmListener = new ConfirmDismissListener(this);
		cancelListener = new CancelDismissListener(this);

		this.context = context;
		selectedIndex = -1;
		strings = stringProvider;
	}
}
