/*
 * Passes each check box state change to UpdateManager.setCheckBoxChecked, together with the
 * UpdateManager this listener was built with.
 */
package unnamed;

import android.widget.CompoundButton;

import com.baidu.vslib.update.UpdateManager;

public final class AutoUpdateCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
  final UpdateManager manager;
	public AutoUpdateCheckListener(final UpdateManager manager) {
	  this.manager = manager;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		UpdateManager.setCheckBoxChecked(manager, isChecked);
	}
}
