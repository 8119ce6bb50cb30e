package unnamed;

import com.baidu.video.event.EventId;

/**
 * Refills video info on collect updates, skipped while the fragment is detached, not shown or has no
 * adapter yet.
 */
final class CollectEventListener2 implements EventListener {
    final NearbyWholeCityFragment fragment;
    
    CollectEventListener2(NearbyWholeCityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(EventId eventId, EventData eventData) {
        switch (eventId) {
            case eCollectUpdate:
                if (!fragment.isAdded() || !fragment.isVisibleNow() || fragment.adapter == null) break;
                fragment.adapter.fillVideoInfo(fragment.items);
                break;
        }
    }
}
