/*
 * Reloads the collect list on any broadcast it receives once the fragment's adapter exists; unlike
 * the event listener, it does not check visibility.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class CollectReceiver extends AlbumUpdateReceiver
{
  final CollectFragment fragment;

  CollectReceiver(CollectFragment collectfragment)
  {
      fragment = collectfragment;
  }

  public final void onReceive(Context context, Intent intent)
  {
      if(fragment.adapter != null)
      {
      	  fragment.reloadCollect();
      }
  }
}
