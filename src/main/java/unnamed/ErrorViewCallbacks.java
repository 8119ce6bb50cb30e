/*
 * Actions the error view reports: close, local or web play, and retry.
 */
package unnamed;

public interface ErrorViewCallbacks {
    void onClose();
    void onPlayLocal();
    void onPlayWeb();
    void onRetry();
}
