package unnamed;

/**
 * Payload handed with an event through EventBus.publish; subclasses carry the event's data.
 */
public class EventData {
}
