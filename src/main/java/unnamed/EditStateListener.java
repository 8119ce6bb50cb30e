package unnamed;

/**
 * Callbacks the list adapter fires as its item count and selection change.
 */
public interface EditStateListener {
	public abstract void onHasItemsChanged(boolean hasItems);	
	public abstract void onSelectAllStateChanged(int state);	
	public abstract void onEditEnabledChanged(boolean enabled);
}
