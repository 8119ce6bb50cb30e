/*
 * Reacts to the event bus for the player. When an album finishes, it refreshes the controls if the
 * player has a controller, and every other event id is ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;
import com.baidu.video.player.TestPlayer;

public final class TestPlayerEventListener implements EventListener {

    final TestPlayer player;

    public TestPlayerEventListener(TestPlayer player) {
        this.player = player;
    }

    @Override
    public final void onEvent(EventId id, EventData data) {
        switch (id) {
            default:
                break;

            case eAlbumComplete:
                if (TestPlayer.getController(player) != null)
                    TestPlayer.getController(player).updateControls();
                break;
        }
    }
}
