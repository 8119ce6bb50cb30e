/*
 * Handles the no-storage prompt from message 10: whatever the answer or checkbox state, it calls
 * the listener's onCancelPrompt.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class NoSdCardCallback implements PopupResultListener {

	final MessageHandler handler;

	NoSdCardCallback(MessageHandler handler) {
		this.handler = handler;
	}

	@Override
    public final void onResult(PopupDialog.ReturnType type,
                               boolean checked) {
		handler.controller.listener.onCancelPrompt();
    }
}
