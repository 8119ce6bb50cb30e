/*
 * Single-method hook that PopupDismissListener2 calls when a PopupController's popup window
 * closes.
 */
package unnamed;

public interface DismissCallback {
	public void onDismiss();
}
