package unnamed;

final class HideLoadingCallback implements HideListener {
    final VideoListFragment owner;

    HideLoadingCallback(VideoListFragment videoListFragment) {
        owner = videoListFragment;
    }

    @Override
    public final void onHide() {
        // Hiding the loading view also hides the owner's actions.
        owner.showActions(false);
    }
}
