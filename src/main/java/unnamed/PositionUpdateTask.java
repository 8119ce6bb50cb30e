/*
 * Passes the position in seconds to the listener's onProgress only when the listener is seekable,
 * the owner is not suspended by reset(), and the player is prepared.
 */
package unnamed;

final class PositionUpdateTask implements Runnable {
    final SystemVideoPlayer owner;
    final int position;

    PositionUpdateTask(SystemVideoPlayer owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        if (owner.listener != null && owner.listener.isSeekable() && !owner.suspended && owner.prepared) {
            owner.listener.onProgress(position, 0);
        }
    }
}
