/*
 * Dialog click listener that dismisses the dialog currently stored in a DialogBuilder2.
 * DialogBuilder2 installs it as its confirmListener.
 */
package unnamed;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {
	final DialogBuilder2 builder;

	ConfirmDismissListener(DialogBuilder2 dialogbuilder2) {
		super();
		this.builder = dialogbuilder2;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface2, int i) {
		this.builder.dialog.dismiss();
	}
}
