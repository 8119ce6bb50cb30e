/*
 * Turns message codes from the controller, its tasks and its receivers into PlaybackListener
 * calls, prompts and receiver registration. Messages posted from background tasks such as
 * PrepareTask and ResolveTask are handled here, so the listener is called from this handler rather
 * than from those threads. startPlayback posts codes 13, 11 and 12 together. Codes 9 and 10 raise
 * prompts whose callbacks hold this handler to reach the controller.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.Message;

import com.baidu.tvplay.R;

final class MessageHandler extends WeakMessenger {

	final PlaybackController2 controller;

	MessageHandler(PlaybackController2 controller) {
		this.controller = controller;
	}

	@Override
	public final void onMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				String url = msg.obj.toString();
				if (url.endsWith(".mp4") && !url.startsWith("p2p://"))
					controller.listener.onPlayLocal(url);
				else
					controller.listener.onPlayUrl(url);
				break;
			}

			case 4: {
				controller.listener.onPlayLocal(msg.obj.toString());
				break;
			}

			case 5: {
				PlayInfoHolder holder = (PlayInfoHolder) msg.obj;
				controller.listener.onStartPlay(holder.taskInfo, holder.playInfo);
				break;
			}

			case 6: {
				controller.listener.onSdCardMissing();
				break;
			}

			case 9: {
				// When getNoWifiPrompt returns false, no prompt is shown and no ResolveTask
				// starts.
				if (NetworkUtils.getNoWifiPrompt()) {
					PlayData playData = null;
					if (msg.obj != null && msg.obj instanceof PlayData)
						playData = (PlayData) msg.obj;
					controller.listener.onPrompt(R.string.dialog_3g_message,
							R.string.cancel, new DialogCallback(this, playData));
				}
				break;
			}

			case 10: {
				// Every answer to this prompt ends in onCancelPrompt through NoSdCardCallback.
				controller.listener.onPrompt(R.string.dialog_sdcard_message, -1,
						new NoSdCardCallback(MessageHandler.this));
				break;
			}

			case 11: {
				try {
					// stop nulls both receivers, so these messages register nothing once it has
					// run. Registration errors are printed and ignored.
					if (controller.networkReceiver != null)
						controller.context.registerReceiver(controller.networkReceiver,
								new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			case 12: {
				try {
					if (controller.connectivityReceiver != null) {
						IntentFilter filter = new IntentFilter();
						filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
						filter.addAction("android.intent.action.MEDIA_REMOVED");
						filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
						filter.addAction("android.intent.action.MEDIA_EJECT");
						// The media broadcasts carry file data URIs, and a filter without this
						// scheme would not match them.
						filter.addDataScheme("file");
						controller.context.registerReceiver(controller.connectivityReceiver, filter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

			case 13: {
				if (controller.taskHandler != null)
					controller.taskHandler.start();
				break;
			}

			case 8: {
				controller.listener.onResume();
				break;
			}

			case 2: {
				// arg1 holds the code passed to PlaybackController2.sendMessage, for example 3 for
				// a failed sniff or 100 for a failed plugin load.
				controller.listener.onMessage(msg.arg1);
				break;
			}

			default:
				break;
		}
	}
}
