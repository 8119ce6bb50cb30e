package unnamed;

/**
 * The common type of the app's result callbacks (ResultCallback).
 */
public interface BaseCallback {
}
