/*
 * Answers the mobile-network prompt raised by message 9. OK with known play data starts a
 * ResolveTask, kept in the controller so stop can cancel it; any other answer ends in
 * onCancelPrompt.
 */
package unnamed;

final class DialogCallback implements PopupResultListener {

	final MessageHandler handler;
	final PlayData playData;

	DialogCallback(MessageHandler handler, PlayData playData) {
		this.handler = handler;
		this.playData = playData;
	}

	@Override
	public final void onResult(com.baidu.video.ui.widget.PopupDialog.ReturnType type, boolean checked) {
		if (type == com.baidu.video.ui.widget.PopupDialog.ReturnType.OK) {
			// Null when message 9 came from NetworkChangeReceiver, which sends no data, so OK then
			// starts nothing.
			if (playData != null) {
				handler.controller.resolveTask = new ResolveTask(this);
				Object[] arrayOfVoid = new Object[0];
				handler.controller.resolveTask.execute(arrayOfVoid);
			}
		}
		else
			handler.controller.listener.onCancelPrompt();
	}
}
