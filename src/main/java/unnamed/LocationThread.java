package unnamed;

/**
 * Runs one LocationReporter and tells its callback when done.
 */
final class LocationThread extends Thread {
    private final LocationReporter reporter;

    LocationThread(LocationReporter reporter, String name) {
        super(name);
        this.reporter = reporter;
    }

    @Override
    public void run() {
        reporter.callback.onDuration(reporter.duration);
    }
}
