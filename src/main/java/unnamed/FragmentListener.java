package unnamed;

/**
 * Callback for a BaseFragment being attached; onAttached is never called in these files.
 */
public interface FragmentListener {

	 void onAttached(BaseFragment f);
}
