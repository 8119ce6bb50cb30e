package unnamed;

/**
 * Receives events that BaseFragment2 children send to the listener registered on them.
 */
public interface ChildEventListener {
	 void onChildEvent(BaseFragment2 sender, BundleBuilder data);
}
