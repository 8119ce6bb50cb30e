/*
 * Bus listener that reloads the fragment's history on a play list update, but only while the
 * fragment reports itself active; other events are ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class PlayListUpdateListener implements EventListener {

    final PersonalHistoryFragment fragment;

    PlayListUpdateListener(PersonalHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(EventId eventId, EventData eventData) {
        switch (eventId) {
            case ePlayListUpdate:
                if (fragment.isActive())
                    fragment.reload();
                break;
        }
    }
}
