/*
 * Forwards check box changes to the checkChangeListener of a DialogBuilder2. The target is looked
 * up on every event, so it can be assigned or replaced after this forwarder is made.
 */
package unnamed;

import android.widget.CompoundButton;

public final class CheckChangeForwarder implements
		CompoundButton.OnCheckedChangeListener {
	final DialogBuilder2 builder;

	public CheckChangeForwarder(DialogBuilder2 dialogbuilder2) {
		super();
		this.builder = dialogbuilder2;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean flag) {
		this.builder.checkChangeListener.onCheckedChanged(compoundbutton, flag);
	}
}
