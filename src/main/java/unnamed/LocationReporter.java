package unnamed;

/**
 * One play-location report for the nearby radar, started by AlbumDatabase.saveRecord for a played item;
 * duration is the start time that identifies it to its DurationCallback.
 */
final class LocationReporter {
    final PlayData item;
    final DurationCallback callback;
    final long duration;
    LocationThread locationThread;

    LocationReporter(PlayData item, DurationCallback callback, long duration) {
        this.item = item;
        this.callback = callback;
        this.duration = duration;
    }
}
