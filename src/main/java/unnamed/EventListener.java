/*
 * Callback EventBus invokes with each matching event's id and data.
 */
package unnamed;

import com.baidu.video.event.EventId;

public interface EventListener {
    void onEvent(EventId paramEventId, EventData paramEventData);
}
