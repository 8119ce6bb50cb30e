/*
 * Pairs an event id, or eAll, with the listener that EventBus.publish calls for it.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class EventSubscriber {
    final EventBus bus;

    public EventSubscriber(EventBus bus, EventId eventId, EventListener listener) {
        this.bus = bus;
        this.eventId = eventId;
        this.listener = listener;
    }

    EventId eventId;
    EventListener listener;
}
