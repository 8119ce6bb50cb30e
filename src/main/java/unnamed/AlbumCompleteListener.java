/*
 * Event-bus listener that passes an album-complete event on to the player activity's handler for
 * it. Every other event id falls through the switch and is ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;
import com.baidu.video.player.PlayerActivity;

public final class AlbumCompleteListener implements EventListener {
    final PlayerActivity activity;

    public AlbumCompleteListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void onEvent(EventId id, EventData data) {
        switch (id) {
        case eAlbumComplete:
            PlayerActivity.onAlbumComplete(activity);
            break;
        }
    }
}
