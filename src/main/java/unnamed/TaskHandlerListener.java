/*
 * Callbacks from the task handler and TaskStateReceiver, implemented by TaskCallback2 for the
 * controller.
 */
package unnamed;

public interface TaskHandlerListener {

    void onError(String url, int errorCode);

    void onPlayUrl(String url);

    VideoItem getPlayInfo();
}
