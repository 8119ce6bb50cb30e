package unnamed;

/**
 * Actions the caching overlay reports back to its owner.
 */
public interface CacheViewCallbacks {
    void onBack();

    // Play web
    void onPlayWeb();

    // Play local
    void onPlayLocal();

    // Retry
    void onRetry();
}
