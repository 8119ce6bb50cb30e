package unnamed;

/**
 * Told when a view is expanded or collapsed by the user.
 */
public interface OnExpandStateChangeListener {
    void onExpandStateChange(boolean isExpand);
}
