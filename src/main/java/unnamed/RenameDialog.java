/*
 * Dialog subclass with two constructors: one uses the default theme, and the other uses the
 * RenameDialog style. The byte argument only serves to select the second constructor.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.baidu.tvplay.R;

public final class RenameDialog extends Dialog {
	public RenameDialog(Context context) {
		super(context);
	}

	public RenameDialog(Context context, byte b) {
		super(context, R.style.RenameDialog);
	}
}
