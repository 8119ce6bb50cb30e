package unnamed;

/**
 * Pull-to-refresh on the list logs the event and reloads from the 5 km range.
 */
final class NearbyRefreshListener implements RefreshListener3 {
    final NearbyFragment owner;

    NearbyRefreshListener(NearbyFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh() {
        StatsHelper.getInstance();
        StatsHelper.recordEvent(owner.context, 10059);
        owner.requestHotspots();
    }
}
