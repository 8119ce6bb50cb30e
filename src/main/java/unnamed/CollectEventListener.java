/*
 * Relays the event bus's collect-update event to the fragment and reloads the list only when
 * isActive and isVisibleNow both hold; other events are ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class CollectEventListener implements EventListener
{
  final CollectFragment fragment;

  CollectEventListener(CollectFragment collectfragment)
  {
      fragment = collectfragment;
  }

  public final void onEvent(EventId eventid, EventData eventdata)
  {
      switch (eventid)
      {
      case eCollectUpdate:
          if (fragment.isActive() && fragment.isVisibleNow())
            fragment.reloadCollect();
          break;
      default:
          break;
      }
  }
}
