/*
 * Connects the task handler to the controller: it names an unnamed item, supplies playInfo, and
 * turns errors into playback or listener codes.
 */
package unnamed;

final class TaskCallback2 implements TaskHandlerListener {

	final PlaybackController2 controller;

	TaskCallback2(PlaybackController2 controller) {
		this.controller = controller;
	}

	@Override
    public final void onPlayUrl(String url) {
		// Only an item whose name is exactly empty takes the URL (the task name sent by
		// TaskStateReceiver) as its name, and only then is onStop called.
		if ("".equals(controller.taskInfo.getName())) {
			controller.taskInfo.name = url;
			if (controller.listener != null)
				controller.listener.onStop();
		}
    }

	@Override
    public final VideoItem getPlayInfo() {
		return controller.playInfo;
    }

	@Override
    public final void onError(String url, int errorCode) {
		// Code 0 plays the URL; any other code goes to listener.onMessage, for example 203 for
		// download error 3.
		if (errorCode == 0)
			controller.playUrl(url);
		else
			controller.sendMessage(errorCode);
    }
}
