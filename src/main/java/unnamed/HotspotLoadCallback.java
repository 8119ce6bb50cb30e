/*
 * Turns the loader's HTTP result into a handler message. Message what 0 carries the requested
 * hotspot's POI id in arg1 and its videos in obj, and what 1 signals failure.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack;

final class HotspotLoadCallback implements ResultListener {
    final NearbyHotspotLoader loader;

    HotspotLoadCallback(NearbyHotspotLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        Message message = new Message();
        message.what = 0;
        // The POI id lets the fragment drop results for a hotspot it has already left.
        message.arg1 = this.loader.request.hotspot.mPoiId;
        message.obj = this.loader.request.videos;
        this.loader.handler4.sendMessage(message);
    }

    @Override
    public final void onFailure(HttpTask task, HttpCallBack.EXCEPTION_TYPE exType) {
        Message message = new Message();
        message.what = 1;
        this.loader.handler4.sendMessage(message);
    }
}
