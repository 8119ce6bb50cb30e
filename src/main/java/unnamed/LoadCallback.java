/*
 * Forwards a ChannelLoader's request results to that loader's handler as messages: what 1 on
 * success, and what 2 with the exception type in obj on failure.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class LoadCallback
  implements ResultListener
{
  final ChannelLoader loader;

  LoadCallback(ChannelLoader paramChannelLoader)
  {
    loader = paramChannelLoader;
  }

  @Override
  public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exceptionType)
  {
    loader.handler.sendMessage(Message.obtain(loader.handler, 2, exceptionType));
  }

  @Override
  public final void onSuccess(HttpTask httptask)
  {
    loader.handler.sendMessage(Message.obtain(loader.handler, 1));
  }
}
