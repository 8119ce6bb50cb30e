/*
 * View click listener that passes a click to the builder's positiveListener, with the builder's
 * dialog as the source.
 */
package unnamed;

import android.view.View;

public final class PositiveClickListener2 implements
		android.view.View.OnClickListener {
	final DialogBuilder2 builder;

	public PositiveClickListener2(DialogBuilder2 dialogbuilder2) {
		super();
		this.builder = dialogbuilder2;
	}

	@Override
	public final void onClick(View view) {
		// -1 is the value of DialogInterface.BUTTON_POSITIVE. positiveListener is read at click
		// time and must be set by then.
		this.builder.positiveListener.onClick(this.builder.dialog, -1);
	}
}
