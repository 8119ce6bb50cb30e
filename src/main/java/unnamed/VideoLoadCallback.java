/*
 * Request callback for the video loader: it clears the loading flag, then sends a handler message
 * chosen by the loader's current command. Load sends 1 on success and 2 on failure, load-more
 * sends 3 and 4, and failures carry the exception type as the message object; other commands send
 * nothing.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class VideoLoadCallback
implements ResultListener
{
	final VideoLoader loader;

	VideoLoadCallback(VideoLoader paramVideoLoader)
	{
		loader = paramVideoLoader;
	}
	@Override
	public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exception_type)
	{
		loader.loading = false;
		// The command read here is the one set by the latest loadVideos or loadMoreVideos call.
		switch (loader.command)
		{
		case LOAD:
			loader.handler.sendMessage(Message.obtain(loader.handler, 2, exception_type));
			String message = "mVideosCallBack.load.onException.type=" + exception_type.toString();
			break;
		case LOADMORE:
			loader.handler.sendMessage(Message.obtain(loader.handler, 4, exception_type));
			String moreMessage = "mVideosCallBack.loadmore.onException.type=" + exception_type.toString();
			break;
		default:
			break;
		}
	}
	@Override
	public final void onSuccess(HttpTask task)
	{
		loader.loading = false;
		switch (loader.command)
		{
		case LOAD:
			loader.handler.sendMessage(Message.obtain(loader.handler, 1));
			break;
		case LOADMORE:
			loader.handler.sendMessage(Message.obtain(loader.handler, 3));
			break;
		default:
			break;
		}
	}
}
