package unnamed;

/**
 * Told when a play-location report (LocationReporter) has finished; the value is the report's start time.
 */
interface DurationCallback {
    void onDuration(long duration);
}
