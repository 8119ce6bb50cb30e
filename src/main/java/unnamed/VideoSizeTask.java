/*
 * Runs adjustSpeed on the container's UI thread after a video size change, so the layout params
 * are set on the view's own thread.
 */
package unnamed;

final class VideoSizeTask implements Runnable {
    final SystemVideoPlayer owner;

    VideoSizeTask(SystemVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.adjustSpeed(0, 0);
    }

}
