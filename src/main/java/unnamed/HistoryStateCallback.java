/*
 * Declares two callbacks, one for group expansion and one for edit enabling;
 * HistoryActivityStateListener implements both.
 */
package unnamed;

public interface HistoryStateCallback {
	void onExpandChanged(boolean value);

	void onEditEnabledChanged(boolean boolean1);
}
