/*
 * Carries one outcome to the callback handler: the task it concerns, the event id, and an error
 * code (zero for success events).
 */
package unnamed;

public final class DownloadEvent {
    DownloadTask2 task;
    int eventId;
    int errorCode;

    DownloadEvent(DownloadTask2 task, int eventId, int errorCode)
    {
        this.task = null;
        this.eventId = 0;
        this.errorCode = 0;
        this.task = task;
        this.eventId = eventId;
        this.errorCode = errorCode;
    }
}
