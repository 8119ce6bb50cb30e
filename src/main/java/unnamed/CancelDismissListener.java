/*
 * Dialog click listener that closes the dialog held by a DialogBuilder2, whatever button index the
 * click reports.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
	final DialogBuilder2 builder;

	CancelDismissListener(DialogBuilder2 dialogbuilder2) {
		super();
		this.builder = dialogbuilder2;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Reads builder.dialog at click time rather than at construction, so that field must be
		// assigned before any click reaches here.
		this.builder.dialog.dismiss();
	}
}
