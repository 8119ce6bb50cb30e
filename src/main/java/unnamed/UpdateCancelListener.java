/*
 * Handles the cancel button of the update prompt. It logs the choice as a startup-check event or a
 * settings event, records an ignore flag only for the startup case, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.baidu.vslib.update.UpdateManager;

public final class UpdateCancelListener implements
		DialogInterface.OnClickListener {
  final UpdateManager manager;
	public UpdateCancelListener(final UpdateManager manager) {
	  this.manager = manager;
	}
  @Override
  public final void onClick(final DialogInterface dialog, final int which) {
    // isStartupCheck is static, so the branch depends on shared UpdateManager state rather than on
    // this listener's manager.
    if (UpdateManager.isStartupCheck()) {
      KirinAgent.logAtStart(UpdateManager.getAppContext(this.manager),
          KirinConfig.sourceLocal, UpdateManager.getLogLabel(this.manager),
          UpdateManager.getLogValue(this.manager));
      // Only a startup prompt sets the ignore flag; cancelling from settings leaves the stored
      // preference as it was.
      UpdatePrefs.getInstance(UpdateManager.getContext(manager)).setIgnoreUpdate(true);
    } else {
      KirinAgent.logAtSetting(UpdateManager.getAppContext(this.manager),
          KirinConfig.sourceLocal, UpdateManager.getLogLabel(this.manager),
          UpdateManager.getLogValue(this.manager));
    }

    // The dialog is dismissed in both cases, after the log call and the preference write.
    dialog.dismiss();
  }
}
