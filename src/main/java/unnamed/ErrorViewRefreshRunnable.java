/*
 * Posted by ErrorViewDataCallback; reloads the error view's loader with the stored detail and the
 * play item's type.
 */
package unnamed;

import com.baidu.video.player.ErrorView;

final class ErrorViewRefreshRunnable implements Runnable {
    final ErrorViewDataCallback owner;

    ErrorViewRefreshRunnable(ErrorViewDataCallback owner) {
        this.owner = owner;
        return;
    }

    public final void run() {
        ErrorView.getLoader(this.owner.errorView).load(this.owner.source, this.owner.item.type);
    }
}
