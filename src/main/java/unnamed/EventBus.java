/*
 * Connects publishers and listeners process-wide: listeners subscribe to one EventId or to all
 * events, and publish calls every matching listener on the publishing thread. Subscriptions live
 * in a list guarded by locking on that list; publish copies it under the lock and runs the
 * callbacks outside it.
 */
package unnamed;

import com.baidu.video.event.EventId;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EventBus {
    private static EventBus instance = null;

    private List listeners = new ArrayList();

    /**
     * Created lazily on first call; the class lock keeps two threads from creating separate
     * instances.
     */
    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    private EventBus() {
    }

    public final void subscribeAll(EventListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(new EventSubscriber(this, EventId.eAll, listener));
        }
    }

    /**
     * Each call adds a new subscription, so subscribing one listener twice to the same id gets it
     * two calls per event.
     */
    public final void subscribe(EventId eventId, EventListener listener) {
        synchronized (this.listeners) {
            this.listeners.add(new EventSubscriber(this, eventId, listener));
        }
    }

    /**
     * Matches by identity and removes every subscription of that listener, whatever its event id.
     */
    public final void unsubscribe(EventListener listener) {
        List subscribersToRemove = new ArrayList();

        synchronized (this.listeners) {
            Iterator iter = this.listeners.iterator();
            while (iter.hasNext()) {
                EventSubscriber subscriber = (EventSubscriber) iter.next();
                if (subscriber.listener == listener) {
                    subscribersToRemove.add(subscriber);
                }
            }
            this.listeners.removeAll(subscribersToRemove);
        }
    }

    public final void publish(EventId eventId, EventData data) {
        List subscribers = null;
        // prevent from concurrentModification
        synchronized (this.listeners) {
            subscribers = new ArrayList();
            Iterator iter = this.listeners.iterator();
            while (iter.hasNext()) {
                subscribers.add(iter.next());
            }
        }

        // every subscriber in the snapshot is notified, even if it is removed meanwhile
        Iterator iter2 = subscribers.iterator();
        while (iter2.hasNext()) {
            EventSubscriber subscriber = (EventSubscriber) iter2.next();
            // The two checks are separate: publishing eAll itself reaches an eAll subscriber
            // through both, so it is called twice.
            if (subscriber.eventId == EventId.eAll) {
                subscriber.listener.onEvent(eventId, data);
            }
            if (subscriber.eventId == eventId) {
                subscriber.listener.onEvent(eventId, data);
            }
        }
    }
}
