package unnamed;

/**
 * Told when the user touches a view.
 */
public interface ViewTouchListener {
    void onViewTouch();
}
